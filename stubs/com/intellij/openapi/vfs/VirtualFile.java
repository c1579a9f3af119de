// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

/** A file or folder on disk. */
public class VirtualFile {
	
	private final Path path;
	
	public VirtualFile(Path path) {
		this.path = path;
	}
	
	public String getName() {
		return path.getFileName().toString();
	}
	
	/** The text after the last dot (".gitignore" gives "gitignore"), null where there is no dot. */
	public String getExtension() {
		String name = getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : name.substring(dot + 1);
	}
	
	public boolean isDirectory() {
		return Files.isDirectory(path);
	}
	
	public boolean isValid() {
		return Files.exists(path);
	}
	
	public Path toNioPath() {
		return path;
	}
}
