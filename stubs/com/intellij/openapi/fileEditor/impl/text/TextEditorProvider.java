// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.fileEditor.impl.text;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public final class TextEditorProvider {
	
	private static final TextEditorProvider INSTANCE = new TextEditorProvider();
	
	public static TextEditorProvider getInstance() {
		return INSTANCE;
	}
	
	/** A text editor for the file: a plain text view of its document. */
	public FileEditor createEditor(Project project, VirtualFile file) {
		JTextArea view = new JTextArea(FileDocumentManager.getInstance().getDocument(file).getText());
		view.setEditable(false);
		return new TextEditor() {
			@Override
			public JComponent getComponent() {
				return view;
			}
			
			@Override
			public String getName() {
				return "Text";
			}
		};
	}
}
