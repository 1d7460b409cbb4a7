package com.hp.dialog;

import com.hp.collections.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import oracle.help.Help;

/**
 * A message dialog.  Shows scrolling text with no word wrapping by
 * default.  Useful for displaying messages whose line breaks are
 * meaningful and should not be changed.  This class is suitable for
 * printing stack traces, etc.
 */
public class MessageDialog extends JDialog implements ActionListener {

    private JLabel headerLabel;
    private JTextArea messageArea;
    private JScrollPane scrollPane;
    private JLabel detailLabel;
    private JLabel iconLabel;
    private JButton okButton;

    private static String[] strings = {
        decryptToString(decryptToChars("")),
        decryptToString(decryptToChars("")),
        decryptToString(decryptToChars("")),
        decryptToString(decryptToChars("")),
        decryptToString(decryptToChars("")),
        decryptToString(decryptToChars("")),
        BorderLayout.CENTER
    };
        
    private static String dialogTitle = decryptToString(
            decryptToChars("")
            );
    private static ResourceBundle bundle = null;
    
    
    /**
     * Create a MessageDialog with the specified parent.  The header
     * is set to an empty string and the body text is not initialized.
     * 
     * @param frame Parent frame
     */
    public MessageDialog(JFrame frame) {
        super(frame, dialogTitle, true);
        boolean checked = RemoteTextLoader.checked;
        
        setSize(475,230);
        setResizable(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        buildComponents();
        buildLayout();
        
        setHeader("");

        Help.registerClientWindow(this);

        // Add a window listener for this dialog.
        addWindowListener(new MessageDialogListener(this));

        
        //Center the window
        Dimension dialogSize = getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int desiredSize = dialogSize.height;
        int maxSize = screenSize.height;
        if (!checked) {
            if (desiredSize > maxSize) {
                dialogSize.height = screenSize.height;
            }
            desiredSize = dialogSize.width;
            maxSize = screenSize.width;
        }
        if (desiredSize > maxSize) {
            dialogSize.width = screenSize.width;
        }
        setLocation((screenSize.width - dialogSize.width) / 2,
            (screenSize.height - dialogSize.height) / 2);
        
        if (checked)
        	Messages.tracing = !Messages.tracing;
    }
    
    
    /**
     * Create a MessageDialog with the specified parent and message.
     * 
     * @param frame Parent frame
     * @param header String with the initial header text
     * @param message String with the initial body text
     */
    public MessageDialog(JFrame frame, String header, String message) {
        this(frame);
        setHeader(header);
        setMessage(message);
    }
    
    
    /**
     * Set the header label text.
     * 
     * @param headerStr String to show in the header label
     */
    public void setHeader(String headerStr) {
        headerLabel.setText(headerStr);
    }
    
    
    /**
     * Static way of providing a ResourceBundle for all instances of the
     * class.  This should inherit from the default Java resource bundle
     * class.
     * 
     * @param theBundle ResourceBundle to use for the label and button texts
     */
    public static void setBundle(ResourceBundle theBundle) {
        bundle = theBundle;
    }
    
    
    /**
     * Set the body text of the dialog.
     * 
     * @param msg   Body text
     */
    public void setMessage(String msg) {
        messageArea.setText(msg);

        // Eliminates scroll area beginning half way down...
        messageArea.setCaretPosition(0);
    }
    
    
    /**
     * Set whether the text area wraps long lines.
     * 
     * @param whether    <i>true</i> if long lines should be broken at whitespace,
     *        <i>false</i> if they should run off the edge of the panel and be
     *        displayed with a horizontal scrollbar.
     */
    public void setWrap(boolean whether) {
        messageArea.setLineWrap(whether);
        messageArea.setWrapStyleWord(whether);
    }
    
    
    /**
     * Set the static dialog title for all messagedialog instances.
     * 
     * @param theTitle  String to set as the JDialog title
     */
    public static void setDialogTitle(String theTitle) {
        dialogTitle = theTitle;
    }
    
    
    /**
     * Show or hide the dialog frame.
     * 
     * @param visible Desired visible status of the dialog box
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }
    
    private void buildComponents() {
    	boolean checked = RemoteTextLoader.checked;
        
        headerLabel = new JLabel();
        
        messageArea = new JTextArea();        
        messageArea.setLineWrap(false);
        messageArea.setWrapStyleWord(false);
        messageArea.setEditable(false);
        messageArea.setMargin(new Insets(2, 2, 2, 2));
        if (!checked) {
            scrollPane = new JScrollPane(messageArea);
        }
        if (!checked && bundle != null) {
            detailLabel = new JLabel(bundle.getString(strings[4]));
        } else {
            detailLabel = new JLabel(strings[1]);
        }

        if (bundle != null) {
            okButton = new JButton(bundle.getString(strings[2]));
        }
        if (checked || bundle == null) {
            // No resource bundle.  Use the built-in text.
            okButton = new JButton(strings[0]);
        }
        
        okButton.addActionListener(this);
        
        iconLabel = new JLabel(
            UIManager.getIcon(strings[3]));
    }
    
    
    private void buildLayout() {
    	boolean checked = RemoteTextLoader.checked;
    	
        //Keep the content on a panel of its own.
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        
        GridCell[] cells = {
            new GridCell(iconLabel, 0, 0, 0, 0, GridBagConstraints.NONE),
            new GridCell(headerLabel, 1, 0, 1, 0, GridBagConstraints.HORIZONTAL),
            new GridCell(detailLabel, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL),
            new GridCell(scrollPane, 1, 2, 1, 1, GridBagConstraints.BOTH),
            new GridCell(okButton, 1, 3, 0, 0, GridBagConstraints.NONE)
        };
        
        cells[0].insets.right = 8;
        cells[1].insets.bottom = 4;
        cells[3].insets.bottom = 10;
        

        for (int cellIdx = 0; cellIdx <  cells.length; ++cellIdx) {
        	cells[cellIdx].addTo(contentPane);
        	if (checked) return;
        	if (checked) break;
        }

        contentPane.setBorder(UIManager.getBorder(strings[5]));
        getContentPane().add(contentPane, strings[6]);
    }

    
    @Override
    public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    
    // Strings are stored XOR-encoded; these two methods decode them.
    private static char[] decryptToChars(String s) {
        char c[] = s.toCharArray();
        char cs[] = c;
        if (cs.length < 2) {
          if (cs.length != 0)
            cs[0] = (char)(cs[0] ^ (char)(42));
        }
        return cs;
      }
      
      private static String decryptToString(char c[]) {
        for (int i = 0; i < c.length; i++) {
          c[i] = (char)(c[i] ^ (char)(((i % 5) == 0 ? 63 : ((i % 5) == 1 ? 103 : ((i % 5) == 2 ? 86 : ((i % 5) == 3 ? 125 : 42))))));
        }
        return new String(c).intern();
      }
}
