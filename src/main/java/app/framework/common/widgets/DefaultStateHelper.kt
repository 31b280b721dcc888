package app.framework.common.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.tibok.app.R
import group.deny.app.widgets.StatusLayout

/**
 * Puts a page's StatusLayout in one state (content, loading, empty, empty with recommended books,
 * error) and fills the state views with the page's icon, words and retry action.
 */
class DefaultStateHelper(private val statusLayout: StatusLayout) {

    private var emptyIcon = 0
    private var emptyText: String? = null
    private var errorIcon = 0
    private var errorText: String? = null
    private var errorMessage: String? = null
    private var retry: (() -> Unit)? = null
    private var hasEmptyRecommend = false

    /** The retry action is dropped with the view, so a destroyed page's action is not kept. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) retry = null
        })
    }

    fun attachLifecycle(owner: LifecycleOwner) = bindLifecycle(owner)

    fun bindLifecycleOwner(owner: LifecycleOwner) = bindLifecycle(owner)

    fun setEmptyState(icon: Int, text: String) {
        emptyIcon = icon
        emptyText = text
    }

    fun setEmptyView(icon: Int, text: String) = setEmptyState(icon, text)

    fun setErrorIcon(icon: Int, text: String) {
        errorIcon = icon
        if (text.isNotEmpty()) errorText = text
    }

    /** The error state's words and what its retry button does. */
    fun setErrorRetry(text: String, retry: () -> Unit) {
        errorText = text
        this.retry = retry
    }

    fun setErrorListener(text: String, retry: () -> Unit) = setErrorRetry(text, retry)

    fun setErrorView(text: String, retry: () -> Unit) = setErrorRetry(text, retry)

    fun setErrorState(text: String, retry: () -> Unit) = setErrorRetry(text, retry)

    fun setErrorState(text: String, listener: View.OnClickListener) = setErrorRetry(text) { listener.onClick(statusLayout) }

    /** The retry action gets the retry button and the state layout. */
    fun setupError(text: String, retry: (View, StatusLayout) -> Unit) =
        setErrorRetry(text) { retry(statusLayout.getStateView(StatusLayout.State.ERROR, R.id.state_error_retry), statusLayout) }

    /** The message under the error icon for the last failure (the server's words or a plain one). */
    fun setErrorMessage(message: String?) {
        errorMessage = message
        if (statusLayout.state == StatusLayout.State.ERROR) fillError()
    }

    fun setErrorText(message: String?) = setErrorMessage(message)

    /**
     * The empty state gets a titled list of recommended books under its words; it shows at once
     * only if the page is empty now.
     */
    fun setEmptyRecommend(
        text: String,
        title: String,
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        itemTouchListener: RecyclerView.OnItemTouchListener?,
        decoration: RecyclerView.ItemDecoration?,
    ) {
        val state = StatusLayout.State.EMPTY_RECOMMEND
        (statusLayout.getStateView(state, R.id.state_empty_desc) as TextView).text = text
        (statusLayout.getStateView(state, R.id.state_empty_recommend_title) as TextView).text = title
        val list = statusLayout.getStateView(state, R.id.state_empty_recommend) as RecyclerView
        list.layoutManager = layoutManager
        list.adapter = adapter
        itemTouchListener?.let { list.addOnItemTouchListener(it) }
        decoration?.let { if (list.itemDecorationCount == 0) list.addItemDecoration(it) }
        hasEmptyRecommend = true
        if (statusLayout.state == StatusLayout.State.EMPTY) empty()
    }

    fun content() = statusLayout.showState(StatusLayout.State.CONTENT, false)

    fun loading() = statusLayout.showState(StatusLayout.State.LOADING, false)

    fun empty() {
        if (hasEmptyRecommend) return statusLayout.showState(StatusLayout.State.EMPTY_RECOMMEND, false)
        statusLayout.showState(StatusLayout.State.EMPTY, false)
        if (emptyIcon != 0) (statusLayout.getStateView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView).setImageResource(emptyIcon)
        emptyText?.let { (statusLayout.getStateView(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).text = it }
    }

    fun error() {
        statusLayout.showState(StatusLayout.State.ERROR, false)
        fillError()
    }

    fun showContent() = content()

    fun showLoading() = loading()

    fun showEmpty() = empty()

    fun showError() = error()

    private fun fillError() {
        if (errorIcon != 0) (statusLayout.getStateView(StatusLayout.State.ERROR, R.id.state_error_image) as ImageView).setImageResource(errorIcon)
        (errorMessage ?: errorText)?.let { (statusLayout.getStateView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = it }
        val retryButton = statusLayout.getStateView(StatusLayout.State.ERROR, R.id.state_error_retry)
        retryButton.visibility = if (retry == null) View.GONE else View.VISIBLE
        retryButton.setOnClickListener {
            errorMessage = null
            retry?.invoke()
        }
    }
}
