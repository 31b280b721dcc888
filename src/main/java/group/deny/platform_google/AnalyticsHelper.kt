/*
 * Sends named events to Firebase Analytics: each helper maps one app action to a fixed event name
 * and, where needed, a parameter bundle.
 */
package group.deny.platform_google

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's Firebase Analytics events (the Google platform's analytics). */
open class AnalyticsHelper(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * A null params bundle logs the event with no parameters, as the no-argument helpers below do.
     */
    fun logEvent(name: String, params: Bundle? = null) = analytics.logEvent(name, params)

    /**
     * The Float total is widened to Double for the value parameter, so 4.99f is sent as about
     * 4.98999977.
     */
    fun logPurchase(total: Float, currency: String) =
        logEvent("purchase", bundleOf("value" to total.toDouble(), "currency" to currency))

    fun logAddToWishlist() = logEvent("add_to_wishlist")

    fun logCheckIn() = logEvent("check_in")

    /** The send-gift button of a page ([position]: which page) was tapped. */
    fun sendGiftClick(position: String) = logEvent("send_gift_click", bundleOf("position" to position))

    fun logDragSort() = logEvent("lib_drag_sort")

    fun trackMenuCatalog() = logEvent("lib_dia_menu_catalog")

    fun trackMenuDelete() = logEvent("lib_dia_menu_delete")

    fun trackMenuDetail() = logEvent("lib_dia_menu_detail")

    fun trackMenuMoveOut() = logEvent("lib_dia_menu_move_out")

    fun trackMenuRead() = logEvent("lib_dia_menu_read")
}
