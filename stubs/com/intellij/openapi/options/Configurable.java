// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.options;

import javax.swing.JComponent;

/** A page of the IDE's Settings dialog. */
public interface Configurable {
	String getDisplayName();
	
	JComponent createComponent();
	
	boolean isModified();
	
	void apply();
	
	void reset();
}
