// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public final class IconLoader {
	
	private IconLoader() {
	}
	
	/** A 16x16 icon that paints nothing (the art is missing), named by its path; null where there is no such resource. */
	public static Icon getIcon(String path, Class<?> aClass) {
		if (aClass.getResource(path) == null) {
			return null;
		}
		return new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
			}
			
			@Override
			public int getIconWidth() {
				return 16;
			}
			
			@Override
			public int getIconHeight() {
				return 16;
			}
			
			@Override
			public String toString() {
				return path;
			}
		};
	}
}
