// Stand-in for JCEF, the IDE's embedded Chromium (a renderer, not rebuilt): only what Apoco and its example call.
package org.cef.browser;

public class CefFrame {
}
