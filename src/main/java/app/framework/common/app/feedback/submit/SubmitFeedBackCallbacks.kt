/*
 * Handles three callbacks for the submit-feedback screen: a picked image Uri, a tap on a
 * feedback-type chip, and a tap on an image cell's remove button. The image callbacks edit the
 * fragment's imgAdapter so the grid holds at most four cells, counting the "add" cell while it is
 * shown. Each image change ends with the fragment's updateImageCount. The chip callback stores the
 * chosen type in the fragment's feedType and restyles every chip.
 */
package app.framework.common.app.feedback.submit

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tibok.app.R

import elritix.io.component.widget.FlowLayout

import app.ui.widget.FlowItemListener

internal class SubmitFeedBackCallbacks(
    private val fragment: SubmitFeedBackFragment
) : ActivityResultCallback<Uri?>, BaseQuickAdapter.OnItemChildClickListener, FlowItemListener {

    override fun onActivityResult(result: Uri?) {
        if (result != null) {
            with(fragment) {
                // With four cells the "add" cell gives way to the new image
                if (imgAdapter.data.contains(imgAdapter.addItem) && imgAdapter.itemCount >= 4) {
                    // This removes the last cell, which is the add cell because new images are
                    // always inserted before it. For example, three images plus the add cell (4
                    // cells) become four images with no add cell.
                    imgAdapter.run { remove(itemCount - 1) }
                    imgAdapter.addData(SubmitFeedBackImgItem(result))
                } else {
                    // The image is inserted just before the last cell so the add cell stays at the
                    // end. For example, one image plus the add cell gives itemCount 2, so the new
                    // image goes in at index 1.
                    imgAdapter.addData(imgAdapter.itemCount - 1, SubmitFeedBackImgItem(result))
                }
                updateImageCount()
            }
        }
    }

    override fun onFlowItemClick(parent: FlowLayout, view: View, position: Int) {
        with(fragment) {
            // Types count from 1, so the chip at position 0 gives feedType 1.
            feedType = position + 1
            // idx walks the entries of use_feed_items, and each entry is taken to have a chip in
            // parent at the same index.
            var idx = 0
            resources
                    .getStringArray(R.array.use_feed_items)
                    .forEach { _ ->
                        val index = idx++
                        if (index == position) {
                            (view as TextView).run {
                                setBackgroundResource(R.drawable.bg_feed_back_item_type)
                                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                            }
                        } else {
                            (parent.getChildAt(index) as TextView).run {
                                setBackgroundColor(Color.TRANSPARENT)
                                setTextColor(Color.parseColor("#ff666666"))
                            }
                        }
                    }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        with(fragment) {
            when (view?.id) {
                R.id.item_feed_back_img_remove -> {
                    imgAdapter.run { remove(position) }
                    // Once a removal leaves fewer than four cells, the add cell is appended again.
                    // For example, four images minus one leave three cells, and the add cell makes
                    // four.
                    if (imgAdapter.itemCount < 4 && !imgAdapter.data.contains(imgAdapter.addItem)) {
                        imgAdapter.run { addData(addItem) }
                    }
                    updateImageCount()
                }
            }
        }
    }
}
