package notice

import android.app.Activity
import app.ui.showNotice

/** The activity's notice, in the form the review request calls it. */
fun showNotice(activity: Activity, message: String, iconRes: Int) = activity.showNotice(message, iconRes)
