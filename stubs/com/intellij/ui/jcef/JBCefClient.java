// Stand-in for JCEF, the IDE's embedded Chromium (a renderer, not rebuilt): only what Apoco and its example call.
package com.intellij.ui.jcef;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefLoadHandlerAdapter;

public class JBCefClient {
	
	final List<CefLoadHandlerAdapter> loadHandlers = new CopyOnWriteArrayList<>();
	
	public void addLoadHandler(CefLoadHandlerAdapter handler, CefBrowser browser) {
		loadHandlers.add(handler);
	}
}
