// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public interface FileEditor extends Disposable {
	JComponent getComponent();
	
	String getName();
	
	default JComponent getPreferredFocusedComponent() {
		return getComponent();
	}
	
	default void setState(FileEditorState state) {
	}
	
	default boolean isModified() {
		return false;
	}
	
	default boolean isValid() {
		return true;
	}
	
	default void addPropertyChangeListener(PropertyChangeListener listener) {
	}
	
	default void removePropertyChangeListener(PropertyChangeListener listener) {
	}
	
	default FileEditorLocation getCurrentLocation() {
		return null;
	}
	
	@Override
	default void dispose() {
	}
}
