/*
 * Pairs the text editor with the HTML preview using the platform's editor-with-preview container,
 * opening both side by side. It also keeps its own references to the two editors.
 */
package com.dorrotra.apoco;

import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.fileEditor.TextEditorWithPreview;

import org.jetbrains.annotations.NotNull;

public class MarkdownSplitEditor extends TextEditorWithPreview {
	
	private final TextEditor textEditor;
	private final MarkdownHtmlEditor previewEditor;
	
	public MarkdownSplitEditor(@NotNull TextEditor editor, @NotNull MarkdownHtmlEditor preview) {
		super(editor, preview, "Markdown Editor", Layout.SHOW_EDITOR_AND_PREVIEW);
		this.textEditor = editor;
		this.previewEditor = preview;
	}
	
	@Override
	public @NotNull String getName() {
		return "Markdown Editor with Preview";
	}
}
