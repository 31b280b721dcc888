/*
 * Keeps an in-memory list of notification messages and turns it into Epoxy models for a list
 * screen. The list is filled by setData or addData, and trimmed by delete or deleteData. Every
 * mutator calls requestModelBuild, so buildModels runs afterwards. That build emits a header, then
 * one row per message, then at most one load-more footer chosen from three flags. Item callbacks
 * are forwarded to the optional listener properties, so those listeners must be set before rows
 * are clicked or scrolled.
 */
package app.framework.common.app.message

import android.view.View
import app.framework.common.app.home.epoxy_models.loadMoreEndedItem
import app.framework.common.app.home.epoxy_models.loadMoreFailedItem
import app.framework.common.app.home.epoxy_models.loadMoreViewItem
import com.airbnb.epoxy.EpoxyController
import app.model2.NotificationMessage
import dates.isSameDay

/**
 * The type value is passed to the header row and is part of its model id.
 */
class NotificationController(val type: Int) : EpoxyController() {

    /**
     * Insertion order here is display order, and it is what the sameDay check compares against.
     */
    private val totalNotifications = mutableListOf<NotificationMessage>()

    var clickMessageListener: ((message: NotificationMessage) -> Unit)? = null
    var actionListener: ((message: NotificationMessage, id: View) -> Unit)? = null
    var expandListener: ((message: NotificationMessage) -> Unit)? = null
    /**
     * Receives the message and the visibility flag, in that order.
     */
    var messageItemVisibleChangeListener: ((message: NotificationMessage, isAlmostShown: Boolean) -> Unit)? = null
    var readAllListener: (() -> Unit)? = null

    /**
     * These flags are read only inside buildModels, so changing them has no visible effect until a
     * rebuild is requested.
     */
    private var showReadAll: Boolean = false
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    override fun buildModels() {
        // An empty list produces no models at all, so neither the header nor any footer appears.
        if (totalNotifications.isEmpty()) {
            return
        }

        notificationTopItem {
            id("notificationBookItem ${this@NotificationController.type}")
            type(this@NotificationController.type)
            showReadAll(this@NotificationController.showReadAll)
            listener { this@NotificationController.readAllListener?.invoke() }
        }

        // The first row is never sameDay, because of the index > 0 check.
        totalNotifications.forEachIndexed { index, notificationMessage ->

            // Timestamps are in seconds; compared in milliseconds
            val sameDay = index > 0 &&
                (totalNotifications[index - 1].timestamp * 1000).isSameDay(notificationMessage.timestamp * 1000)

            // The branches are tested in order. A book with a non-zero id wins even when content
            // is non-empty, and content is only checked when that test fails.
            when {
                notificationMessage.book != null && notificationMessage.book.id != 0 -> {
                    notificationBookItem {
                        id("notificationBookItem ${notificationMessage.id}")
                        message(notificationMessage)
                        sameDay(sameDay)
                        listener { m -> this@NotificationController.clickMessageListener?.invoke(m) }
                        actionListener { m, view ->
                            this@NotificationController.actionListener?.invoke(m, view)
                        }
                        expandListener { m ->
                            this@NotificationController.expandListener?.invoke(m)
                        }
                        visibleChangeListener { b, m ->
                            this@NotificationController.onItemVisibleChangeListener(m, b)
                        }
                        // The full-visibility callback is set to a no-op on every row type.
                        fullVisibleChangeListener { _, _ -> }
                    }
                }
                notificationMessage.content.isNotEmpty() -> {
                    notificationActiveItem {
                        id("notificationActiveItem ${notificationMessage.id}")
                        message(notificationMessage)
                        sameDay(sameDay)
                        listener { m -> this@NotificationController.clickMessageListener?.invoke(m) }
                        actionListener { m, view ->
                            this@NotificationController.actionListener?.invoke(m, view)
                        }
                        expandListener { m ->
                            this@NotificationController.expandListener?.invoke(m)
                        }
                        visibleChangeListener { b, m ->
                            this@NotificationController.onItemVisibleChangeListener(m, b)
                        }
                        fullVisibleChangeListener { _, _ -> }
                    }
                }
                else -> {
                    notificationItem {
                        id("notificationItem ${notificationMessage.id}")
                        message(notificationMessage)
                        sameDay(sameDay)
                        listener { m -> this@NotificationController.clickMessageListener?.invoke(m) }
                        actionListener { m, view ->
                            this@NotificationController.actionListener?.invoke(m, view)
                        }
                        visibleChangeListener { b, m ->
                            this@NotificationController.onItemVisibleChangeListener(m, b)
                        }
                        fullVisibleChangeListener { _, _ -> }
                    }
                }
            }

        }

        // Footer priority is ended, then failed, then loadMore. For example, if ended and failed
        // are both true, only the ended item is built.
        if (showLoadMoreEnded) {
            loadMoreEndedItem {
                id("loadMoreEndedItem")
                bgAlpha(true)
            }
        } else {
            when {
                showLoadMoreFailed -> {
                    loadMoreFailedItem {
                        id("loadMoreFailedItem")
                    }
                }
                showLoadMore -> {
                    loadMoreViewItem {
                        id("loadMoreViewItem")
                    }
                }
            }
        }
    }

