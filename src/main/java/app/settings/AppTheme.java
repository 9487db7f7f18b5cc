/*
 * Lists the three theme choices, each tied to a string resource for its label. Name lookups go
 * through the companion object, and SetThemeLambda stores a constant's name() under the app-theme
 * preference.
 */
package app.settings;

import com.talvarex.dev.caffeinme.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppTheme {
	Light(R.string.light_theme),
	Dark(R.string.dark_theme),
	Auto(R.string.auto_theme);

	public static final AppThemeCompanion Companion = new AppThemeCompanion();
	/**
	 * Built once from values() when the class loads, so getEntries returns the same list on every
	 * call.
	 */
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
	private final int displayNameResId;
	private final int iconResId;

	AppTheme(int displayNameResId) {
		this.displayNameResId = displayNameResId;
		this.iconResId = R.drawable.close_icon_alternate;
	}

	/**
	 * The theme stored under this constant name, or Auto for any other name.
	 */
	public static AppTheme fromName(String name) {
		return Companion.fromName(name);
	}

	public static EnumEntries getEntries() {
		return entries;
	}

	public final int getDisplayNameResId() {
		return this.displayNameResId;
	}
}
