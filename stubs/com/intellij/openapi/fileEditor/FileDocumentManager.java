// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDocumentManager {
	
	private static final FileDocumentManager INSTANCE = new FileDocumentManager();
	
	private final Map<Path, Document> documents = new ConcurrentHashMap<>();
	
	public static FileDocumentManager getInstance() {
		return INSTANCE;
	}
	
	/** One document for each file, holding its text as read from disk; null for a folder. */
	public Document getDocument(VirtualFile file) {
		if (file.isDirectory()) {
			return null;
		}
		return documents.computeIfAbsent(file.toNioPath().toAbsolutePath().normalize(), path -> {
			try {
				return new Document(Files.readString(path));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
