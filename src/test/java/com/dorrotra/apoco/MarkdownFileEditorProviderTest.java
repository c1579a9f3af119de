/*
 * Tests MarkdownFileEditorProvider on .md files: which files it accepts, and the preview page of
 * the editor it creates, read as the text held by the preview's browser component. openPreview
 * builds the editor on the Swing event thread, then lets that thread run once more so that
 * load-end handlers queued meanwhile have run. Effects that come later are polled with waitFor.
 */
package com.dorrotra.apoco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.TextEditorWithPreview;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarkdownFileEditorProviderTest {
	
	@TempDir
	Path dir;
	
	private final Project project = new Project() {
	};
	private final MarkdownFileEditorProvider provider = new MarkdownFileEditorProvider();
	
	/** Opens the file as the IDE does, on the Swing event thread, and gives the preview once its page has loaded. */
	static MarkdownHtmlEditor openPreview(Path file, Consumer<MarkdownHtmlEditor> beforeLoad) throws Exception {
		// A one-slot array carries the preview out of the event-thread lambda.
		MarkdownHtmlEditor[] preview = new MarkdownHtmlEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			FileEditor editor = new MarkdownFileEditorProvider().createEditor(new Project() {
			}, new VirtualFile(file));
			assertEquals("Markdown Editor with Preview", editor.getName());
			preview[0] = (MarkdownHtmlEditor) ((TextEditorWithPreview) editor).getPreviewEditor();
			// beforeLoad runs in the same event-thread task as createEditor, so it acts before any
			// load-end handler queued by that task fires.
			beforeLoad.accept(preview[0]);
		});
		// An empty task that runs only after everything queued so far has run.
		SwingUtilities.invokeAndWait(() -> {
		});
		return preview[0];
	}
	
	static String page(MarkdownHtmlEditor preview) {
		return ((JTextComponent) preview.getComponent()).getText();
	}
	
	/** Lets the Swing event thread run what is queued until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds, each letting queued event-thread work
		// run. The assertion after the loop fails the test if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			SwingUtilities.invokeAndWait(() -> {
			});
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
	
	@Test
	void acceptsMarkdownFilesInAnyCase() {
		assertTrue(provider.accept(project, new VirtualFile(dir.resolve("a.md"))));
		assertTrue(provider.accept(project, new VirtualFile(dir.resolve("B.MD"))));
		assertFalse(provider.accept(project, new VirtualFile(dir.resolve("a.txt"))));
		assertFalse(provider.accept(project, new VirtualFile(dir.resolve("README"))));
	}
	
	@Test
	void previewPageCarriesRenderedMarkdownStylesAndHighlightJs() throws Exception {
		Path file = Files.writeString(dir.resolve("doc.md"),
				"# Title\n\n| a | b |\n|---|---|\n| 1 | 2 |\n\n```java\nint x = 1;\n```\n\n"
						+ "<kbd>Ctrl</kbd> [x](javascript:void(0))\n");
		String page = page(openPreview(file, opened -> {
		}));
		assertTrue(page.contains("<h1>Title</h1>"));
		assertTrue(page.contains("<table>"));
		// Raw HTML is escaped, and the javascript: link keeps its text but gets an empty href and
		// rel=nofollow.
		assertTrue(page.contains("<p>&lt;kbd&gt;Ctrl&lt;/kbd&gt; <a rel=\"nofollow\" href=\"\">x</a></p>"),
				"raw HTML and script links");
		assertTrue(page.contains("border-collapse: collapse"), "md.css");
		assertTrue(page.contains("Theme: GitHub Dark\n"), "github-dark.css");
		assertTrue(page.matches("(?s).*<script src=\"data:application/javascript;base64,[A-Za-z0-9+/]+=*\">.*"));
	}
	
	@Test
	void laterEditsSendTheNewBodyEscaped() throws Exception {
		Path file = Files.writeString(dir.resolve("live.md"), "# Before\n");
		MarkdownHtmlEditor preview = openPreview(file, opened -> {
		});
		// getDocument returns the one Document kept for this path, and setText tells its
		// listeners. Markdown turns the doubled backslash into one, which is then escaped back to
		// two, while the backtick and the dollar each gain a backslash, as a JavaScript template
		// literal needs.
		FileDocumentManager.getInstance().getDocument(new VirtualFile(file)).setText("a ` b $c \\\\ d");
		waitFor(() -> page(preview).contains("updateContent(`<p>a \\` b \\$c \\\\ d</p>\n`)"));
	}
	
	@Test
	void scrollBeforeLoadIsAppliedWhenLoadingEndsAndClamped() throws Exception {
		MarkdownHtmlEditor preview = openPreview(Files.writeString(dir.resolve("scroll.md"), "text\n"),
				opened -> opened.scrollToPercentage(1.5));
		// 1.5 is clamped to 1 and applied once loading ends; after that a call shows at once, with
		// -1 clamped to 0.
		waitFor(() -> page(preview).contains("scrollHeight * 1.0000"));
		preview.scrollToPercentage(-1);
		assertTrue(page(preview).contains("scrollHeight * 0.0000"));
	}
}
