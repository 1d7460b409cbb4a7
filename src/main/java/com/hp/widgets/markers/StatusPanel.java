package com.hp.widgets.markers;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

import com.hp.collections.Messages;
import com.hp.collections.ResourceLoader;
import com.hp.helpviewer.ui.ErrorReporter;

/**
 * A panel which can be used to display status and perhaps a value or
 * error message.  This uses a JLabel for the status display, and optionally
 * another JLabel to represent the value and an optional spinner.
 */
public final class StatusPanel extends JPanel implements ErrorReporter {
	private final JLabel label;
	
	private JLabel valueLabel;
	private Icon normalIcon;
	private Icon alertIcon;
	private ItemComboModel spinner;
	private String text;
	
	private Color defaultColor;
	private final Color errorColor = Color.RED;
	
	/** 
	 * Create a status panel without a spinner.
	 */
	public StatusPanel(boolean useIcons) {
		this(useIcons, false);
	}

	/** Create a status panel by default. */
	public StatusPanel() {
		this(false, false);
	}

	/** 
	 * Create a status panel.
	 * 
	 * @param useIcons true if we are to display a value icon.
	 * @param useSpinner if true, use a spinner.
	 */
	public StatusPanel(boolean useIcons, boolean useSpinner) {
		super();

		setLayout(new FlowLayout(FlowLayout.RIGHT));
		setBorder(new EtchedBorder());

		text = " ";
		label = new JLabel(text);
		add(label);
		label.setMaximumSize(label.getPreferredSize());
		defaultColor = label.getForeground();
		
		if (useIcons) {
		    normalIcon = new ImageIcon(ResourceLoader.getResource
		                               (StatusPanel.strings[0]));
		    alertIcon = new ImageIcon(ResourceLoader.getResource
		                                 (StatusPanel.strings[1]));
			valueLabel = new JLabel();
			add(valueLabel);
		}
		
		if (useSpinner) {
			spinner = new ItemComboModel();
			add(spinner);
			spinner.start();
		}
	}

	/** Show a informational message which times out. */
	public void showMessage (String msg) {
		showTimedMessage(msg, defaultColor);
	}

	/** Show an error message which times out. */
	public void showError (String error) {
		showTimedMessage(error, errorColor);
	}

	/** Set a color, and show the message for a few seconds before
	 * cleaning up.
	 */
	private void showTimedMessage (String msg, Color color) {
		final int DEFAULT_TIMER_DELAY = 8000;
		
		label.setForeground(color);
		label.setText(msg);
		
		Timer clearTimer = new Timer(DEFAULT_TIMER_DELAY, new ExpiryAction(this));
		clearTimer.setRepeats(false);
		clearTimer.start();
	}
	
	/**
	 * Set the status text.
	 */
	public void setStatus (String newText) {
		text = newText;
		label.setForeground(defaultColor);
		label.setText(text);
	}

    /**
     * Set the text to display in a value label with an alert icon.
     */
    public void setAlertValue(String newText) {
        setValueVisible(true);
        if (newText == null) {
            valueLabel.setIcon((Icon) null);
            valueLabel.setText(null);
        } else {
            valueLabel.setIcon(alertIcon);
            valueLabel.setText(newText);
        }
        valueLabel.repaint();
    }


	/**
	 * Set the value label visible or invisible.
	 */
	public void setValueVisible(boolean b) {
		valueLabel.setVisible(b);
	}

	/**
	 * Set a default color.
	 */
	public void setDefaultColor (Color newColor) {
			defaultColor = newColor;
			label.setForeground(newColor);
	}
	
	/**
	 * Set the text to display in a value label.
	 */
	public void setValue (String newText) {
		if (newText == null) {
			valueLabel.setIcon((Icon)null);
			valueLabel.setText(null);
			valueLabel.setToolTipText((String) null);
			valueLabel.repaint();
			return;
		}
		
		valueLabel.setIcon(normalIcon);
		valueLabel.setText(newText);
		
		Object[] arguments = {
			newText
		};

		valueLabel.setToolTipText(Messages.format
				(arguments, Messages.lookup(strings[2])));
		
		valueLabel.repaint();
	}
	
	/** Return the status text of the given panel. */
	static String getStatusText(StatusPanel panel) {
		return panel.text;
	}

	/** Return the status label of the given panel. */
	static JLabel getStatusLabel(StatusPanel panel) {
		return panel.label;
	}

	/** Decode a string masked with a repeating five-value key. */
	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 127;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 126;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = {
	    decodeString("".toCharArray()),
	    decodeString("".toCharArray()),
	    decodeString("".toCharArray()),
	};
}
