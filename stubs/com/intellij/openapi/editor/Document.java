// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Document {
	
	private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
	private volatile String text;
	
	public Document(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	/** What typing does: replaces the text and tells the listeners. */
	public void setText(String text) {
		// The platform requires a write action for setText; this stub does not check for one.
		this.text = text;
		DocumentEvent event = new DocumentEvent();
		listeners.forEach(listener -> listener.documentChanged(event));
	}
	
	/** The listener is removed when its parent is disposed. */
	public void addDocumentListener(DocumentListener listener, Disposable parentDisposable) {
		listeners.add(listener);
		Disposer.register(parentDisposable, () -> listeners.remove(listener));
	}
}
