/*
 * Sets the spacing around items in four different lists, and type picks both the rules and what
 * host is cast to. Every size is given in dp, converted with AppUtils.dipToPxFloat and truncated
 * by toInt. For example, 7.5 dp on a 1.5x screen is 11.25 px, which becomes 11. Types 0 and 1 give
 * list rows even margins. Type 2 mirrors the side margins of alternating premium items, and the
 * other types mirror reader payment items by their realIndex.
 */
package app.framework.common.app.genre.more

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.premium.PremiumFragment
import app.framework.common.app.premium.epoxy.PremiumPurchaseFooterModel_
import app.framework.common.app.premium.epoxy.PremiumSkuItemModel_
import app.framework.common.app.home.tag.TagBookListFragment
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItemModel_
import app.ui.binding.GenreListBinding
import app.ui.binding.TagListBinding
import group.deny.app.util.AppUtils

/**
 * host must match type. Type 0 needs a GenreMoreFragment, type 1 a TagBookListFragment, type 2 a
 * PremiumFragment, and any other type a ReaderPaymentDialogController.
 */
class SpacingItemDecoration(private val host: Any, private val type: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            0 -> parent.run {
                // The first row gets 14 dp of top space only while the filter group is hidden.
                // While the group is visible, top is left at the zero that RecyclerView starts
                // each rect with.
                if (parent.getChildAdapterPosition(view) == 0) {
                    if (((host as GenreMoreFragment).binding as GenreListBinding).filterGroup.visibility != View.VISIBLE) {
                        outRect.top = AppUtils.dipToPxFloat(14f).toInt()
                    }
                }
                outRect.bottom = AppUtils.dipToPxFloat(14f).toInt()
                outRect.left = AppUtils.dipToPxFloat(20f).toInt()
                outRect.right = AppUtils.dipToPxFloat(20f).toInt()
            }
            1 -> parent.run {
                // The default ItemDecoration implementation zeroes outRect before the 15 dp
                // margins are set.
                super.getItemOffsets(outRect, view, this, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    if (((host as TagBookListFragment).binding as TagListBinding).filterGroup.visibility != View.VISIBLE) {
                        outRect.top = AppUtils.dipToPxFloat(15f).toInt()
                    }
                }
                outRect.bottom = AppUtils.dipToPxFloat(15f).toInt()
                outRect.left = AppUtils.dipToPxFloat(20f).toInt()
                outRect.right = AppUtils.dipToPxFloat(20f).toInt()
            }
            2 -> parent.run {
                val position = parent.getChildAdapterPosition(view)
                // The item at position 0 gets 8 dp on its left and right and no vertical space.
                if (position == 0) {
                    outRect.set(
                        AppUtils.dipToPxFloat(8f).toInt(),
                        0,
                        AppUtils.dipToPxFloat(8f).toInt(),
                        0,
                    )
                } else {
                    val model = (host as PremiumFragment).controller.adapter.getModelAtPosition(position)
                    if (model is PremiumSkuItemModel_) {
                        // Parity decides which side is wide. Position 1 gets 16 dp on the left and
                        // 4 dp on the right, and position 2 gets 4 dp on the left and 16 dp on the
                        // right. Two neighbouring items therefore have 16 dp outer edges and 4 dp
                        // inner edges each, which makes an 8 dp gap between them.
                        if (position % 2 == 0) {
                            outRect.run {
                                right = AppUtils.dipToPxFloat(16f).toInt()
                                left = AppUtils.dipToPxFloat(4f).toInt()
                                top = AppUtils.dipToPxFloat(4f).toInt()
                                bottom = AppUtils.dipToPxFloat(4f).toInt()
                            }
                        } else {
                            outRect.run {
                                left = AppUtils.dipToPxFloat(16f).toInt()
                                right = AppUtils.dipToPxFloat(4f).toInt()
                                top = AppUtils.dipToPxFloat(4f).toInt()
                                bottom = AppUtils.dipToPxFloat(4f).toInt()
                            }
                        }
                    } else if (model is PremiumPurchaseFooterModel_) {
                        outRect.run {
                            top = AppUtils.dipToPxFloat(16f).toInt()
                            left = AppUtils.dipToPxFloat(16f).toInt()
                            right = AppUtils.dipToPxFloat(16f).toInt()
                            bottom = AppUtils.dipToPxFloat(16f).toInt()
                        }
                    }
                }
            }
            else -> parent.run {
                val position = parent.getChildAdapterPosition(view)
                (host as ReaderPaymentDialogController).adapter.getModelAtPosition(position).run {
                    if (this is ReaderPaymentSkuDialogItemModel_) {
                        // The side is chosen by realIndex parity, not by adapter position. Even
                        // indices get 16 dp on the left and 7.5 dp on the right, odd indices the
                        // reverse, with 12 dp above and nothing below. Models that are not SKU
                        // items get no offsets.
                        if (realIndex() % 2 == 0) {
                            outRect.set(
                                AppUtils.dipToPxFloat(16f).toInt(),
                                AppUtils.dipToPxFloat(12f).toInt(),
                                AppUtils.dipToPxFloat(7.5f).toInt(),
                                0
                            )
                        } else {
                            outRect.set(
                                AppUtils.dipToPxFloat(7.5f).toInt(),
                                AppUtils.dipToPxFloat(12f).toInt(),
                                AppUtils.dipToPxFloat(16f).toInt(),
                                0
                            )
                        }
                    }
                }
            }
        }
    }
}
