package com.hp.app.editor.tables;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import com.hp.tool.core.model.tree.NodeValue;

/**
 * A window of its own for a value: its view and a Close button.
 */
class ChildWindow extends JDialog
{
  ChildWindow(JFrame owner,String title,NodeValue value)
  {
    super(owner,title);
    JButton close = new JButton("Close");
    close.addActionListener(new DismissListener(this));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().add(value.getComponent(),BorderLayout.CENTER);
    getContentPane().add(buttons,BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }
}
