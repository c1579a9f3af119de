// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public interface FileIconProvider {
	Icon getIcon(VirtualFile file, @Iconable.IconFlags int flags, Project project);
}
