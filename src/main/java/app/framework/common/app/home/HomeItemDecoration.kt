/*
 * Adds spacing around home list items and paints a white background behind book, loading and topic
 * rows. getItemOffsets picks insets from the type of the Epoxy model at each position, and for
 * multi-column models from realPos() modulo the column count. onDraw fills each matching child's
 * decorated bounds, so the white also covers those insets. Both methods do nothing unless the
 * adapter is an EpoxyControllerAdapter, and onDraw needs a GridLayoutManager. One Rect and one
 * Paint are reused by every draw pass.
 */
package app.framework.common.app.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.epoxy_models.BookGridItemModel_
import app.framework.common.app.home.epoxy_models.BookGridSmallItemModel_
import app.framework.common.app.home.epoxy_models.BookListItemModel_
import app.framework.common.app.home.epoxy_models.BookListLiteItemModel_
import app.framework.common.app.home.epoxy_models.BookListSmallItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.HomeBannerItemModel_
import app.framework.common.app.home.epoxy_models.HotOnFacebookItemModel_
import app.framework.common.app.home.epoxy_models.LargerChannelsItemModel_
import app.framework.common.app.home.epoxy_models.LoadingItemModel_
import app.framework.common.app.home.epoxy_models.RankTitleItemModel_
import app.framework.common.app.home.epoxy_models.TitleItemModel_
import app.framework.common.app.home.epoxy_models.TitleLikeItem_
import app.framework.common.app.home.epoxy_models.TopicStreamerItemModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import group.deny.app.util.AppUtils

class HomeItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Scratch rect reused for every child in onDraw so drawing allocates nothing;
     * getDecoratedBoundsWithMargins overwrites it on each pass of the loop.
     */
    private val rect = Rect()

    private val paint = Paint().apply {
        color = Color.WHITE
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // A negative position (NO_POSITION) comes up for views that no longer have an adapter
        // position; those views, and any non-Epoxy adapter, get zero insets.
        if (adapter !is EpoxyControllerAdapter || position < 0) {
            outRect.setEmpty()
            return
        }
        val model = adapter.getModelAtPosition(position)
        when (model) {
            is HomeBannerItemModel_ -> {
                // The banner gets only a 16dp gap above it; its sides and bottom stay at zero.
                outRect.set(
                    0,
                    AppUtils.dipToPxFloat(16f).toInt(),
                    0,
                    AppUtils.dipToPxFloat(0f).toInt()
                )
            }
            is TopicStreamerItemModel_ -> {
                // Two columns: even realPos() values take the wide 12dp inset on the left and 6dp
                // on the right, and odd ones mirror this, so the 6+6dp gap between the columns
                // matches the 12dp outer edges. For example, realPos() 3 is odd, giving left 6dp
                // and right 12dp.
                if (model.realPos() % 2 == 0) {
                    outRect.set(
                        AppUtils.dipToPxFloat(12f).toInt(),
                        AppUtils.dipToPxFloat(16f).toInt(),
                        AppUtils.dipToPxFloat(6f).toInt(),
                        0
                    )
                } else {
                    outRect.set(
                        AppUtils.dipToPxFloat(6f).toInt(),
                        AppUtils.dipToPxFloat(16f).toInt(),
                        AppUtils.dipToPxFloat(12f).toInt(),
                        0
                    )
                }
            }
            is BookListLiteItemModel_ -> {
                // Uses the same two-column insets as the topic streamer rows, switching sides on
                // the parity of realPos().
                if (model.realPos() % 2 == 0) {
                    outRect.set(
                        AppUtils.dipToPxFloat(12f).toInt(),
                        AppUtils.dipToPxFloat(16f).toInt(),
                        AppUtils.dipToPxFloat(6f).toInt(),
                        0
                    )
                } else {
                    outRect.set(
                        AppUtils.dipToPxFloat(6f).toInt(),
                        AppUtils.dipToPxFloat(16f).toInt(),
                        AppUtils.dipToPxFloat(12f).toInt(),
                        0
                    )
                }
            }
            is BookGridItemModel_ -> {
                // Three columns with left/right insets of 12/4, 8/8 and 4/12dp: each cell loses
                // 16dp in total, so all three cells end up the same width, and neighbouring gaps
                // are 4+8=12dp. For example, realPos() 5 gives 5 % 3 = 2 and takes the else
                // branch, left 4dp and right 12dp.
                when (model.realPos() % 3) {
                    0 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(12f).toInt(),
                            AppUtils.dipToPxFloat(16f).toInt(),
                            AppUtils.dipToPxFloat(4f).toInt(),
                            0
                        )
                    }
                    1 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(8f).toInt(),
                            AppUtils.dipToPxFloat(16f).toInt(),
                            AppUtils.dipToPxFloat(8f).toInt(),
                            0
                        )
                    }
                    else -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(4f).toInt(),
                            AppUtils.dipToPxFloat(16f).toInt(),
                            AppUtils.dipToPxFloat(12f).toInt(),
                            0
                        )
                    }
                }
            }
            is BookGridSmallItemModel_ -> {
                // Four columns with insets of 12/3, 9/6, 6/9 and 3/12dp: each cell loses 15dp, and
                // the gaps are 3+9, 6+6 and 9+3, all 12dp. The top gap is 14dp rather than 16dp.
                when (model.realPos() % 4) {
                    0 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(12f).toInt(),
                            AppUtils.dipToPxFloat(14f).toInt(),
                            AppUtils.dipToPxFloat(3f).toInt(),
                            0
                        )
                    }
                    1 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(9f).toInt(),
                            AppUtils.dipToPxFloat(14f).toInt(),
                            AppUtils.dipToPxFloat(6f).toInt(),
                            0
                        )
                    }
                    2 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(6f).toInt(),
                            AppUtils.dipToPxFloat(14f).toInt(),
                            AppUtils.dipToPxFloat(9f).toInt(),
                            0
                        )
                    }
                    3 -> {
                        outRect.set(
                            AppUtils.dipToPxFloat(3f).toInt(),
                            AppUtils.dipToPxFloat(14f).toInt(),
                            AppUtils.dipToPxFloat(12f).toInt(),
                            0
                        )
                    }
                }
            }
            is TitleItemModel_,
            is TitleLikeItem_,
            is LoadMoreEndedItemModel_,
            is RankTitleItemModel_ -> {
                // Title-like rows get a 12dp gap above them, except at adapter position 0, where
                // the list starts flush with the top.
                outRect.set(0, if (position == 0) 0 else AppUtils.dipToPxFloat(12f).toInt(), 0, 0)
            }
            is HotOnFacebookItemModel_ -> {
                // Uses the integer dipToPx: an 8dp top gap at position 0 and 12dp everywhere else.
                outRect.set(
                    0,
                    AppUtils.dipToPx(if (position == 0) 8 else 12),
                    0,
                    0
                )
            }
            is LargerChannelsItemModel_ -> {
                // Larger-channel rows get a 12dp gap above them and none below.
                outRect.set(
                    0,
                    AppUtils.dipToPxFloat(12f).toInt(),
                    0,
                    AppUtils.dipToPxFloat(0f).toInt()
                )
            }
            else -> {
                // Any other model type gets no spacing.
                outRect.setEmpty()
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter
        // Without an Epoxy adapter no model types can be looked up, so nothing is painted.
        if (adapter !is EpoxyControllerAdapter) {
            return
        }
        val childCount = parent.childCount
        loop@ for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPos = parent.getChildAdapterPosition(child)
            // Children without an adapter position are skipped, because getModelAtPosition and the
            // span lookups need a valid index.
            if (adapterPos < 0) {
                continue@loop
            }

            // Requires a GridLayoutManager; with any other layout manager this cast throws.
            val lm = parent.layoutManager as GridLayoutManager
            val spanCount = lm.spanCount
            val size = lm.spanSizeLookup.getSpanSize(adapterPos)
            // The span size of the following position, compared below to find the last cell before
            // a change of layout, such as a grid row followed by a full-width title.
            val size1 = lm.spanSizeLookup.getSpanSize(adapterPos + 1)
            // These bounds include the insets from getItemOffsets and the view's margins, so the
            // fill also covers the spacing around each cell.
            parent.getDecoratedBoundsWithMargins(
                child,
                rect
            )
            // Stretch the background to the right edge when the next item uses a different span size
            if (size1 != size) {
                // For example, when the last grid cell sits alone in a three-column row, its white
                // rect then runs across the empty cells to its right, up to the right padding
                // edge.
                rect.right = parent.width - parent.paddingEnd
            }
            val model = adapter.getModelAtPosition(adapterPos)
            // Only these model types are filled with white; titles, banners and the other rows are
            // left unpainted.
            when {
                model is LoadingItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is BookListItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is BookGridItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is BookGridSmallItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is BookListSmallItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is BookListLiteItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
                model is TopicStreamerItemModel_ -> {
                    canvas.drawRect(
                        rect, paint
                    )
                }
            }
        }
    }
}
