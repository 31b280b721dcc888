/*
 * Shows the user's submitted feedback as a paged list with pull-to-refresh. Refresh, retry and a
 * return from the submit screen request offset 0, and load-more requests the current row count.
 * Every outcome comes back through one subscriber set up in onViewCreated. Whether the swipe
 * spinner is active decides if a successful page replaces the list or extends it. The status
 * presenter switches between the content, empty and error views.
 */
package app.framework.common.app.feedback.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.StatusLayoutPresenter
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.UserFeedBinding
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import factory.ViewModelFactory
import app.model2.FeedItem
import org.json.JSONObject

class UserFeedBackFragment : BaseFragment<UserFeedBinding>(), ScreenAutoTracker {

    override fun getScreenUrl(): String {
        return "feedback_list"
    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped, so the key is the literal text $title and not a string
        // template.
        return JSONObject().put("\$title", getScreenUrl())
    }

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(5)).get(UserFeedBackViewModel::class.java)
    }

    /**
     * The adapter belongs to the fragment, not to its view, so onDestroyView leaves the loaded
     * rows in it.
     */
    val adapter = UserFeedBackAdapter()

    lateinit var mStateHelper: StatusLayoutPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the screen opened with code 100 reloads; turning the
        // spinner on makes the incoming page replace the list instead of being appended.
        if (requestCode == 100
            && resultCode == Activity.RESULT_OK
        ) {
            viewModel.requestFeedList(0)
            binding.userFeedRefresh.isRefreshing = true
        }
    }

    override fun onDestroyView() {
        binding.userFeedRefresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeOn the main thread delivers events after this method returns, by which time
        // mStateHelper has been assigned further down.
        disposables.add(viewModel.subject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                when (it.state) {
                    SuccessState -> {
                        mStateHelper.showContent()
                        it.data?.let { list ->
                            if (binding.userFeedRefresh.isRefreshing) {
                                binding.userFeedRefresh.isRefreshing = false
                                adapter.setNewData(list)
                            } else {
                                adapter.addData(list)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        adapter.loadMoreComplete()
                    }
                    LoadingState -> {
                        // nothing to show while loading
                    }
                    EndState -> {
                        // An empty reply during a refresh means no feedback remains, so the old
                        // rows are cleared first.
                        if (binding.userFeedRefresh.isRefreshing) {
                            binding.userFeedRefresh.isRefreshing = false
                            adapter.setNewData(null)
                        }
                        // With no rows the empty view is shown; with rows, the footer is told
                        // there are no further pages.
                        if (adapter.data.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            mStateHelper.showContent()
                            adapter.loadMoreEnd()
                        }
                    }
                    is ErrorState -> {
                        binding.userFeedRefresh.isRefreshing = false
                        // The full-page error appears only when nothing is listed; otherwise the
                        // rows stay and the footer reports the failed load.
                        if (adapter.data.size == 0) {
                            mStateHelper.showError()
                        }
                        adapter.loadMoreFail()
                    }
                    else -> {}
                }
            })

        binding.toolbar.title = getString(R.string.use_feed_toolbar_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener(FeedBackClickListener(this, 0))
        binding.userFeedList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@UserFeedBackFragment.adapter
        }
        binding.feedHeaderText.setOnClickListener(FeedBackClickListener(this, 1))
        // Each swipe reloads from offset 0, and the spinner stays on until the subscriber handles
        // the reply.
        disposables.add(binding.userFeedRefresh.refreshes()
            .doOnNext {
                viewModel.requestFeedList(0)
            }
            .subscribe())
        binding.userFeedRefresh.setScollUpChild(binding.userFeedList)
        StatusLayoutPresenter(binding.userFeedStatus).apply {
            bindLifecycle(this@UserFeedBackFragment.viewLifecycleOwner)
            setEmptyImageAndDesc(R.drawable.ic_empty_book_new, getString(R.string.there_is_nothing))
            // Retry uses click id 2, which goes to the listener's else branch: it shows loading
            // and then requests offset 0.
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                FeedBackClickListener(this@UserFeedBackFragment, 2)
            )
            mStateHelper = this
        }
        adapter.apply {
            // Each listener holds only the fragment, so the three separate instances behave alike.
            setOnLoadMoreListener(FeedListListener(this@UserFeedBackFragment), binding.userFeedList)
            onItemClickListener = FeedListListener(this@UserFeedBackFragment)
            onItemChildClickListener = FeedListListener(this@UserFeedBackFragment)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UserFeedBinding {
        return UserFeedBinding.bind(
            inflater.inflate(
                R.layout.user_feed_back_frag,
                container,
                false
            )
        )
    }

    companion object {
        const val DEFAULT_TAG = 0
    }

    /**
     * Copies the list into an array element by element, so a list of three strings gives a
     * three-element array in the same order.
     */
    fun List<String>.toStringArray() = Array(size) {
        get(it)
    }
}
