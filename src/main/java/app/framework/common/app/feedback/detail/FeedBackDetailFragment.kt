/*
 * Shows one feedback thread as a pull-to-refresh list and opens image previews. The feed id
 * arrives through arguments in onCreate, and the view model is built from it lazily on first use
 * in onViewCreated. The view model's feedListSubject drives the screen: a success replaces the
 * rows while the spinner is on and appends them otherwise, and an error shows the error view only
 * when nothing is listed. Swipe refresh, the error view's retry and ReloadWithRefreshing all call
 * requestFeedListList. The spinner's state when the answer arrives decides between replacing and
 * appending.
 */
package app.framework.common.app.feedback.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.feedback.preview.PreviewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.StatusLayoutPresenter
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.FeedDetailBinding
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import feeditem.FeedDetailItem
import feeditem.FeedHeaderItem
import feeditem.FeedReplyItem
import feeditem.FeedUserReplyItem
import model.Feed
import model.FeedDetailEntry
import org.json.JSONObject

class FeedBackDetailFragment : BaseFragment<FeedDetailBinding>(), ScreenAutoTracker {

    /**
     * Set from the arguments in onCreate. mViewModel reads it only on first access, so it must be
     * set before mViewModel is first touched, or the factory receives DEFAULT_FLAG.
     */
    var feedId: Int = DEFAULT_FLAG

    /**
     * Created on first access by a factory built from feedId and 0. ViewModelProvider returns the
     * same instance for this fragment when its view is rebuilt.
     */
    val mViewModel by lazy { ViewModelProvider(this, FeedBackDetailViewModelFactory(feedId, 0)).get(FeedBackDetailViewModel::class.java) }

    /**
     * The dollar sign is escaped so Kotlin does not read it as a string template.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "feedback_details")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When the key is absent, the feed id stays 0.
            feedId = it.getInt("feed_id", 0)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedDetailBinding {
        return FeedDetailBinding.bind(inflater.inflate(R.layout.feed_back_detail_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeOn(mainThread) posts each event to the main looper, so handling runs after this
        // method returns, by which time mStateHelper below has been assigned. The subscription is
        // added to disposables.
        mViewModel.feedListSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.state) {
                    SuccessState -> {
                        mStateHelper.showContent()
                        val list1 = it.data
                        if (list1 != null) {
                            // An active spinner means a swipe or ReloadWithRefreshing started the
                            // load, so the rows are rebuilt with a header and replace the list.
                            // Otherwise the entries are appended, and only an empty adapter makes
                            // the first feed a header: the initial load gets a header, and later
                            // answers become user replies.
                            if (binding.feedDetailRefresh.isRefreshing) {
                                binding.feedDetailRefresh.isRefreshing = false
                                adapter.setNewData(list1.buildItems(true).toMutableList<Any>())
                            } else {
                                adapter.addData(list1.buildItems(adapter.data.isEmpty()))
                                adapter.notifyDataSetChanged()
                            }
                        }
                        adapter.loadMoreComplete()
                    }
                    LoadingState -> {}
                    // Shows the content and stops the spinner without changing the rows.
                    EndState -> {
                        mStateHelper.showContent()
                        binding.feedDetailRefresh.isRefreshing = false
                    }
                    is ErrorState -> {
                        binding.feedDetailRefresh.isRefreshing = false
                        // When rows are already listed, a failure keeps them on screen. Only an
                        // empty list switches to the error view.
                        if (adapter.data.isEmpty()) {
                            mStateHelper.showError()
                        }
                    }
                    else -> {}
                }
            }.also { disposables.add(it) }

        binding.toolbar.title = getString(R.string.feed_back_detail_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding.feedDetailList.layoutManager = LinearLayoutManager(requireContext())
        binding.feedDetailList.adapter = adapter

        // The widget turns its spinner on when the user pulls, so the answer to this request takes
        // the replace path of the success branch.
        disposables.add(binding.feedDetailRefresh
            .refreshes()
            .doOnNext { mViewModel.requestFeedListList() }
            .subscribe())
        binding.feedDetailRefresh.setScollUpChild(binding.feedDetailList)

        // Opens the reply dialog; a sent reply reloads the thread with the spinner on, so the new
        // list replaces the current one.
        binding.feedReplySubmit.setOnClickListener(FeedBackDetailClickListener(this, FeedBackDetailClickListener.ACTION_REPLY))

        // The error view's retry requests the list without turning the spinner on. Its answer
        // therefore appends to the empty adapter, which makes the first feed the header.
        mStateHelper = StatusLayoutPresenter(binding.feedDetailStatus).also {
            it.bindLifecycle(viewLifecycleOwner)
            it.setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
            it.showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mViewModel.requestFeedListList()
            }
        }

        adapter.apply {
            // Load more is switched off; new rows arrive only through the subject handler above.
            setEnableLoadMore(false)
            setOnItemChildClickListener { adapter, view, position ->
                val reply = adapter.getItem(position) as FeedDetailItem? ?: return@setOnItemChildClickListener
                // A tap opens the preview with the images from the first slot up to the tapped
                // one, starting at the first: tapping slot 3 of a four-image feed passes images 0
                // to 2 and shows image 0. The header and user-reply ids read the Feed of either of
                // those item classes, while the staff-reply ids accept only a FeedReplyItem.
                when (view.id) {
                    R.id.feedback_detail_image_1 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        // The count check guards the index reads below when the list is shorter
                        // than the slot number.
                        if (image1InRange(images)) {
                            showImage(arrayOf(images[0]))
                        }
                    }
                    R.id.feedback_detail_image_2 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image2InRange(images)) {
                            showImage(arrayOf(images[0], images[1]))
                        }
                    }
                    R.id.feedback_detail_image_3 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image3InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2]))
                        }
                    }
                    R.id.feedback_detail_image_4 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image4InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2], images[3]))
                        }
                    }
                    R.id.feedback_reply_image_1 -> {
                        if (reply !is FeedReplyItem) return@setOnItemChildClickListener
                        val images = reply.reply.images
                        if (image1InRange(images)) {
                            showImage(arrayOf(images[0]))
                        }
                    }
                    R.id.feedback_reply_image_2 -> {
                        if (reply !is FeedReplyItem) return@setOnItemChildClickListener
                        val images = reply.reply.images
                        if (image2InRange(images)) {
                            showImage(arrayOf(images[0], images[1]))
                        }
                    }
                    R.id.feedback_reply_image_3 -> {
                        if (reply !is FeedReplyItem) return@setOnItemChildClickListener
                        val images = reply.reply.images
                        if (image3InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2]))
                        }
                    }
                    R.id.feedback_reply_image_4 -> {
                        if (reply !is FeedReplyItem) return@setOnItemChildClickListener
                        val images = reply.reply.images
                        if (image4InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2], images[3]))
                        }
                    }
                    R.id.feedback_reply_user_image_1 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image1InRange(images)) {
                            showImage(arrayOf(images[0]))
                        }
                    }
                    R.id.feedback_reply_user_image_2 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image2InRange(images)) {
                            showImage(arrayOf(images[0], images[1]))
                        }
                    }
                    R.id.feedback_reply_user_image_3 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image3InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2]))
                        }
                    }
                    R.id.feedback_reply_user_image_4 -> {
                        val feed: Feed
                        if (reply is FeedHeaderItem) {
                            feed = reply.feed
                        } else if (reply is FeedUserReplyItem) {
                            feed = reply.feed
                        } else return@setOnItemChildClickListener
                        val images = feed.feedImages
                        if (image4InRange(images)) {
                            showImage(arrayOf(images[0], images[1], images[2], images[3]))
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the list has at least one entry, so index 0 can be read; the three functions below
     * do the same for two, three and four entries.
     */
    private fun image1InRange(images: List<String>): Boolean {
        return images.size >= 1
    }

