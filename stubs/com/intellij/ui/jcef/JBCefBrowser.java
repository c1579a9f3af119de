// Stand-in for JCEF, the IDE's embedded Chromium (a renderer, not rebuilt): only what Apoco and its example call.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

/**
 * Keeps the page it is given and the scripts it is asked to run, and shows them as text: the page source, then each
 * script as a script element. There is no script engine.
 */
public class JBCefBrowser implements Disposable {
	
	private final JTextArea view = new JTextArea();
	private final CefBrowser cefBrowser = new CefBrowser(view);
	private final JBCefClient client = new JBCefClient();
	
	public JBCefBrowser() {
		view.setEditable(false);
	}
	
	public JBCefClient getJBCefClient() {
		return client;
	}
	
	public CefBrowser getCefBrowser() {
		return cefBrowser;
	}
	
	public JComponent getComponent() {
		return view;
	}
	
	/** Keeps the page, then tells the load handlers on the Swing event thread, as the browser does once it has loaded. */
	public void loadHTML(String html) {
		view.setText(html);
		SwingUtilities.invokeLater(
				() -> client.loadHandlers.forEach(handler -> handler.onLoadEnd(cefBrowser, new CefFrame(), 200)));
	}
	
	@Override
	public void dispose() {
	}
}
