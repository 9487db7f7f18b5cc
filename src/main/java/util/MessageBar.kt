package util

import android.app.Activity
import app.ui.showMessageBar

/** The activity's message bar, in the form the Drive effect handler calls it. */
fun showMessageBar(activity: Activity, message: String) = activity.showMessageBar(message)
