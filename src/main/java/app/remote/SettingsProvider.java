/*
 * Reads integer settings by key within a Context; readFlag also takes a boolean argument.
 */
package app.remote;

import android.content.Context;

public interface SettingsProvider {
   int readFlag(Context context, String key, boolean flag);

   int readValue(Context context, String key);
}
