/*
 * Reloads the thread and turns the spinner on, so the answer replaces the listed rows.
 */
package app.framework.common.app.feedback.detail

internal class ReloadWithRefreshing(private val fragment: FeedBackDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.mViewModel.requestFeedListList()
        fragment.binding.feedDetailRefresh.isRefreshing = true
    }

}
