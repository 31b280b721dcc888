/*
 * Shows a rewards-page toast through AppUtils, and does nothing when the receiver Context is null.
 */
package app.framework.common.ui.rewards

import android.content.Context
import group.deny.app.util.AppUtils

/** The rewards page's toasts. */
internal fun Context?.showToast(text: CharSequence?) {
    if (this != null) AppUtils.showToast(this, text)
}
