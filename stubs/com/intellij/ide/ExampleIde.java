// The example that plays the IDE (part of the stand-in, never of the plug-in): it reads META-INF/plugin.xml, creates
// the extensions it registers and runs them on the paths it is given.
package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.fileEditor.TextEditorWithPreview;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ExampleIde {
	
	public static void main(String[] args) throws Exception {
		Map<String, Object> extensions = loadExtensions();
		Project project = new Project() {
		};
		List<String> paths = Arrays.asList(args);
		if (!paths.isEmpty() && paths.get(0).equals("--settings")) {
			showSettings((Configurable) extensions.get("applicationConfigurable"));
			paths = paths.subList(1, paths.size());
		}
		FileIconProvider icons = (FileIconProvider) extensions.get("fileIconProvider");
		FileEditorProvider editors = (FileEditorProvider) extensions.get("fileEditorProvider");
		for (String path : paths) {
			VirtualFile file = new VirtualFile(Path.of(path));
			Icon icon = icons.getIcon(file, 0, project);
			System.out.println(path + "  " + (icon == null ? "none" : icon));
			if (!file.isDirectory() && editors.accept(project, file)) {
				FileEditor editor = editors.createEditor(project, file);
				System.out.println("  editor: " + editor.getName());
				FileEditor preview = ((TextEditorWithPreview) editor).getPreviewEditor();
				Path page = Path.of("target", "preview", file.getName() + ".html");
				Files.createDirectories(page.getParent());
				Files.writeString(page, ((JTextComponent) preview.getComponent()).getText());
				System.out.println("  preview: " + page);
				Disposer.dispose(editor);
			}
		}
	}
	
	/** Each extension that plugin.xml registers, by its tag, made from its class name. */
	private static Map<String, Object> loadExtensions() throws Exception {
		Map<String, Object> extensions = new HashMap<>();
		try (InputStream xml = ExampleIde.class.getResourceAsStream("/META-INF/plugin.xml")) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
					.getElementsByTagName("extensions").item(0).getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i) instanceof Element extension) {
					String tag = extension.getTagName();
					Class<?> type = Class.forName(extension.getAttribute("implementation")
							+ extension.getAttribute("serviceImplementation") + extension.getAttribute("instance"));
					extensions.put(tag, tag.equals("applicationService")
							? ApplicationManager.getApplication().getService(type)
							: type.getDeclaredConstructor().newInstance());
				}
			}
		}
		return extensions;
	}
	
	/** As the Settings dialog does: the page after reset; on OK, apply when modified. */
	private static void showSettings(Configurable page) {
		JComponent component = page.createComponent();
		page.reset();
		int answer = JOptionPane.showConfirmDialog(null, component, page.getDisplayName(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION && page.isModified()) {
			page.apply();
		}
	}
}
