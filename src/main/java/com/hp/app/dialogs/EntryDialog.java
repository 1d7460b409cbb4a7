package com.hp.app.dialogs;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import oracle.help.Help;

/**
 * Asks for the name and query of an entry of the manager: a new one, or one to change or take off.
 * Once it closes, the name is null where the user cancelled, and the query null where the user
 * took the entry off.
 */
public class EntryDialog extends JDialog implements PropertyChangeListener {
    private final JTextField nameField = new JTextField(24);
    private final JTextField queryField = new JTextField(24);
    private final JOptionPane optionPane;
    private final String oldName;
    private String entryName;
    private String entryQuery;

    public EntryDialog(Window owner) {
        this(owner, "", "", new Object[] { "OK", "Cancel" });
    }

    public EntryDialog(Window owner, String name, String query) {
        this(owner, name, query, new Object[] { "OK", "Remove", "Cancel" });
    }

    private EntryDialog(Window owner, String name, String query, Object[] options) {
        super(owner, ModalityType.APPLICATION_MODAL);
        oldName = name;
        nameField.setText(name);
        queryField.setText(query);
        optionPane = new JOptionPane(new Object[] { "Name", nameField, "Query", queryField }, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        optionPane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, this);
        setContentPane(optionPane);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new EntryDialogWindowListener(this));
        addComponentListener(new ComponentShownListener(this));
        Help.registerClientWindow(this);
        pack();
        setLocationRelativeTo(owner);
    }

    /** A button of the option pane, or closing the window, ends the dialog. */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        Object value = optionPane.getValue();
        if (value == JOptionPane.UNINITIALIZED_VALUE)
            return;
        if ("OK".equals(value)) {
            entryName = nameField.getText();
            entryQuery = queryField.getText();
        } else if ("Remove".equals(value)) {
            entryName = oldName;
        }
        dispose();
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryQuery() {
        return entryQuery;
    }

    static JComponent getNameField(EntryDialog dialog) {
        return dialog.nameField;
    }

    static JOptionPane getOptionPane(EntryDialog dialog) {
        return dialog.optionPane;
    }
}
