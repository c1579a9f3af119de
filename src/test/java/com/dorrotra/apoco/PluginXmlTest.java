/*
 * Reads META-INF/plugin.xml from the class path. For each element directly under the first
 * extensions element, it loads the class named in that element's attributes and checks that the
 * class is of the type its tag needs.
 */
package com.dorrotra.apoco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.FileIconProvider;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.options.Configurable;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PluginXmlTest {
	
	@Test
	void eachRegisteredClassIsOfTheTypeItsExtensionAsksFor() throws Exception {
		Map<String, Class<?>> expected = Map.of("fileIconProvider", FileIconProvider.class, "fileEditorProvider",
				FileEditorProvider.class, "applicationService", PersistentStateComponent.class,
				"applicationConfigurable", Configurable.class);
		try (InputStream xml = getClass().getResourceAsStream("/META-INF/plugin.xml")) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
					.getElementsByTagName("extensions").item(0).getChildNodes();
			int found = 0;
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i) instanceof Element extension) {
					String name = extension.getAttribute("implementation") + extension.getAttribute("serviceImplementation")
							+ extension.getAttribute("instance");
					// A tag missing from the map gives a null type, so the next line fails with a
					// NullPointerException.
					Class<?> type = expected.get(extension.getTagName());
					assertTrue(type.isAssignableFrom(Class.forName(name)), extension.getTagName() + " " + name);
					found++;
				}
			}
			// Together with the lookup above, this requires exactly four elements, each with one
			// of the mapped tags.
			assertEquals(expected.size(), found);
		}
	}
}
