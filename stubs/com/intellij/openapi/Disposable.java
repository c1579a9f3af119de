// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi;

public interface Disposable {
	void dispose();
}
