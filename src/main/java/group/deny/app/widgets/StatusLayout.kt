package group.deny.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tibok.app.R

/**
 * Shows either its own children (the content) or one state view above them: loading, empty, empty
 * with recommendations, or error. Each state view is inflated the first time it is needed.
 */
class StatusLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class State(val layout: Int) {
        CONTENT(0),
        LOADING(R.layout.state_loading),
        EMPTY(R.layout.state_empty),
        EMPTY_RECOMMEND(R.layout.state_empty_recommend),
        ERROR(R.layout.state_error)
    }

    private val stateViews = HashMap<State, View>()

    var state: State = State.CONTENT
        private set

    fun showState(state: State, animate: Boolean) {
        if (state != State.CONTENT) getStateView(state)
        this.state = state
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val visible = if (child in stateViews.values) child === stateViews[state] else state == State.CONTENT
            child.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun getStateView(state: State, id: Int): View = getStateView(state).findViewById(id)

    private fun getStateView(state: State): View = stateViews.getOrPut(state) {
        LayoutInflater.from(context).inflate(state.layout, this, false).also {
            it.visibility = View.GONE
            addView(it)
        }
    }

    /** The empty-with-recommendations state's view (inflated on first use). */
    fun getEmptyRecommendView(): View = getStateView(State.EMPTY_RECOMMEND)
}
