/*
 * Computes RecyclerView item offsets for many list layouts, and the constructor's spacingType
 * picks which rule set applies. Most branches read the view's adapter position. When the adapter
 * is an EpoxyControllerAdapter, they also look up the bound model and choose offsets by its class,
 * using its realPos() value to pick a grid column. Column offsets are paired so that the outer
 * edges and the inner gutters come out even. Kotlin's indexed-set operator calls Rect.set, so
 * rect[l, t, r] = b sets left, top, right and bottom in that order.
 */
package app.framework.common.app.genre

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.app.genre.epoxy_models.GenreNewItemModel_
import app.framework.common.app.home.epoxy_models.BookGridItemModel_
import app.framework.common.app.home.epoxy_models.BookGridSmallItemModel_
import app.framework.common.app.home.epoxy_models.BookListItemModel_
import app.framework.common.app.home.epoxy_models.BookListLiteItemModel_
import app.framework.common.app.home.epoxy_models.HomeBannerItemModel_
import app.framework.common.app.home.epoxy_models.TopicStreamerItemModel_
import app.framework.common.app.payment.epoxy_models.PaymentBannerModel_
import app.framework.common.app.payment.epoxy_models.PaymentCarouselNoSnapModel_
import app.framework.common.app.payment.epoxy_models.PaymentFooterModel_
import app.framework.common.app.payment.epoxy_models.PaymentFuelBagSkuItemModel_
import app.framework.common.app.payment.epoxy_models.PaymentSkuItemModel_
import app.framework.common.app.payment.epoxy_models.PaymentSkuMarker
import app.framework.common.app.search.SearchBookByNameItem_

import com.airbnb.epoxy.EpoxyControllerAdapter

import group.deny.app.util.AppUtils

/**
 * Item offsets shared by several lists; [spacingType] selects which set of rules applies.
 */
