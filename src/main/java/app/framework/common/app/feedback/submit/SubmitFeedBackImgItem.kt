/*
 * A picked feedback image, held by its Uri, with item type 0.
 */
package app.framework.common.app.feedback.submit

import android.net.Uri

import com.chad.library.adapter.base.entity.MultiItemEntity

class SubmitFeedBackImgItem(val uri: Uri) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
