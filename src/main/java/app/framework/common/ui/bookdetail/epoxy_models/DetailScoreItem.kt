package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.framework.common.ui.bookdetail.ScoreView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.ScoreViewBinding

/** The user's stars for the book, with the face that goes with them; a change is handed on. */
@EpoxyModelClass(layout = R.layout.book_detail_score_view_layout)
abstract class DetailScoreItem : ViewBindingEpoxyModelWithHolder<ScoreViewBinding>() {
    /** The row takes the grid's whole width. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    @EpoxyAttribute
    var rating: Float = 0f

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onRate: ((Int) -> Unit)? = null

    override fun ScoreViewBinding.bind() {
        storyDevelopmentRating.rating = rating
        showFace(rating)
        storyDevelopmentRating.setOnRatingChangeListener {
            showFace(it)
            if (it > 0) onRate?.invoke(it.toInt())
        }
    }

    private fun ScoreViewBinding.showFace(rating: Float) {
        // As ScoreView: the entry at n - 1 is the face for n stars; no stars, no face.
        storyDevelopmentEmoji.visibility = if (rating > 0) View.VISIBLE else View.GONE
        if (rating > 0) storyDevelopmentEmoji.setImageResource(ScoreView.Score.values()[rating.toInt() - 1].iconRes)
    }
}
