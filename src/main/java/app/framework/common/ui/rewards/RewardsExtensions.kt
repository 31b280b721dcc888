package app.framework.common.ui.rewards

import android.content.Context
import model.ShareInfo
import group.deny.app.util.AppUtils

/** The rewards page's toasts. */
internal fun Context?.showToast(text: CharSequence?) {
    if (this != null) AppUtils.showToast(this, text)
}

/** The share of the rewards page reads the share info under these names. */
internal val ShareInfo.text: String get() = content
internal val ShareInfo.subject: String get() = title
internal val ShareInfo.rate: String get() = link
