/*
 * Drives MarkdownSettingsConfigurable as the Settings dialog does (create, reset, edit, apply). It
 * checks that the chosen highlight theme is stored in MarkdownSettings and reaches the next
 * preview page.
 */
package com.dorrotra.apoco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarkdownSettingsConfigurableTest {
	
	@TempDir
	Path dir;
	
	@Test
	void appliedThemeIsStoredAndUsedByTheNextPreview() throws Exception {
		MarkdownSettingsConfigurable page = new MarkdownSettingsConfigurable();
		JComponent component = page.createComponent();
		page.reset();
		// The combo box is found by position, as the third child of the page's first panel, so a
		// layout change breaks this line.
		JComboBox<?> themes = (JComboBox<?>) ((JPanel) component.getComponent(0)).getComponent(2);
		assertEquals(MarkdownSettings.AVAILABLE_THEMES.length, themes.getItemCount());
		assertEquals("github-dark", themes.getSelectedItem());
		try {
			themes.setSelectedItem("monokai");
			assertTrue(page.isModified());
			page.apply();
			assertEquals("monokai", MarkdownSettings.getInstance().getHighlightTheme());
			assertFalse(page.isModified());
			
			String html = MarkdownFileEditorProviderTest.page(MarkdownFileEditorProviderTest
					.openPreview(Files.writeString(dir.resolve("theme.md"), "# T\n"), opened -> {
					}));
			assertTrue(html.contains("Monokai style - ported"));
			assertFalse(html.contains("Theme: GitHub Dark\n"));
		} finally {
			// The stored theme outlives this test, so the default is put back even when an
			// assertion fails, keeping later previews on github-dark.
			MarkdownSettings.getInstance().setHighlightTheme("github-dark");
		}
	}
}
