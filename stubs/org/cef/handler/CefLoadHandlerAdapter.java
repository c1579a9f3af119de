// Stand-in for JCEF, the IDE's embedded Chromium (a renderer, not rebuilt): only what Apoco and its example call.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

public abstract class CefLoadHandlerAdapter {
	public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
	}
}
