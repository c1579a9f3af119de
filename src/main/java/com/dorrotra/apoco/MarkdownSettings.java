/*
 * Keeps the syntax-highlighting theme name as application-wide persisted state, stored in
 * markdown-settings.xml through the platform's state component mechanism. The preview reads the
 * name only when it builds a full page. A change therefore shows in pages loaded afterwards, not
 * in open previews that are updated by script.
 */
package com.dorrotra.apoco;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@com.intellij.openapi.components.State(name = "MarkdownSettings", storages = @Storage("markdown-settings.xml"))
public class MarkdownSettings implements PersistentStateComponent<MarkdownSettings.State> {
	
	public static class State {
		/**
		 * Default theme. The platform serializes this public field, and the preview turns the name
		 * into the path css/<name>.css.
		 */
		public String highlightTheme = "github-dark";
	}
	
	private State myState = new State();
	
	public static MarkdownSettings getInstance() {
		return ApplicationManager.getApplication().getService(MarkdownSettings.class);
	}
	
	@Override
	public @Nullable State getState() {
		return myState;
	}
	
	@Override
	public void loadState(@NotNull State state) {
		// Replaces the whole state object with the one read from storage.
		myState = state;
	}
	
	public String getHighlightTheme() {
		return myState.highlightTheme;
	}
	
	public void setHighlightTheme(String theme) {
		// Accepts any string, including names outside AVAILABLE_THEMES. Such a name yields an
		// empty theme stylesheet if no matching resource exists.
		myState.highlightTheme = theme;
	}
	
	/**
	 * These are the choices offered by the settings page. Each name is used unchanged to build a
	 * stylesheet path.
	 */
	public static final String[] AVAILABLE_THEMES = {"1c-light", "a11y-dark", "a11y-light", "agate", "an-old-hope",
			"androidstudio", "arduino-light", "arta", "ascetic", "atom-one-dark", "atom-one-dark-reasonable",
			"atom-one-light", "brown-paper", "codepen-embed", "color-brewer", "cybertopia-cherry", "cybertopia-dimmer",
			"cybertopia-icecap", "cybertopia-saturated", "dark", "default", "devibeans", "docco", "far", "felipec",
			"foundation", "github", "github-dark", "github-dark-dimmed", "gml", "googlecode", "gradient-dark",
			"gradient-light", "grayscale", "hybrid", "idea", "intellij-light", "ir-black", "isbl-editor-dark",
			"isbl-editor-light", "kimbie-dark", "kimbie-light", "lightfair", "lioshi", "magula", "mono-blue", "monokai",
			"monokai-sublime", "night-owl", "nnfx-dark", "nnfx-light", "nord", "obsidian", "panda-syntax-dark",
			"panda-syntax-light", "paraiso-dark", "paraiso-light", "pojoaque", "purebasic", "qtcreator-dark",
			"qtcreator-light", "rainbow", "rose-pine", "rose-pine-dawn", "rose-pine-moon", "routeros", "school-book",
			"shades-of-purple", "srcery", "stackoverflow-dark", "stackoverflow-light", "sunburst", "tokyo-night-dark",
			"tokyo-night-light", "tomorrow-night-blue", "tomorrow-night-bright", "vs", "vs-dark", "vs2015", "xcode",
			"xt256"};
}
