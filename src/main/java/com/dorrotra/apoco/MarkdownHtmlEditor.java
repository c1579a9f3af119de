/*
 * Renders a Markdown document as HTML in an embedded Chromium browser and keeps it in step with
 * edits. The first render loads a complete page with styles, highlight.js and an updateContent
 * function. Once the load-end callback marks the browser ready, each document change is debounced
 * through an alarm and sent in as a script that swaps the body and re-highlights code blocks. A
 * static cache holds classpath resources for all instances, and a requested scroll fraction is
 * replayed after each page load.
 */
package com.dorrotra.apoco;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorLocation;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.jcef.JBCefBrowser;
import com.intellij.ui.jcef.JBCefClient;
import com.intellij.util.Alarm;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandlerAdapter;
import org.commonmark.Extension;
import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MarkdownHtmlEditor extends UserDataHolderBase implements FileEditor {
	
	/**
	 * Shared by every preview instance. Keys are resource paths, plus "dataurl:"-prefixed keys for
	 * inlined scripts, and cached values include empty fallbacks until clearResourceCache runs.
	 */
	private static final ConcurrentHashMap<String, String> resourceCache = new ConcurrentHashMap<>();
	
	// Shared parser and renderer instances
	private static final List<Extension> EXTENSIONS = List.of(TablesExtension.create());
	private static final Parser SHARED_PARSER = Parser.builder().extensions(EXTENSIONS).build();
	/**
	 * Raw HTML in the Markdown is escaped rather than passed through, and link URLs are sanitized,
	 * so the body holds only markup the renderer itself emits.
	 */
	private static final HtmlRenderer SHARED_RENDERER = HtmlRenderer.builder().extensions(EXTENSIONS).escapeHtml(true)
			.sanitizeUrls(true).build();
	
	private final Project project;
	private final VirtualFile file;
	private final JBCefBrowser browser;
	private final Document document;
	
	/**
	 * Written on the browser's load callback thread and read on the UI thread, hence volatile.
	 * Nothing here sets it back to false once it is true.
	 */
	private volatile boolean isBrowserReady = false;
	/**
	 * A negative value means no scroll was requested. Otherwise it is a fraction in 0..1, kept so
	 * that a later page load can reapply it.
	 */
	private volatile double pendingScrollPercentage = -1;
	
	private final Alarm updateAlarm;
	private static final int UPDATE_DELAY_MS = 1;
	
	public MarkdownHtmlEditor(@NotNull Project project, @NotNull VirtualFile file) {
		this.project = project;
		this.file = file;
		this.browser = new JBCefBrowser();
		// Requests run on the Swing thread and are cancelled when this editor is disposed, because
		// the editor is the alarm's parent.
		this.updateAlarm = new Alarm(Alarm.ThreadToUse.SWING_THREAD, this);
		
		// Get document for content changes
		this.document = FileDocumentManager.getInstance().getDocument(file);
		
		// Set up browser load handler to track when it's ready
		JBCefClient client = browser.getJBCefClient();
		client.addLoadHandler(new CefLoadHandlerAdapter() {
			@Override
			public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
				// This fires for every page load, so a stored scroll is reapplied each time; the
				// value is not cleared after use.
				isBrowserReady = true;
				// If there's a pending scroll percentage, apply it now
				if (pendingScrollPercentage >= 0) {
					final double scrollToRestore = pendingScrollPercentage;
					ApplicationManager.getApplication().invokeLater(() -> {
						scrollToPercentageInternal(scrollToRestore);
					});
				}
			}
		}, browser.getCefBrowser());
		
		// With no document for the file, no listener is added and updatePreview returns at once,
		// leaving the browser blank.
		if (document != null) {
			document.addDocumentListener(new DocumentListener() {
				@Override
				public void documentChanged(@NotNull DocumentEvent event) {
					scheduleUpdate();
				}
			}, this);
		}
		
		// isBrowserReady is still false at this point, so this first call loads the full page.
		updatePreview();
		Disposer.register(this, browser);
	}
	
	/**
	 * Cancelling first collapses a burst of edits into one pending update, and that request then
	 * passes through invokeLater once more before rendering.
	 */
	private void scheduleUpdate() {
		updateAlarm.cancelAllRequests();
		updateAlarm.addRequest(() -> {
			ApplicationManager.getApplication().invokeLater(() -> updatePreview());
		}, UPDATE_DELAY_MS);
	}
	
	private void updatePreview() {
		if (document == null)
			return;
		
		// Reading the document text needs read access, and the parse, render and browser call all
		// happen inside the same read action.
		ApplicationManager.getApplication().runReadAction(() -> {
			String markdownContent = document.getText();
			
			// First time: load complete HTML page
			if (!isBrowserReady) {
				String html = convertMarkdownToHtml(markdownContent);
				browser.loadHTML(html);
			} else {
				// Subsequent updates: just update content and highlight
				Node document = SHARED_PARSER.parse(markdownContent);
				String htmlBody = SHARED_RENDERER.render(document);
				
				// Escape the HTML for a JavaScript template literal
				String escapedHtml = htmlBody.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
				
				String updateScript = "if (typeof updateContent === 'function') {" + "  updateContent(`" + escapedHtml
						+ "`);" + "}";
				
				browser.getCefBrowser().executeJavaScript(updateScript, browser.getCefBrowser().getURL(), 0);
			}
		});
	}
	
	private String convertMarkdownToHtml(String markdown) {
		// Use shared parser and renderer instances
		Node document = SHARED_PARSER.parse(markdown);
		String htmlBody = SHARED_RENDERER.render(document);
		
		// Load CSS and JS resources through the resource cache
		String css = loadCachedResource("md.css");
		
		// Get the selected theme from settings
		MarkdownSettings settings = MarkdownSettings.getInstance();
		String themeName = settings.getHighlightTheme();
		// The stored theme name picks the stylesheet path, so "github-dark" gives
		// css/github-dark.css; a missing file yields an empty stylesheet.
		String highlightCss = loadCachedResource("css/" + themeName + ".css");
		// Inlined as a base64 data URL, so the script travels inside the page HTML instead of
		// being fetched by path.
		String highlightJsDataUrl = getOrCreateDataUrl("js/highlight.min.js");
		
		// The highlight.js tag sits after the body markup so its startup pass finds the code
		// blocks already in the page. updateContent in the head repeats the same highlighting
		// after each later body swap.
		return """
				<!DOCTYPE html>
				<html>
				<head>
				    <meta charset="UTF-8">
				    <meta name="viewport" content="width=device-width, initial-scale=1.0">
				    <style>
				""" + css + """
				
				</style>
				    <style>
				""" + highlightCss + """
				
				</style>
				    <script id="content-update">
				        function updateContent(html) {
				            document.body.innerHTML = html;
				            if (window.hljs) {
				                document.querySelectorAll('pre code').forEach((block) => {
				                    // Always add hljs class for base styling
				                    block.classList.add('hljs');
				                    try {
				                        hljs.highlightElement(block);
				                    } catch (e) {
				                        // Already has hljs class for fallback styling
				                    }
				                });
				            }
				        }
				    </script>
				</head>
				<body>
				""" + htmlBody + "    <script src=\"" + highlightJsDataUrl + """
				"></script>
				    <script>
				        // Configure highlight.js to handle unknown languages gracefully
				        hljs.configure({ ignoreUnescapedHTML: true });
				       \s
				        // Highlight all code blocks, with fallback for unknown languages
				        document.querySelectorAll('pre code').forEach((block) => {
				            // Always add hljs class for base styling
				            block.classList.add('hljs');
				            try {
				                hljs.highlightElement(block);
				            } catch (e) {
				                // Already has hljs class for fallback styling
				            }
				        });
				    </script>
				</body>
				</html>""";
	}
	
	private String loadCachedResource(String resourcePath) {
		// A missing or unreadable resource becomes an empty string, which is cached like any other
		// value and is not retried.
		return resourceCache.computeIfAbsent(resourcePath, path -> {
			try (var inputStream = getClass().getClassLoader().getResourceAsStream(path)) {
				if (inputStream != null) {
					return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (IOException e) {
				// Unreadable resource, will return empty string
			}
			return "";
		});
	}
	
	private String getOrCreateDataUrl(String resourcePath) {
		// The prefix keeps this entry apart from a plain-text entry for the same path in the
		// shared cache.
		String cacheKey = "dataurl:" + resourcePath;
		return resourceCache.computeIfAbsent(cacheKey, path -> {
			try (var inputStream = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
				if (inputStream != null) {
					byte[] bytes = inputStream.readAllBytes();
					String base64 = Base64.getEncoder().encodeToString(bytes);
					return "data:application/javascript;base64," + base64;
				}
			} catch (IOException e) {
				// Unreadable resource, will return empty data URL
			}
			// The fallback has the data-URL header but no payload, so the script tag loads an
			// empty script. This fallback is cached too.
			return "data:application/javascript;base64,";
		});
	}
	
	/**
	 * Clear the resource cache.
	 */
	public static void clearResourceCache() {
		resourceCache.clear();
	}
	
	/**
	 * Get the shared parser instance.
	 */
	public static Parser getSharedParser() {
		return SHARED_PARSER;
	}
	
	/**
	 * Get the shared renderer instance.
	 */
	public static HtmlRenderer getSharedRenderer() {
		return SHARED_RENDERER;
	}
	
	@Override
	public @NotNull JComponent getComponent() {
		return browser.getComponent();
	}
	
	@Override
	public @Nullable JComponent getPreferredFocusedComponent() {
		return browser.getComponent();
	}
	
	public @Nls(capitalization = Nls.Capitalization.Title) @NotNull String getName() {
		return "Markdown Preview";
	}
	
	@Override
	public void setState(@NotNull FileEditorState state) {
		// no-op
	}
	
	@Override
	public boolean isModified() {
		return false;
	}
	
	@Override
	public boolean isValid() {
		return file.isValid();
	}
	
	@Override
	public void addPropertyChangeListener(@NotNull PropertyChangeListener listener) {
		// no-op
	}
	
	@Override
	public void removePropertyChangeListener(@NotNull PropertyChangeListener listener) {
		// no-op
	}
	
	@Override
	public @Nullable FileEditorLocation getCurrentLocation() {
		return null;
	}
	
	@Override
	public void dispose() {
		// Stops any queued preview update from running after disposal. The browser and the
		// document listener are released through the parents they were registered with.
		updateAlarm.cancelAllRequests();
	}
	
	public @NotNull VirtualFile getFile() {
		return file;
	}
	
	/**
	 * Values outside 0..1 are clamped, so 1.3 becomes 1.0 and -0.2 becomes 0.0. The value is
	 * always stored, but it is applied at once only if a page has finished loading.
	 */
	public void scrollToPercentage(double percentage) {
		// Clamp percentage to valid range
		percentage = Math.max(0.0, Math.min(1.0, percentage));
		
		this.pendingScrollPercentage = percentage;
		
		// If browser is ready, scroll immediately
		if (isBrowserReady) {
			scrollToPercentageInternal(percentage);
		}
	}
	
	/**
	 * Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so 0.5 is
	 * written as 0.5000 and the script stays valid JavaScript. The page-side readyState check
	 * skips the scroll while a load is still in progress.
	 */
	private void scrollToPercentageInternal(double percentage) {
		// Clamp percentage to valid range
		percentage = Math.max(0.0, Math.min(1.0, percentage));
		
		// Scroll only once the page has finished loading
		String script = String.format(Locale.ROOT,
				"if (document.readyState === 'complete' && document.body) {   window.scrollTo({ top: document.body.scrollHeight * %.4f, behavior: 'smooth' }); }",
				percentage);
		
		browser.getCefBrowser().executeJavaScript(script, browser.getCefBrowser().getURL(), 0);
	}
}
