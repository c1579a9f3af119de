// Stand-in for JCEF, the IDE's embedded Chromium (a renderer, not rebuilt): only what Apoco and its example call.
package org.cef.browser;

import javax.swing.JTextArea;

public class CefBrowser {
	
	private final JTextArea view;
	
	public CefBrowser(JTextArea view) {
		this.view = view;
	}
	
	/** Keeps the script: it is added to the browser's view as a script element. */
	public void executeJavaScript(String code, String url, int line) {
		// JCEF runs the code instead.
		view.append("\n<script>" + code + "</script>");
	}
	
	/** The address of a page loaded from a string. */
	public String getURL() {
		return "about:blank";
	}
}
