/*
 * Keeps the reply dialog's image grid at four cells or fewer: a picked image goes before the
 * trailing add cell, or replaces that cell when the grid is full, and removing an image brings the
 * add cell back. Both paths end by refreshing the count label.
 */
package app.framework.common.app.feedback.detail.reply

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tibok.app.R

class ImageActionListener(private val dialog: ReplyDialog) : ActivityResultCallback<Uri?>,
    BaseQuickAdapter.OnItemChildClickListener {

  override fun onActivityResult(result: Uri?) {
    dialog.run {
      // A null result, as when the picker is closed without a choice, changes nothing.
      result?.let {
        if (!imageAdapter.data.contains(imageAdapter.addItem)
            || imageAdapter.itemCount < 4) {
          imageAdapter.addData(imageAdapter.itemCount - 1, SubmitFeedBackImgItem(it))
        } else {
          // Example: three images plus the add cell make four items, so the add cell at index 3 is
          // dropped and the fourth image is appended.
          imageAdapter.remove(imageAdapter.itemCount - 1)
          imageAdapter.addData(SubmitFeedBackImgItem(it))
        }
        updateImageCount()
      }
    }
  }

  override fun onItemChildClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View?,
    position: Int
  ) {
    dialog.run {
      when (view?.id) {
        R.id.item_feed_back_img_remove -> {
          imageAdapter.remove(position)
          // Example: removing one of four images leaves three items and no add cell, so the add
          // cell is appended again.
          if (imageAdapter.itemCount < 4
              && imageAdapter.data.contains(imageAdapter.addItem).not()) {
            imageAdapter.addData(imageAdapter.addItem)
          }
          updateImageCount()
        }
      }
    }
  }
}
