/*
 * An element that can be enabled or disabled, bound to a CellValue target, and record values
 * through a Recorder built from the given configuration, tagged with its category and label.
 */
package com.hp.ui.tree;

import com.hp.net.session.Configuration;
import com.hp.tools.core.ui.Recorder;

public class ResultEntry2 extends com.hp.jmeter.element.base.Element {

    private boolean enabled;
    private boolean bound;
    private CellValue target;

    private String category;
    private String label;

    private Recorder recorder;

    public ResultEntry2(
	String text,
	String category,
	String label,
	Configuration config
    ) {
	super(text);    
	enabled = true;
	// Stays false until setTarget is called; this class offers no way to clear it.
	bound = false;
	this.category = category;
	this.label = label;
	recorder = new Recorder(config);
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
    }

    public boolean isBound() {
	return bound;
    }

    public CellValue getTarget() {
	return target;
    }

    public void setTarget(CellValue target) {
	this.target = target;
	bound = true;
    }

    @Override
    public String toString() {
	return getText();
    }

    public void record(String value) {
	// The key combines the element's text, the given value and its qualifier; the recorder also
	// receives the category, label and id.
	String key = com.hp.jmeter.element.base.ElementKeys.build(getText(), value, getQualifier());
	recorder.record(category, label, getId(), key);
    }

}
