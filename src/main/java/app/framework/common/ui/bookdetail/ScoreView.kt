/*
 * Shows a star rating bar with a matching emoji for one book and sends the chosen score through a
 * ScoreViewModel. setViewModel subscribes to the model's score and submit streams on the main
 * thread, then asks for the score of bookId, so bookId must be set first. A loaded score fills the
 * bar and the emoji. submitScore posts the bar's value, and the submit stream reports back through
 * SubmitListener. Subscriptions last from setViewModel or attach until detach, when the stored
 * dispose closure ends both.
 */
package app.framework.common.ui.bookdetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout


import com.tibok.app.R

import databinding.ScoreViewBinding

import group.deny.app.util.AppUtils

import resource.ResourceState

import schedulers.UiSchedulers

import util.Errors

class ScoreView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    /**
     * Inflated without a parent, then added as the only child in init.
     */
    private val mBinding: ScoreViewBinding = ScoreViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.book_detail_score_view_layout, null, false)
    )

    /**
     * Set by setViewModel; calling submitScore before that throws, because the lateinit property
     * is still unset.
     */
    private lateinit var mViewModel: ScoreViewModel

    private var submitListener: SubmitListener? = null

    /**
     * Disposes both stream subscriptions; null means none are held, and onAttachedToWindow reads
     * that to decide whether to subscribe again.
     */
    private var mDisposeAll: (() -> Unit)? = null

    var bookId = 0

    /**
     * Called with star 0 and the whole-number rating on every bar change and on submit; it does
     * nothing until a listener is set.
     */
    private var mScoreChangeListener: (star: Int, rating: Int) -> Unit = { _, _ -> }

    val starView
        get() = mBinding.storyDevelopmentRating

    init {
        addView(mBinding.root)
    }

    @SuppressLint("CheckResult")
    fun submitScore() {
        // toInt truncates, so 4.5 stars is sent as 4; a zero rating is still reported to the
        // listener but is not posted.
        val rating = mBinding.storyDevelopmentRating.rating.toInt()
        mScoreChangeListener(0, rating)
        if (rating > 0) mViewModel.submit(bookId, mBinding.storyDevelopmentRating.rating.toInt())
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The index assumes ratings from 1 to 5, one per Score entry: rating 3.0 gives index 2 and
        // GENERAL's icon, while a zero rating hides the emoji.
        mBinding.storyDevelopmentRating.setOnRatingChangeListener { rating ->
            mBinding.storyDevelopmentEmoji.setImageResource(if (rating > 0) Score.values()[rating.toInt() - 1].iconRes else DEFAULT_VALUE)
            mBinding.storyDevelopmentEmoji.visibility = if (rating > 0) View.VISIBLE else View.GONE
            mScoreChangeListener(0, mBinding.storyDevelopmentRating.rating.toInt())
        }
    }

    fun setOnScoreChangeListener(listener: (star: Int, rating: Int) -> Unit) {
        mScoreChangeListener = listener
    }

    fun setOnSubmitListener(listener: SubmitListener) {
        submitListener = listener
    }

    fun setViewModel(viewModel: ScoreViewModel) {
        // Ends the previous model's subscriptions so that a second call doesn't deliver each
        // result twice.
        mDisposeAll?.invoke()
        mViewModel = viewModel
        // Only Success is handled: it shows the view and copies the loaded score into the bar,
        // whose stored value is then read back to pick the emoji.
        val scoreDisposable = viewModel.scoreState.hide().observeOn(UiSchedulers.mainThread()).doOnNext {
            when (it.state) {
                ResourceState.Success -> {
                    visibility = View.VISIBLE
                    it.data?.let { value ->
                        mBinding.storyDevelopmentRating.rating = value.score.rating
                        val rating = mBinding.storyDevelopmentRating.rating
                        mBinding.storyDevelopmentEmoji.apply {
                            if (rating > 0) {
                                setImageResource(Score.values()[mBinding.storyDevelopmentRating.rating.toInt() - 1].iconRes)
                                visibility = View.VISIBLE
                            } else visibility = View.GONE
                        }
                    }
                }
                else -> Unit
            }
        }.subscribe()

        // An error is shown as a toast built by Errors.errorMessage before onError runs, so the
        // listener needn't show one.
        val submitDisposable = mViewModel.submitState.hide().observeOn(UiSchedulers.mainThread()).doOnNext {
            when (it.state) {
                ResourceState.Success -> submitListener?.onSuccess()
                is ResourceState.Error -> {
                    val err_msg = Errors.errorMessage(context, it.state.desc, it.state.code)
                    AppUtils.showToast(context, err_msg)
                    submitListener?.onError()
                }
                else -> Unit
            }
        }.subscribe()
        mDisposeAll = {
            scoreDisposable.dispose()
            submitDisposable.dispose()
        }

        // Requested only after both subscriptions exist, since the subjects don't replay values
        // emitted before a subscriber attaches.
        mViewModel.searchScore(bookId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes after a detach, which also fetches the score again; the null check skips
        // this when setViewModel has already subscribed.
        if (mDisposeAll == null && ::mViewModel.isInitialized) setViewModel(mViewModel)
    }

    override fun onDetachedFromWindow() {
        mDisposeAll?.invoke()
        // Nulled so the next attach knows it must subscribe again.
        mDisposeAll = null
        super.onDetachedFromWindow()
    }

    interface SubmitListener {
        fun onSuccess()
        fun onError()
    }

    /**
     * Entries are looked up by rating minus one, so their order must follow score from 1 to 5.
     */
    enum class Score(val score: Int, val iconRes: Int) {
        HEAT(1, R.drawable.emoji_5_motion),
        BAD(2, R.drawable.emoji_2_motion),
        GENERAL(3, R.drawable.emoji_3_motion),
        HAPPY(4, R.drawable.emoji_4_motion),
        LOVE(5, R.drawable.emoji_1_motion);

        companion object
    }
}
