/*
 * Routes a click to the action of whichever model it was built around, using an integer code fixed
 * at construction to decide how to read that model. Each branch casts model to one concrete item
 * or dialog class, then either dismisses it or calls its listener with values taken from that same
 * object, so the item's owner decides what happens and this class only unpacks arguments. After
 * the branch finishes, the click is reported to SensorsDataAutoTrackHelper. The code and the
 * model's class must agree, or the cast fails.
 */
package app.framework.common.app.dialog

import android.net.Uri
import android.view.View

import androidx.core.app.ActivityCompat

import app.framework.common.app.genre.epoxy_models.GenreNewItem
import app.framework.common.app.genre.epoxy_models.GenreTopItem
import app.framework.common.app.genre.more.BookGenreListItem
import app.framework.common.app.home.epoxy_models.BookChannelFreeItem
import app.framework.common.app.home.epoxy_models.BookGridItem
import app.framework.common.app.home.epoxy_models.BookGridSmallItem
import app.framework.common.app.home.epoxy_models.BookListLiteItem
import app.framework.common.app.home.epoxy_models.BookListSmallItem
import app.framework.common.app.home.epoxy_models.BookTopTagItem
import app.framework.common.app.home.epoxy_models.ErrorItem
import app.framework.common.app.home.epoxy_models.HomeBookRankingItem
import app.framework.common.app.home.epoxy_models.RankErrorItem
import app.framework.common.app.home.epoxy_models.RankTitleItem
import app.framework.common.app.home.epoxy_models.TitleItem
import app.framework.common.app.home.epoxy_models.TopicStreamerItem
import app.framework.common.app.home.more.BookMoreListItem
import app.framework.common.app.library.dialog.LibraryRecommendDialog
import app.framework.common.app.message.NotificationTopItem
import app.framework.common.app.payment.epoxy_models.PaymentBanner
import app.framework.common.app.payment.epoxy_models.PaymentChannelDialogItem
import app.framework.common.app.payment.epoxy_models.PaymentChannelItem
import app.framework.common.app.payment.epoxy_models.PaymentFuelBagSkuItem
import app.framework.common.app.payment.epoxy_models.PaymentSkuItem
import app.framework.common.app.premium.epoxy.PremiumPurchaseFooter
import app.framework.common.app.premium.epoxy.PremiumSkuItem
import app.framework.common.app.ranking.epoxy_models.BookRankingItem
import app.framework.common.app.search.SearchBookByNameItem
import app.framework.common.app.search.SearchBookFooterItem

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// Shared click handler; [type] selects how [model] reacts to the click.
class ItemClickListener(val model: Any, val type: Int) : View.OnClickListener {
    /**
     * v may be null; only codes 22 and 24 use it, passing it on unchanged, and the tracking call
     * receives it as well.
     */
    override fun onClick(v: View?) {
        when (type) {
            // Codes 0 and 17 only close the dialog; no listener is involved.
            0 -> (model as NormalRulesDialog).dismiss()
            1 -> {
                val item = model as GenreNewItem
                item.listener?.invoke(item.genre)
            }
            2 -> {
                val item = model as GenreTopItem
                item.listener?.invoke(item.group, item.realPos)
            }
            3 -> {
                val item = model as BookGenreListItem
                item.listener?.invoke(item.book)
            }
            4 -> {
                val item = model as BookChannelFreeItem
                // Codes 4 through 8 share one four-argument callback shape (book, posId,
                // titleAction, sensorData), with every argument read from the item at click time.
                item.clickListener?.invoke(item.book, item.posId, item.titleAction, item.sensorData)
            }
            5 -> {
                val item = model as BookGridItem
                item.clickListener?.invoke(item.book, item.posId, item.titleAction, item.sensorData)
            }
            6 -> {
                val item = model as BookGridSmallItem
                item.clickListener?.invoke(item.book, item.posId, item.titleAction, item.sensorData)
            }
            7 -> {
                val item = model as BookListLiteItem
                item.clickListener?.invoke(item.book, item.posId, item.titleAction, item.sensorData)
            }
            8 -> {
                val item = model as BookListSmallItem
                item.clickListener?.invoke(item.book, item.posId, item.titleAction, item.sensorData)
            }
            9 -> {
                val item = model as BookTopTagItem
                item.clickListener?.invoke(item.book, item.recommend)
            }
            10 -> {
                val item = model as ErrorItem
                // Only the recommend's id is passed, not the whole recommend object.
                item.clickListener?.invoke(item.recommend.id)
            }
            11 -> {
                val item = model as HomeBookRankingItem
                item.clickListener?.invoke(item.book, item.recommend, item.sensorData)
            }
            12 -> {
                val item = model as RankErrorItem
                item.clickListener?.invoke(item.position, item.rankTitle)
            }
            13 -> {
                val item = model as RankTitleItem
                item.clickListener?.invoke(item.rankTitle)
            }
            14 -> {
                val item = model as TitleItem
                // The link is read from recommend on each click and the name is appended to a
                // local copy, so repeated clicks do not stack extra parameters onto the item.
                var link = item.recommend.link
                if (link.length > 0) {
                    // Append the title as a "name" query parameter
                    link = link + (if (link.contains("?")) "&" else "?") + "name=" + Uri.encode(item.recommend.name)
                }
                item.clickListener?.invoke(link)
            }
            15 -> {
                val item = model as TopicStreamerItem
                item.clickListener?.invoke(item.posId, item.recommendBanner)
            }
            16 -> {
                val item = model as BookMoreListItem
                item.clickListener?.invoke(item.book, item.sensorData)
            }
            17 -> (model as LibraryRecommendDialog).dismiss()
            18 -> (model as NotificationTopItem).listener?.invoke()
            19 -> {
                val banner = model as PaymentBanner
                banner.listener?.invoke(banner.act)
            }
            20 -> {
                val item = model as PaymentChannelDialogItem
                // These items hold a non-null listener, so it is always called. Items with a
                // nullable listener do nothing when none is set.
                item.listener.invoke(item.paymentChannel.channel)
            }
            21 -> {
                val item = model as PaymentChannelItem
                item.listener.invoke(item.paymentChannel.channel)
            }
            // Codes 22 and 24 hand the clicked view itself to the item's View.OnClickListener
            // instead of unpacking fields.
            22 -> (model as PaymentFuelBagSkuItem).listener?.onClick(v)
            23 -> {
                val item = model as PaymentSkuItem
                item.listener?.invoke(item.product)
            }
            24 -> (model as PremiumPurchaseFooter).listener?.onClick(v)
            25 -> {
                val item = model as PremiumSkuItem
                item.listener?.invoke(item.product)
            }
            // Kind 26 finished the avatar crop screen (ImageUCopActivity), which the tree lacks.
            27 -> {
                val item = model as BookRankingItem
                item.clickListener?.invoke(item.book, item.position)
            }
            28 -> {
                val item = model as SearchBookByNameItem
                // Search items hold non-null callbacks, so code 28 and the fallback branch always
                // call them.
                item.clickCallback.invoke(item.book)
            }
            else -> {
                val item = model as SearchBookFooterItem
                item.clickCallback.invoke(item.bookName)
            }
        }
        // Tracking runs after every branch that completes, including the dismiss branches; a
        // failed cast throws before reaching it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
