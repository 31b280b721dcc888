/*
 * Describes one DialogSixItem row for an Epoxy list. Callers fill inLib, title, book, sensorData
 * and three callbacks and add the model to an EpoxyController. Epoxy then builds the view in code
 * and copies the props onto it, either all of them or only those that differ from the previously
 * bound model. equals and hashCode compare the value props but check the callbacks only for null.
 * Visibility states from Epoxy become calls on the view's visible and fully-visible listeners.
 */
package app.framework.common.app.library.dialog

import android.view.View
import android.view.ViewGroup
import app.framework.common.app.home.ItemSensorData
import callback.PurchaseVisibleListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.n0_2
import java.util.BitSet
import app.model2.Book

class DialogSixItemModel_ : EpoxyModel<DialogSixItem>(), n0_2<DialogSixItem> {
    // Bits of the required props that have been assigned: 1 title, 2 book, 3 sensorData
    val assignedAttributes = BitSet(7)
    var inLib: Boolean = false
    var title: String? = null
    var book: Book? = null
    var sensorData: ItemSensorData? = null
    var listener: PurchaseVisibleListener? = null
    /**
     * These are reached through the view: visibleChangeListener gets true on state 5 and false on
     * 6, and fullVisibleChangeListener gets true on 4 and false on 3.
     */
    var visibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null