    private fun image2InRange(images: List<String>): Boolean {
        return images.size >= 2
    }

    private fun image3InRange(images: List<String>): Boolean {
        return images.size >= 3
    }

    private fun image4InRange(images: List<String>): Boolean {
        return images.size >= 4
    }

    /**
     * The preview always opens at position 0 of the given array.
     */
    private fun showImage(images: Array<String>) {
        PreviewActivity.start(requireActivity(), images, 0)
    }

    override fun onDestroyView() {
        // Stops the spinner while the binding is still reachable, before the base class takes down
        // the view.
        binding.feedDetailRefresh.isRefreshing = false
        super.onDestroyView()
    }

    /**
     * Screen name reported through ScreenAutoTracker; it matches the title sent in
     * getTrackProperties.
     */
    override fun getScreenUrl(): String {
        return "feedback_details"
    }

    /**
     * Copies the list, element by element, into a new array of the same size.
     */
    fun MutableList<String>.toStringArray(): Array<String> {
        return Array<String>(size) { this[it] }
    }

    /**
     * Assigned in onViewCreated; the subject handler and the retry use it after that.
     */
    internal lateinit var mStateHelper: StatusLayoutPresenter
    /**
     * Lives on the fragment rather than on the view, so its rows persist when the view is rebuilt,
     * and onViewCreated attaches the rows to the new list.
     */
    internal val adapter = DetailAdapter()

    companion object {
        const val DEFAULT_FLAG = 0

        // Turns entries into rows in order. A feed becomes the header only when it is the first
        // row produced and isRefresh is true; otherwise it becomes a user reply, and each reply
        // follows its own entry's feed. For entries [A feed, B reply, C feed and reply] with
        // isRefresh true, the rows are Header A, Reply B, UserReply C, Reply C; with false, A
        // becomes a UserReply. When the first entry holds only a reply, no row becomes a header.
        fun List<FeedDetailEntry>.buildItems(isRefresh: Boolean): ArrayList<FeedDetailItem> {
            return ArrayList<FeedDetailItem>().also { list ->
                forEach {
                    it.feed?.also { feed ->
                        if (list.isEmpty() && isRefresh) {
                            list.add(FeedHeaderItem(feed))
                        } else {
                            list.add(FeedUserReplyItem(feed))
                        }
                    }
                    it.reply?.also { reply ->
                        list.add(FeedReplyItem(reply))
                    }
                }
            }
        }
    }

}
