/*
 * Holds fifteen shared ComposableLambda wrappers, each around a composable body defined in another
 * class of this package. Being public static final fields, they are created once when the class
 * initializes, and every caller then gets the same object rather than a fresh lambda.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
	/**
	 * The first argument is the Compose key for this wrapper and false turns tracking off; every
	 * field below repeats this pattern, with only the key and the wrapped body changing.
	 */
	public static final ComposableLambda lambda1 =
			ComposableLambdaKt.composableLambdaInstance(1708255237, false, SettingsComposables.settingsLambda1);

	public static final ComposableLambda lambda2 =
			ComposableLambdaKt.composableLambdaInstance(1875140366, false, TertiaryChipLambda.instance);

	public static final ComposableLambda lambda3 =
			ComposableLambdaKt.composableLambdaInstance(1266843022, false, SettingsRowLambda.instance);

	public static final ComposableLambda lambda4 =
			ComposableLambdaKt.composableLambdaInstance(-1353200414, false, SettingsSwitchLambda.instance);

	public static final ComposableLambda lambda5 =
			ComposableLambdaKt.composableLambdaInstance(237413599, false, SettingsSliderLambda.instance);

	public static final ComposableLambda lambda6 =
			ComposableLambdaKt.composableLambdaInstance(-4283714, false, SettingsDialogLambda.instance);

	public static final ComposableLambda lambda7 =
			ComposableLambdaKt.composableLambdaInstance(-487678340, false, SettingsSectionLambda.instance);

	/**
	 * Like lambda1, lambda9 and lambda15, this wraps a body held in a static field of
	 * SettingsComposables rather than a singleton instance field of its own class.
	 */
	public static final ComposableLambda lambda8 =
			ComposableLambdaKt.composableLambdaInstance(-873112435, false, SettingsComposables.settingsLambda8);

	public static final ComposableLambda lambda9 =
			ComposableLambdaKt.composableLambdaInstance(-1114809748, false, SettingsComposables.settingsLambda9);

	public static final ComposableLambda lambda10 =
			ComposableLambdaKt.composableLambdaInstance(-1356507061, false, VersionTextLambda.instance);

	public static final ComposableLambda lambda11 =
			ComposableLambdaKt.composableLambdaInstance(-1598204374, false, SettingsIconLambda.instance);

	public static final ComposableLambda lambda12 =
			ComposableLambdaKt.composableLambdaInstance(1197931274, false, SettingsIconLambdaAlt.instance);

	public static final ComposableLambda lambda13 =
			ComposableLambdaKt.composableLambdaInstance(-663952520, false, BoldButtonTextLambda.instance);

	public static final ComposableLambda lambda14 =
			ComposableLambdaKt.composableLambdaInstance(-179315689, false, MutedButtonTextLambda.instance);

	public static final ComposableLambda lambda15 =
			ComposableLambdaKt.composableLambdaInstance(2056052200, false, SettingsComposables.settingsLambda15);
}