    /**
     * Before binding at this position, the base class checks that no prop changed after addTo,
     * comparing the current hashCode with the one stored when the model was added, and throws if
     * they differ.
     */
    override fun a(`object`: DialogSixItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * The required-prop checks run after super.addTo and the debug validation, in the order book,
     * sensorData, title; with none of bits 1–3 set, the message names book.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for book")
        }
        if (!assignedAttributes.get(3)) {
            throw IllegalStateException("A value is required for sensorData")
        }
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    /**
     * Checks again that bind changed nothing, then calls bind() on the view so it uses the props
     * just assigned.
     */
    override fun b(position: Int, `object`: DialogSixItem) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        `object`.bind()
    }

    override fun bind(`object`: DialogSixItem) {
        setAllProps(`object`)
    }

    override fun buildView(parent: ViewGroup): View {
        return DialogSixItem(parent.context).apply {
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        }
    }

    /**
     * The !! on book, sensorData and title throws NullPointerException if any is null, and
     * callbacks may stay null; book is already set on the view when a null sensorData or title
     * throws.
     */
    fun setAllProps(dialogSixItem: DialogSixItem) {
        dialogSixItem.visibleChangeListener = visibleChangeListener
        dialogSixItem.fullVisibleChangeListener = fullVisibleChangeListener
        dialogSixItem.book = book!!
        dialogSixItem.inLib = inLib
        dialogSixItem.sensorData = sensorData!!
        dialogSixItem.listener = listener
        dialogSixItem.title = title!!
    }

    fun id(id: String): DialogSixItemModel_ {
        super.id(id)
        return this
    }

    /**
     * Two models that differ only in which non-null lambda they hold count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is DialogSixItemModel_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (inLib != other.inLib) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (book != other.book) {
            return false
        }
        if (sensorData != other.sensorData) {
            return false
        }
        if ((listener == null) != (other.listener == null)) {
            return false
        }
        if ((visibleChangeListener == null) != (other.visibleChangeListener == null)) {
            return false
        }
        return (fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null)
    }

    override fun getDefaultLayout(): Int {
        // buildView creates the view, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun hashCode(): Int {
        // Fields are mixed in the same order as equals, with callbacks counting 1 when set, so
        // equal models hash equally; Int overflow wraps.
        var result = (super.hashCode() * 28629151 + (if (inLib) 1 else 0)) * 31
        result = (result + (title?.hashCode() ?: 0)) * 31
        result = (result + (book?.hashCode() ?: 0)) * 31
        result = (result + (sensorData?.hashCode() ?: 0)) * 31
        result = (result + (if (listener != null) 1 else 0)) * 31
        result = (result + (if (visibleChangeListener != null) 1 else 0)) * 31
        return result + (if (fullVisibleChangeListener != null) 1 else 0)
    }

    /**
     * This override and the id, show and spanSizeOverride overrides below delegate to EpoxyModel
     * and return this, so calls can be chained.
     */
    override fun hide(): EpoxyModel<DialogSixItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<DialogSixItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<DialogSixItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float, percentVisibleWidth: Float,
        totalViewHeight: Int, totalViewWidth: Int, view: DialogSixItem
    ) {
        view.book?.name
        System.identityHashCode(view)
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            totalViewHeight,
            totalViewWidth,
            view
        )

    }

    // Forwards impression changes of the item to its visibility listeners
    override fun onVisibilityStateChanged(visibilityState: Int, view: DialogSixItem) {
        val dialogSixItem = view
        // Each listener call passes the view's sensorData, which may be null; states 0 to 2 and
        // unknown values call no listener.
        when (visibilityState) {
            0 -> {
                dialogSixItem.book?.name
            }
            1 -> {
                dialogSixItem.book?.name
            }
            2 -> {
                dialogSixItem.book?.name
            }
            3 -> {
                dialogSixItem.fullVisibleChangeListener?.invoke(false, dialogSixItem.sensorData)
                dialogSixItem.book?.name
            }
            4 -> {
                dialogSixItem.fullVisibleChangeListener?.invoke(true, dialogSixItem.sensorData)
                dialogSixItem.book?.name
            }
            5 -> {
                dialogSixItem.visibleChangeListener?.invoke(true, dialogSixItem.sensorData)
                dialogSixItem.book?.name
                dialogSixItem.book?.id
            }
            6 -> {
                dialogSixItem.visibleChangeListener?.invoke(false, dialogSixItem.sensorData)
                dialogSixItem.book?.name
            }
            else -> {}
        }
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<DialogSixItem> {
        // With the bits cleared, addTo rejects the model until the bits for book, sensorData and
        // title are set again.
        assignedAttributes.clear()
        inLib = false
        title = null
        book = null
        sensorData = null
        listener = null
        visibleChangeListener = null
        fullVisibleChangeListener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<DialogSixItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<DialogSixItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "DialogSixItemModel_{inLib_Boolean=" + inLib + ", title_String=" + title + ", book_Book=" + book +
            ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString()
    }

    /**
     * Only the callbacks are detached; book, title, inLib and sensorData stay on the view until
     * the next bind.
     */
    override fun unbind(`object`: DialogSixItem) {
        super.unbind(`object`)
        `object`.listener = null
        `object`.visibleChangeListener = null
        `object`.fullVisibleChangeListener = null
    }

    /**
     * A previous model of another class gets a full setAllProps; otherwise only the differing
     * props are copied. Example: book, title and sensorData are the same, inLib was false and is
     * now true, so only inLib is assigned. A callback is copied only when exactly one side is
     * null.
     */
    override fun bind(`object`: DialogSixItem,
                      previouslyBoundModel: EpoxyModel<*>) {
        val dialogSixItemModel = `object`

        if (previouslyBoundModel !is DialogSixItemModel_) {
            setAllProps(dialogSixItemModel)
        } else {
            if (visibleChangeListener == null != (previouslyBoundModel.visibleChangeListener == null)) {
                dialogSixItemModel.visibleChangeListener = visibleChangeListener
            }
            if (fullVisibleChangeListener == null  != (previouslyBoundModel.fullVisibleChangeListener == null)) {
                dialogSixItemModel.fullVisibleChangeListener = fullVisibleChangeListener
            }
            if (book != previouslyBoundModel.book) {
                // This runs only when book differs, so a null book following a non-null one throws
                // here.
                dialogSixItemModel.book = this.book!!
            }
            if (inLib != previouslyBoundModel.inLib) {
                dialogSixItemModel.inLib = this.inLib
            }
            if (sensorData != previouslyBoundModel.sensorData) {
                dialogSixItemModel.sensorData = this.sensorData!!
            }
            if ((listener == null) != (previouslyBoundModel.listener == null)) {
                dialogSixItemModel.listener = listener
            }
            if (title != previouslyBoundModel.title) {
                dialogSixItemModel.title = this.title!!
            }
        }
    }

    override fun id(vararg ids: Number?): EpoxyModel<DialogSixItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<DialogSixItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<DialogSixItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<DialogSixItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<DialogSixItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<DialogSixItem> {
        super.id(key, id)
        return this
    }

    /**
     * The row spans every column of a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    /**
     * Every instance reports view type 0, so RecyclerView pools these views together.
     */
    override fun getViewType(): Int = 0
}
