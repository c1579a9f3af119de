/*
 * Builds a settings page with one combo box that lists the available highlight themes, and keeps
 * it in sync with the stored theme. createComponent must run before reset, isModified and apply,
 * since all three dereference the combo box it creates.
 */
package com.dorrotra.apoco;

import com.intellij.openapi.options.Configurable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public class MarkdownSettingsConfigurable implements Configurable {
	
	private JComboBox<String> themeComboBox;
	private JPanel mainPanel;
	
	@Override
	public @Nls(capitalization = Nls.Capitalization.Title) String getDisplayName() {
		return "Apoco Markdown";
	}
	
	@Override
	public @Nullable JComponent createComponent() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		
		// Theme selection row
		JPanel themePanel = new JPanel();
		themePanel.setLayout(new BoxLayout(themePanel, BoxLayout.X_AXIS));
		
		JLabel themeLabel = new JLabel("Syntax Highlighting Theme: ");
		themeComboBox = new JComboBox<>(MarkdownSettings.AVAILABLE_THEMES);
		
		themePanel.add(themeLabel);
		themePanel.add(Box.createHorizontalStrut(10));
		themePanel.add(themeComboBox);
		themePanel.add(Box.createHorizontalGlue());
		
		mainPanel.add(themePanel);
		// The vertical glue below the row keeps the theme row at the top of the page.
		mainPanel.add(Box.createVerticalGlue());
		
		return mainPanel;
	}
	
	@Override
	public boolean isModified() {
		MarkdownSettings settings = MarkdownSettings.getInstance();
		String selectedTheme = (String) themeComboBox.getSelectedItem();
		// A null selection counts as unchanged, matching apply, which ignores it.
		return selectedTheme != null && !selectedTheme.equals(settings.getHighlightTheme());
	}
	
	@Override
	public void apply() {
		MarkdownSettings settings = MarkdownSettings.getInstance();
		String selectedTheme = (String) themeComboBox.getSelectedItem();
		if (selectedTheme != null) {
			settings.setHighlightTheme(selectedTheme);
		}
	}
	
	@Override
	public void reset() {
		MarkdownSettings settings = MarkdownSettings.getInstance();
		// A stored name that is not in the list leaves the selection as it was, since a
		// non-editable Swing combo box ignores unknown items.
		themeComboBox.setSelectedItem(settings.getHighlightTheme());
	}
}
