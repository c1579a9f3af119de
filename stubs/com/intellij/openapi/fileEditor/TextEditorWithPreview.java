// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/** The text editor and its preview, side by side. */
public class TextEditorWithPreview extends UserDataHolderBase implements TextEditor {
	
	public enum Layout {
		SHOW_EDITOR_AND_PREVIEW
	}
	
	private final TextEditor editor;
	private final FileEditor preview;
	private final String name;
	private final JSplitPane component;
	
	public TextEditorWithPreview(TextEditor editor, FileEditor preview, String name, Layout layout) {
		this.editor = editor;
		this.preview = preview;
		this.name = name;
		// The layout argument is ignored: unlike the platform, editor and preview always show side
		// by side.
		this.component = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(editor.getComponent()),
				new JScrollPane(preview.getComponent()));
		Disposer.register(this, editor);
		Disposer.register(this, preview);
	}
	
	@Override
	public JComponent getComponent() {
		return component;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public TextEditor getTextEditor() {
		return editor;
	}
	
	public FileEditor getPreviewEditor() {
		return preview;
	}
}
