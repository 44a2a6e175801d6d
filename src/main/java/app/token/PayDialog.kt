package app.token

import android.app.Activity
import app.sdk.core.ActivityDialog

/**
 * The pay dialog on its host activity.
 */
class PayDialog(activity: Activity) : ActivityDialog(activity)
