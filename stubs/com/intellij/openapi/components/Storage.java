// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.components;

public @interface Storage {
	String value();
}