    /**
     * Item callbacks supply (Boolean, message), and this swaps them into the (message, Boolean)
     * order of the public listener.
     */
    private fun onItemVisibleChangeListener(t: NotificationMessage, c: Boolean) {
        messageItemVisibleChangeListener?.invoke(t, c)
    }

    /**
     * A rebuild is requested only when the value actually changes.
     */
    fun setShowReadAll(showReadAll: Boolean) {
        if (this.showReadAll != showReadAll) {
            this.showReadAll = showReadAll
            requestModelBuild()
        }
    }

    /**
     * Replaces the whole list, an empty one too.
     */
    fun setData(notifications: List<NotificationMessage>) {
        // The old contents are dropped before the new ones are added.
        totalNotifications.clear()
        totalNotifications.addAll(notifications)
        requestModelBuild()
    }

    /**
     * This counts messages only; the header and footer rows are not included.
     */
    val totalItemCount
        get() = totalNotifications.size

    /**
     * The load-more flags are cleared before the rebuild, so no footer shows until one of the show
     * methods is called again.
     */
    fun addData(notifications: List<NotificationMessage>) {
        totalNotifications.addAll(notifications)
        resetLoadMoreState()
        requestModelBuild()
    }

    /**
     * Out-of-range indexes return null instead of throwing. With 3 items, both -1 and 3 give null.
     */
    fun getItemDate(i: Int): NotificationMessage? {
        return if (i < 0 || i >= totalNotifications.size) {
            null
        } else {
            totalNotifications[i]
        }
    }

    /**
     * Every message with that id is removed, duplicates included. A rebuild is requested even when
     * nothing matched.
     */
    fun delete(messageId: Int) {
        totalNotifications.removeAll { it.id == messageId }
        requestModelBuild()
    }

    /**
     * The ids are put in a set so each lookup is a set check, and the method returns how many
     * messages remain.
     */
    fun deleteData(ids: IntArray): Int {
        val idSet = ids.toSet()
        totalNotifications.removeAll(totalNotifications.filter {
            idSet.contains(it.id)
        })
        requestModelBuild()
        return totalNotifications.size
    }

    /**
     * Only the first message with the id is updated. If none matches, indexOfFirst gives -1, the
     * takeIf filters it out, and no rebuild happens.
     */
    fun refresh(messageId: Int) {
        totalNotifications.indexOfFirst { it.id == messageId }
            .takeIf { it > -1 }
            ?.let {
                totalNotifications[it] = totalNotifications[it].withRefreshed()
                requestModelBuild()
            }
    }

    /**
     * Each element is replaced in place by its withRefreshed result before a single rebuild.
     */
    fun refreshAll() {
        totalNotifications.forEachIndexed { index, notificationMessage ->
            totalNotifications[index] = notificationMessage.withRefreshed()
        }

        requestModelBuild()
    }

    /**
     * Setting one flag never clears the others. If failed is already true, this still leaves the
     * failed footer showing.
     */
    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    /**
     * This does not request a rebuild itself, so callers must do it, as addData does.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }
}
