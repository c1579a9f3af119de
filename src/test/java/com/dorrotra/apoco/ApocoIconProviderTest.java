/*
 * Checks which icon resource ApocoIconProvider picks for real files and folders made in a JUnit
 * temporary directory. Each case compares the icon's printed text, which IconLoader's icons give
 * as their resource path, or expects null when no icon should be found.
 */
package com.dorrotra.apoco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApocoIconProviderTest {
	
	@TempDir
	Path dir;
	
	private final ApocoIconProvider provider = new ApocoIconProvider();
	
	/**
	 * Creates the entry on disk first because VirtualFile.isDirectory asks the file system;
	 * reusing a name within one test would make createFile or createDirectory throw.
	 */
	private String icon(String name, boolean folder) throws IOException {
		Path path = dir.resolve(name);
		if (folder) {
			Files.createDirectory(path);
		} else {
			Files.createFile(path);
		}
		Icon icon = provider.getIcon(new VirtualFile(path), 0, null);
		return icon == null ? null : icon.toString();
	}
	
	@Test
	void filesGetTheIconOfTheirNameElseExtensionElsePattern() throws IOException {
		assertEquals("/icons/files/npm.svg", icon("package.json", false));
		assertEquals("/icons/files/rust.svg", icon("main.rs", false));
		// VirtualFile.getExtension gives "gitignore" for this name, the text after its only dot.
		assertEquals("/icons/files/git.svg", icon(".gitignore", false));
		assertEquals("/icons/files/apollo.svg", icon("apollo.client.unmapped", false));
		assertEquals("/icons/files/angular-component.svg", icon("app.component.ts", false));
		assertEquals("/icons/files/test.svg", icon("app.test.js", false));
		assertEquals("/icons/files/typescript_def.svg", icon("types.d.ts", false));
		assertNull(icon("notes.unmapped", false));
		// With no dot in the name, getExtension is null here.
		assertNull(icon("NOEXTENSION", false));
	}
	
	@Test
	void foldersGetTheIconOfTheirLowerCaseName() throws IOException {
		assertEquals("/icons/folders/filled/folder_src.svg", icon("SRC", true));
		assertNull(icon("weird", true));
	}
}
