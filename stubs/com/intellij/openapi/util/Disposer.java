// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Disposer {
	
	private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
	
	private Disposer() {
	}
	
	public static synchronized void register(Disposable parent, Disposable child) {
		children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
	}
	
	/** Disposes the children registered under it, then the disposable itself. */
	public static void dispose(Disposable disposable) {
		List<Disposable> own;
		synchronized (Disposer.class) {
			own = children.remove(disposable);
		}
		if (own != null) {
			own.forEach(Disposer::dispose);
		}
		disposable.dispose();
	}
}