class GenreSpacingDecoration(private val spacingType: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * RecyclerView calls this for each child during layout, and the result is whatever is left in
     * rect when it returns. Any spacingType without its own branch falls to the else branch, which
     * gives the same offsets as type 5.
     */
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (spacingType) {
            0 -> {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
                // current adapter position, so the position >= 0 guard keeps getModelAtPosition
                // from being called with -1.
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                if (adapter is EpoxyControllerAdapter && position >= 0) {
                    adapter.getModelAtPosition(position).run {
                        // Models of any other class, and non-Epoxy adapters, leave rect as this
                        // method received it, because this branch never clears it.
                        if (this is GenreNewItemModel_) {
                            // Two columns are chosen by realPos() parity. Even items get left 20
                            // and right 7, odd items left 7 and right 20. That gives 20 at both
                            // outer edges and a 7 + 7 = 14 gap between the columns, and every item
                            // gets top 14 and bottom 0.
                            if (this.realPos() % 2 == 0) {
                                rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(14f)
                                    .toInt(), AppUtils.dipToPxFloat(7f).toInt()] = 0
                            } else {
                                rect[AppUtils.dipToPxFloat(7f).toInt(), AppUtils.dipToPxFloat(14f)
                                    .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                            }
                        }
                    }
                }
            }
            1 -> {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                if (adapter is EpoxyControllerAdapter && position >= 0) {
                    adapter.getModelAtPosition(position).run {
                        if (this is HomeBannerItemModel_) {
                            // Only a banner at adapter position 0 gets the smaller top of 10;
                            // banners further down the list get 16.
                            if (position == 0) {
                                rect[0, AppUtils.dipToPxFloat(10f).toInt(), 0] = 0
                            } else {
                                rect[0, AppUtils.dipToPxFloat(16f).toInt(), 0] = 0
                            }
                        } else if (this is TopicStreamerItemModel_) {
                            // Two columns with sides 20/10 and 10/20 leave 20 at the outer edges
                            // and a 10 + 10 = 20 gutter between them.
                            if (this.realPos() % 2 == 0) {
                                rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(10f).toInt()] = 0
                            } else {
                                rect[AppUtils.dipToPxFloat(10f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                            }
                        } else if (this is BookListLiteItemModel_) {
                            // The sides 20/8 and 8/20 give 20 at the outer edges and a 16 gutter
                            // between the columns.
                            if ((this.realPos() % 2) == 0) {
                                rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(14f)
                                    .toInt(), AppUtils.dipToPxFloat(8f).toInt()] = 0
                            } else {
                                rect[AppUtils.dipToPxFloat(8f).toInt(), AppUtils.dipToPxFloat(14f)
                                    .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                            }
                        } else if (this is BookListItemModel_) {
                            // A full-width row gets only a top gap of 14 and no side offsets.
                            rect[0, AppUtils.dipToPxFloat(14f).toInt(), 0] = 0
                        } else if (this is BookGridItemModel_) {
                            // Three columns are picked by realPos() % 3. Column 0 gets 20 | 20/3,
                            // column 1 gets 40/3 | 40/3, and column 2 gets 20/3 | 20. Each
                            // column's sides add up to 80/3, so the columns stay equally wide.
                            // Both gutters are 20/3 + 40/3 = 20, which matches the 20 at each
                            // outer edge.
                            when (this.realPos() % 3) {
                                0 -> {
                                    rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(20f / 3).toInt()] = 0
                                }
                                1 -> {
                                    rect[AppUtils.dipToPxFloat(40f / 3).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(40f / 3).toInt()] = 0
                                }
                                else -> {
                                    rect[AppUtils.dipToPxFloat(20f / 3).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                                }
                            }
                        } else if (this is BookGridSmallItemModel_) {
                            // Four columns, from left to right, are realPos() % 4 = 0, 1, 2, 3.
                            // Their sides are 20 | 0.5, 13.5 | 7, 7 | 13.5 and 0.5 | 20, so each
                            // column totals 20.5. Every gutter is 14 (0.5 + 13.5, 7 + 7, 13.5 +
                            // 0.5). toInt() truncates, so the 0.5 side can round down to 0 pixels.
                            when (this.realPos() % 4) {
                                1 -> {
                                    rect[AppUtils.dipToPxFloat(27f / 2).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(7f).toInt()] = 0
                                }
                                2 -> {
                                    rect[AppUtils.dipToPxFloat(7f).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(27f / 2).toInt()] = 0
                                }
                                3 -> {
                                    rect[AppUtils.dipToPxFloat(1f / 2).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                                }
                                0 -> {
                                    rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(1f / 2).toInt()] = 0
                                }
                            }
                        } else {
                            // Any other model class gets all four offsets set to 0.
                            rect.setEmpty()
                        }
                    }
                } else {
                    // A non-Epoxy adapter or a view with no adapter position gets zero offsets.
                    rect.setEmpty()
                }
            }
            2 -> {
                // The default ItemDecoration implementation sets all four offsets to 0, so any
                // side not assigned below stays 0.
                super.getItemOffsets(rect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Only the first item gets a top gap. Later items are spaced by the bottom 14 of
                // the item above, so the list opens with the same 14 gap that separates its rows.
                if (position == 0) {
                    rect.top = AppUtils.dipToPxFloat(14f).toInt()
                }
                rect.bottom = AppUtils.dipToPxFloat(14f).toInt()
                rect.left = AppUtils.dipToPxFloat(20f).toInt()
                rect.right = AppUtils.dipToPxFloat(20f).toInt()
            }
            3 -> {
                // This branch works like type 2 but uses 15 and does not call super first, so it
                // never writes rect.top for items after the first.
                val position = parent.getChildAdapterPosition(view)

                if (position == 0) {
                    rect.top = AppUtils.dipToPxFloat(15f).toInt()
                }
                rect.bottom = AppUtils.dipToPxFloat(15f).toInt()
                rect.left = AppUtils.dipToPxFloat(20f).toInt()
                rect.right = AppUtils.dipToPxFloat(20f).toInt()
            }
            // This branch has the same structure as type 1 with different numbers. Banners get a
            // bottom of 8 (first) or 16. Streamer, lite and grid items use top 16. The lite-list
            // gutter is 6 + 6 = 12, and list rows get top 12.
            4 -> {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                if (adapter is EpoxyControllerAdapter && position >= 0) {
                    adapter.getModelAtPosition(position).run {
                        if (this is HomeBannerItemModel_) {
                            if (position == 0) {
                                rect[0, AppUtils.dipToPxFloat(16f)
                                    .toInt(), 0] = AppUtils.dipToPxFloat(8f).toInt()
                            } else {
                                rect[0, AppUtils.dipToPxFloat(16f)
                                    .toInt(), 0] = AppUtils.dipToPxFloat(16f).toInt()
                            }
                        } else if (this is TopicStreamerItemModel_) {
                            if (this.realPos() % 2 == 0) {
                                rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(10f).toInt()] = 0
                            } else {
                                rect[AppUtils.dipToPxFloat(10f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                            }
                        } else if (this is BookListLiteItemModel_) {
                            if ((this.realPos() % 2) == 0) {
                                rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(6f).toInt()] = 0
                            } else {
                                rect[AppUtils.dipToPxFloat(6f).toInt(), AppUtils.dipToPxFloat(16f)
                                    .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                            }
                        } else if (this is BookListItemModel_) {
                            rect[0, AppUtils.dipToPxFloat(12f)
                                .toInt(), 0] = AppUtils.dipToPxFloat(0f).toInt()
                        } else if (this is BookGridItemModel_) {
                            when (this.realPos() % 3) {
                                0 -> {
                                    rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(16f)
                                        .toInt(), AppUtils.dipToPxFloat(20f / 3).toInt()] = 0
                                }
                                1 -> {
                                    rect[AppUtils.dipToPxFloat(40f / 3).toInt(), AppUtils.dipToPxFloat(16f)
                                        .toInt(), AppUtils.dipToPxFloat(40f / 3).toInt()] = 0
                                }
                                else -> {
                                    rect[AppUtils.dipToPxFloat(20f / 3).toInt(), AppUtils.dipToPxFloat(16f)
                                        .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                                }
                            }
                        } else if (this is BookGridSmallItemModel_) {
                            // The small four-column grid keeps the same top of 14 and the same
                            // column sides as in type 1.
                            when (this.realPos() % 4) {
                                1 -> {
                                    rect[AppUtils.dipToPxFloat(27f / 2).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(7f).toInt()] = 0
                                }
                                2 -> {
                                    rect[AppUtils.dipToPxFloat(7f).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(27f / 2).toInt()] = 0
                                }
                                3 -> {
                                    rect[AppUtils.dipToPxFloat(1f / 2).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(20f).toInt()] = 0
                                }
                                0 -> {
                                    rect[AppUtils.dipToPxFloat(20f).toInt(), AppUtils.dipToPxFloat(14f)
                                        .toInt(), AppUtils.dipToPxFloat(1f / 2).toInt()] = 0
                                }
                            }
                        } else {
                            rect.setEmpty()
                        }
                    }
                } else {
                    rect.setEmpty()
                }
            }
            5 -> {
                super.getItemOffsets(rect, view, parent, state)
                // Giving every item 8 on both sides puts 16 between neighbours and 8 at each end.
                rect.right = AppUtils.dipToPx(8)
                rect.left = AppUtils.dipToPx(8)
            }
            6 -> {
                super.getItemOffsets(rect, view, parent, state)
                // The item at position 0 keeps the zero offsets from super. Every other item gets
                // side margins of 20 and a top of 14.
                if (parent.getChildAdapterPosition(view) != 0) {
                    rect.left = AppUtils.dipToPxFloat(20f).toInt()
                    rect.right = AppUtils.dipToPxFloat(20f).toInt()

                    rect.top = AppUtils.dipToPxFloat(14f).toInt()
                }
            }
            7 -> {
                super.getItemOffsets(rect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // At position -1 no model lookup happens, and rect keeps the zeros set by super.
                if (position >= 0) {
                    val adapter = parent.adapter
                    if (adapter is EpoxyControllerAdapter) {
                        // A when with `is` checks takes the first matching branch, so a model that
                        // matches an earlier class is never handled by the PaymentSkuMarker
                        // branch.
                        when (adapter.getModelAtPosition(position)) {
                            is PaymentBannerModel_ -> {
                                rect.top = AppUtils.dipToPxFloat(10f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(4f).toInt()
                                rect.left = AppUtils.dipToPxFloat(20f).toInt()
                                rect.right = AppUtils.dipToPxFloat(20f).toInt()
                            }
                            is PaymentSkuItemModel_ -> {
                                // Only the SKU item at position 0 gets the larger top of 6; later
                                // SKU items get 2. The sides stay 16 in both cases.
                                if (position == 0) {
                                    rect.top = AppUtils.dipToPxFloat(6f).toInt()
                                    rect.left = AppUtils.dipToPxFloat(16f).toInt()
                                    rect.right = AppUtils.dipToPxFloat(16f).toInt()
                                } else {
                                    rect.top = AppUtils.dipToPxFloat(2f).toInt()
                                    rect.left = AppUtils.dipToPxFloat(16f).toInt()
                                    rect.right = AppUtils.dipToPxFloat(16f).toInt()
                                }
                            }
                            is PaymentCarouselNoSnapModel_ -> {
                                // The carousel gets no offsets.
                                rect.setEmpty()
                            }
                            is PaymentFuelBagSkuItemModel_ -> {
                                rect.top = AppUtils.dipToPxFloat(14f).toInt()
                                rect.left = AppUtils.dipToPxFloat(24f).toInt()
                                rect.right = AppUtils.dipToPxFloat(24f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(14f).toInt()
                            }
                            is PaymentSkuMarker -> {
                                rect.top = AppUtils.dipToPxFloat(16f).toInt()
                                rect.left = AppUtils.dipToPxFloat(24f).toInt()
                                rect.right = AppUtils.dipToPxFloat(24f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(10f).toInt()
                            }
                            else -> {
                                rect.top = AppUtils.dipToPxFloat(10f).toInt()
                                rect.left = AppUtils.dipToPxFloat(24f).toInt()
                                rect.right = AppUtils.dipToPxFloat(24f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(16f).toInt()
                            }
                        }
                    } else {
                        rect.setEmpty()
                    }
                }

            }
            8 -> {
                super.getItemOffsets(rect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position >= 0) {
                    val adapter = parent.adapter
                    if (adapter is EpoxyControllerAdapter) {
                        // This branch reuses type 7's fuel-bag and marker spacing but with side
                        // margins of 20. The footer gets top 24 and bottom 20 with no side
                        // margins, and every other model gets zero offsets.
                        when (adapter.getModelAtPosition(position)) {
                            is PaymentFuelBagSkuItemModel_ -> {
                                rect.top = AppUtils.dipToPxFloat(14f).toInt()
                                rect.left = AppUtils.dipToPxFloat(20f).toInt()
                                rect.right = AppUtils.dipToPxFloat(20f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(14f).toInt()
                            }
                            is PaymentSkuMarker -> {
                                rect.top = AppUtils.dipToPxFloat(16f).toInt()
                                rect.left = AppUtils.dipToPxFloat(20f).toInt()
                                rect.right = AppUtils.dipToPxFloat(20f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(10f).toInt()
                            }
                            is PaymentFooterModel_ -> {
                                rect.top = AppUtils.dipToPxFloat(24f).toInt()
                                rect.bottom = AppUtils.dipToPxFloat(20f).toInt()
                            }
                            else -> {
                                rect.setEmpty()
                            }
                        }
                    } else {
                        rect.setEmpty()
                    }

                }

            }

            9 -> {
                super.getItemOffsets(rect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                // Because the check is position > 0 rather than >= 0, the item at position 0
                // always gets zero offsets.
                if (adapter is EpoxyControllerAdapter && position > 0) {
                    when (adapter.getModelAtPosition(position)) {
                        is SearchBookByNameItem_ -> {
                            rect.top = AppUtils.dipToPxFloat(12f).toInt()
                            // Only the last adapter position (itemCount - 1) gets a bottom of 14,
                            // which leaves a gap after the final search result.
                            if (position == (adapter.itemCount - 1)) {
                                rect.bottom = AppUtils.dipToPxFloat(14f).toInt()
                            }
                        }
                        else -> rect.setEmpty()
                    }
                } else {
                    rect.setEmpty()
                }
            }

            10 -> {
                super.getItemOffsets(rect, view, parent, state)
                // Only the bottom and left sides are set; top and right stay at 0 from super.
                rect.bottom = AppUtils.dipToPxFloat(16f).toInt()
                rect.left = AppUtils.dipToPxFloat(20f).toInt()
            }

            11 -> {
                super.getItemOffsets(rect, view, parent, state)
                rect.left = AppUtils.dipToPxFloat(16f).toInt()
                rect.right = AppUtils.dipToPxFloat(16f).toInt()
            }
            12 -> {
                super.getItemOffsets(rect, view, parent, state)
                rect.bottom = AppUtils.dipToPxFloat(20f).toInt()
                // The right side copies the bottom value, so both come out as 20.
                rect.right = rect.bottom
            }
            else -> {
                // This fallback gives the same offsets as type 5: 8 on each side and 0 above and
                // below.
                super.getItemOffsets(rect, view, parent, state)
                rect.right = AppUtils.dipToPx(8)
                rect.left = AppUtils.dipToPx(8)
            }
        }
    }

}
