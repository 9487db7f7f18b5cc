/*
 * Three more shared ComposableLambda wrappers, built once when the class initializes. Two take
 * their bodies from getter calls on sync-indicator classes, and one takes its body from a
 * SettingsComposables field.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {
	public static final ComposableLambda backupSyncIndicator =
			ComposableLambdaKt.composableLambdaInstance(-2113576201, false, AnimatedSyncIndicatorKt.getAnimatedSyncIndicator());

	public static final ComposableLambda restoreSyncIndicator =
			ComposableLambdaKt.composableLambdaInstance(-882282724, false, RestoreSyncIndicatorKt.getRestoreSyncIndicator());

	public static final ComposableLambda backupPreview =
			ComposableLambdaKt.composableLambdaInstance(-1174578839, false, SettingsComposables.backupPreview);
}
