/*
 * Plugs a Markdown editor into the IDE for files whose extension is md in any letter case. For
 * each accepted file it builds the platform's standard text editor and a MarkdownHtmlEditor
 * preview, then joins them in a MarkdownSplitEditor. The policy places this editor ahead of the
 * default one.
 */
package com.dorrotra.apoco;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorPolicy;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class MarkdownFileEditorProvider implements FileEditorProvider, DumbAware {
	
	private static final String EDITOR_TYPE_ID = "apoco-markdown-html-editor";
	
	@Override
	public boolean accept(@NotNull Project project, @NotNull VirtualFile file) {
		// Files with no extension give null here and are rejected, while "README.MD" and
		// "notes.md" are both accepted.
		return file.getExtension() != null && file.getExtension().equalsIgnoreCase("md");
	}
	
	@Override
	public @NotNull FileEditor createEditor(@NotNull Project project, @NotNull VirtualFile file) {
		TextEditor textEditor = (TextEditor) TextEditorProvider.getInstance().createEditor(project, file);
		MarkdownHtmlEditor previewEditor = new MarkdownHtmlEditor(project, file);
		
		return new MarkdownSplitEditor(textEditor, previewEditor);
	}
	
	@Override
	public @NotNull @NonNls String getEditorTypeId() {
		return EDITOR_TYPE_ID;
	}
	
	@Override
	public @NotNull FileEditorPolicy getPolicy() {
		return FileEditorPolicy.PLACE_BEFORE_DEFAULT_EDITOR;
	}
}
