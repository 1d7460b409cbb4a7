package com.hp.selection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import com.hp.collections.Task;
import com.hp.model.core.ValueList;
import com.hp.ui.views.model.Model;

/**
 * The selection toolbar: a label, two groups of actions built by the subclass
 * over the {@link SelectionContext}, and the {@link TableSelectDialog} it sits
 * on, whose checked tables become the context's pending selection.
 */
public abstract class BaseSelectionPanel extends JPanel {
    protected final List<Action> controls = new ArrayList<>();
    protected final SelectionContext context;
    protected final JToolBar primaryGroup = new JToolBar();
    protected final JToolBar secondaryGroup = new JToolBar();
    protected final ModeSelector config;
    private final String id;
    private final String mode;
    private final String message;
    private final Model model;
    private TableSelectDialog dialog;

    /**
     * @param id the id its dialog is registered under
     * @param list its value is the index of the table selected by default
     * @param mode the name of the dialog's {@link SelectionMode}
     * @param message the dialog's title and the context's name
     */
    protected BaseSelectionPanel(String id, ValueList list, String mode, String message) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.id = id;
        this.mode = mode;
        this.message = message;
        this.context = new SelectionContext(message);
        this.config = new ModeSelector(list.getValue());
        this.model = createModel();
        add(createComponent(getFont()));
        primaryGroup.setFloatable(false);
        secondaryGroup.setFloatable(false);
        add(primaryGroup);
        add(secondaryGroup);
        refresh();
    }

    protected abstract Model createModel();

    public JComponent createComponent(Font font) {
        ToggleComponent label = new ToggleComponent(model);
        label.setFont(font);
        return label;
    }

    protected abstract void buildControls();

    /** Builds the controls once, and takes the dialog's checked tables as the pending selection. */
    public void refresh() {
        buildControls();
        if (dialog != null) {
            context.setPending(dialog.collectRows());
        }
        model.setEnabled(context.hasSelection() || context.hasPendingSelection());
    }

    /** Shows the table selection dialog, with this panel on top of it. */
    public TableSelectDialog showDialog(JFrame parent) {
        if (dialog == null) {
            dialog = new TableSelectDialog(parent, message, SelectionMode.valueOf(mode),
                    new Settings(Settings.Options.ofThisMachine(), id), true, new Task() {
                        @Override
                        public void execute() {
                            refresh();
                        }
                    }, config.getLevel());
            dialog.getContentPane().add(this, BorderLayout.NORTH);
            dialog.pack();
            dialog.setSize(dialog.getWidth(), Math.min(dialog.getHeight(), 640));
            dialog.setLocationRelativeTo(parent);
            refresh();
        }
        dialog.setVisible(true);
        dialog.toFront();
        return dialog;
    }
}
