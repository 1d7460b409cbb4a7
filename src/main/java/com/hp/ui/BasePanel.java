/*
 * Abstract Swing panel hosted in a TabbedPanelBase, acting by default as an empty toolbar provider
 * and window host. It reaches its window, title and settings through the host, prints padded
 * summary labels, and exposes separator, panel and name via static accessors.
 */
package com.hp.ui;

import com.hp.helpviewer.desktop.support.PayloadHolder;
import com.hp.base.app.gui.swing.ToolBarProvider;
import com.hp.base.app.gui.swing.WindowHost;
import com.hp.b.a.a.a.ui.window.task.TabbedPanelBase;

import java.awt.Component;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public abstract class BasePanel extends JPanel
  implements ToolBarProvider, WindowHost
{
  private String separator;
  private JPanel panel;
  protected Action action;
  protected TabbedPanelBase host;
  private String name;

  public BasePanel(String name, TabbedPanelBase host)
    {
      this.host = host;
      this.separator = ".";
      // setMessage relies on this being a PanelAction; a subclass that replaces the protected
      // action with another type makes it throw ClassCastException.
      this.action = new PanelAction(this);

      this.panel = this;
      this.name = name;
    }

  public void printSummary(PrintWriter out, String name0)
    {
    }

  @Override
  public void populateToolBar(JToolBar toolBar)
    {
    }

  @Override
  public Action[] getToolBarActions()
    {
      // No toolbar actions by default; callers receive null, not an empty array.
      return null;
    }

  public boolean isReadOnly()
    {
      return false;
    }

  /**
   * Prints name0 and a colon, padded with spaces to pad characters, e.g. "cpu" with pad 8 gives
   * "cpu:" plus four spaces. Nothing is printed while Settings.checksDisabled is true, and when
   * name plus colon already reaches pad no spaces are added.
   */
  protected void printPadded(PrintWriter out, String name0, int pad)
    {
      boolean treeAssert = Settings.checksDisabled;

      StringBuffer spc = new StringBuffer(name0);
      spc.append(':');

      if (!treeAssert)
        {
          if (spc.length() < pad)
            {
              int len = pad - name0.length() - 1;

              for (int k = 0; k < len; k++)
                {
                  spc.append(' ');
                  if (treeAssert)
                    return;
                }
            }

          out.print(spc.toString());
        }
    }

  public void setMessage(String label)
    {
      ((PanelAction)this.action).setMessage(label);
    }

  protected Component getComponent()
    {
      return this.host.getController().getWindow();
    }

  protected String getTitle2()
    {
      return this.host.getController().getWindow().getTitle();
    }

  protected PayloadHolder getSettings()
    {
      return this.host.getContext();
    }

  static String getSeparator(BasePanel panel0)
    {
      return panel0.separator;
    }

  static JPanel getPanel(BasePanel panel0)
    {
      return panel0.panel;
    }

  static String setSeparator(BasePanel panel0, String separator)
    {
      panel0.separator = separator;
      return separator;
    }

  static String getPanelName(BasePanel panel0)
    {
      return panel0.name;
    }
}
