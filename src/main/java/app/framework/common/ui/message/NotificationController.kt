/*
 * Builds the Epoxy list of notifications from its own copy of the data. It makes one
 * notificationItem per notification and at most one footer row for loading, load failure or end.
 * Callers replace the list with setData or append a page with addData, and each change calls
 * requestModelBuild. Edit mode and a set of selected notification ids shape every item. Toggling a
 * checkbox updates the set and rebuilds, while exiting edit mode, or deleting in edit mode, clears
 * the set. Single-item deletes are only forwarded to the listener given to
 * setOnSingleItemDeleteListener.
 */
package app.framework.common.ui.message

import app.framework.common.ui.home.epoxy_models.LoadMoreEndItem
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItem
import app.framework.common.ui.home.epoxy_models.LoadMoreItem
import bc.Notification
import com.airbnb.epoxy.EpoxyController
import group.deny.app.util.LinkTextHelper

class NotificationController(
    private val clickLinkListener: LinkTextHelper.ClickLinkListener
) : EpoxyController() {

    private val totalNotifications = mutableListOf<Notification>()

    private var isEditMode = false

    /**
     * Holds notification ids rather than list positions, so a selection stays tied to its
     * notification when other rows are added or removed.
     */
    private val selectedItems = mutableSetOf<Int>()

    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    private var singleItemDeleteListener: ((Int) -> Unit)? = null

    fun setOnSingleItemDeleteListener(singleItemDeleteListener: (id: Int) -> Unit) {
        this.singleItemDeleteListener = singleItemDeleteListener
    }

    fun setData(notifications: List<Notification>) {
        totalNotifications.clear()
        totalNotifications.addAll(notifications)
        requestModelBuild()
    }

    fun getTotalItemCount(): Int {
        return totalNotifications.size
    }

    /**
     * Clears every footer flag, so the footer disappears until a show method is called again.
     */
    fun addData(notifications: List<Notification>) {
        totalNotifications.addAll(notifications)
        resetLoadMoreState()
        requestModelBuild()
    }

    /**
     * Returns how many notifications remain. exitEditMode already rebuilds, so only the other
     * branch requests a build.
     */
    fun deleteData(ids: IntArray): Int {
        val deleteIdsSet = ids.toSet()
        totalNotifications.removeAll { deleteIdsSet.contains(it.id) }

        if (isEditMode) {
            exitEditMode()
        } else {
            requestModelBuild()
        }

        return totalNotifications.size
    }

    /**
     * Only clears the flags; no rebuild is requested here.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun enterEditMode() {
        isEditMode = true
        requestModelBuild()
    }

    fun exitEditMode() {
        selectedItems.clear()
        isEditMode = false
        requestModelBuild()
    }

    /**
     * Returns the live set that this controller keeps changing, not a copy.
     */
    fun getSelectedItems() = selectedItems

    override fun buildModels() {
        // With no notifications no models are built, so no footer shows either.
        if (totalNotifications.isEmpty()) return

        totalNotifications.forEachIndexed { _, notification ->
            notificationItem {
                id("notificationItem ${notification.id}")
                message(notification)
                editMode(isEditMode)
                selected(selectedItems.contains(notification.id))
                listener(clickLinkListener)
                onDeleteItem {
                    singleItemDeleteListener?.invoke(it)
                }
                onSelectChanged { id, checked ->
                    if (checked) {
                        selectedItems.add(id)
                    } else {
                        selectedItems.remove(id)
                    }
                    requestModelBuild()
                }
            }
        }

        // When several flags are set, ended wins over failed, and failed wins over loading.
        if (showLoadMoreEnded) {
            add(LoadMoreEndItem().apply {
                prepare()
            })
        } else if (showLoadMoreFailed) {
            add(LoadMoreFailedItem().apply {
                prepare()
            })
        } else if (showLoadMore) {
            add(LoadMoreItem().apply {
                prepare()
            })
        }
    }
}
