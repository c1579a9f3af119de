// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.application;

public final class ApplicationManager {
	
	private static final Application APPLICATION = new Application();
	
	private ApplicationManager() {
	}
	
	public static Application getApplication() {
		return APPLICATION;
	}
}
