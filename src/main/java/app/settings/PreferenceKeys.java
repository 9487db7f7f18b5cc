/*
 * Declares the typed DataStore keys that settings are read and written under. Each key fixes its
 * value's type, so setting a value of another type will not compile. The quoted strings are the
 * names the values are saved under, so renaming one leaves values saved earlier under the old name
 * unread.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
	/**
	 * Holds the string from VolumeUnit.getStorageName, as written by SetVolumeUnitLambda.
	 */
	public static final Preferences.Key<String> volumeUnit = PreferencesKeys.stringKey("volume-unit-of-measurement");
	public static final Preferences.Key<Integer> dailyCaffeineIntake = PreferencesKeys.intKey("daily-caffeine-intake");
	public static final Preferences.Key<Double> caffeineHalfLife = PreferencesKeys.doubleKey("caffeine-half-life");
	public static final Preferences.Key<Integer> caffeineSleepThreshold = PreferencesKeys.intKey("caffeine-sleep-threshold");
	public static final Preferences.Key<String> appTheme = PreferencesKeys.stringKey("app-theme");
	public static final Preferences.Key<Long> bedTime = PreferencesKeys.longKey("bed-time");
	public static final Preferences.Key<Boolean> sendUsageData = PreferencesKeys.booleanKey("send-usage-data");
	public static final Preferences.Key<String> userTokenId = PreferencesKeys.stringKey("user-token-id");
	public static final Preferences.Key<Long> lastAppReviewTimestamp = PreferencesKeys.longKey("last-app-review-timestamp");
}
