// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.fileEditor;

public enum FileEditorPolicy {
	PLACE_BEFORE_DEFAULT_EDITOR
}
