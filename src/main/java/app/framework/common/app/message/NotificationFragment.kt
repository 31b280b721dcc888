/*
 * Shows a paged list of messages for one message type, taken from the fragment arguments, using
 * NotificationViewModel for data and a NotificationController that renders Epoxy models into a
 * RecyclerView. onViewCreated first wires the controller's item callbacks to view-model actions
 * and analytics, then sets up the load-more scroll listener and two status layouts, one for the
 * whole page and one for the list area. Last, it subscribes on the main thread to the view model's
 * streams. A first-page result replaces the list and resets the set of seen ids; later pages are
 * filtered against that set before being appended.
 */
package app.framework.common.app.message

import router.AccessChecker
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.util.ViewFinder
import com.airbnb.epoxy.OnModelBuildFinishedListener
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.FeedBackDetailViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.MessageListBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import org.json.JSONObject
import result.EndState
import result.ErrorState
import result.LoadMoreEndState
import result.SuccessState
import factory.ViewModelFactory

class NotificationFragment : BaseFragment<MessageListBinding>(), ScreenAutoTracker {

    /**
     * The type falls back to 2 both when the "type" key is missing and when the fragment has no
     * arguments at all. Every per-type branch below keys on this value.
     */
    private val typeLazy = lazy {
        arguments?.getInt("type", 2) ?: 2
    }

    /**
     * Example: type 3 gives "notification_comment", while types 2 and 4 both fall to
     * "notification". The same value feeds the screen URL and the "$title" property, so the two
     * always match.
     */
    private val pageTitleLazy = lazy {
        when (type) {
            1 -> "notification_system"
            3 -> "notification_comment"
            else -> "notification"
        }
    }

    /**
     * The factory reads the lazy type, so the first access to the view model also reads the
     * fragment arguments.
     */
    internal val viewModel: NotificationViewModel by viewModels(factoryProducer = { FeedBackDetailViewModelFactory(type, 3) })

    val type: Int by typeLazy

    override fun getScreenUrl(): String = pageTitleLazy.value

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply { put("\$title", pageTitleLazy.value) }
    }

    /**
     * Used here only to start and cancel the per-message show timer when items change visibility.
     */
    private val homeViewModel: SensorsAnalyticsViewModel by viewModels(factoryProducer = { ViewModelFactory(9) })

    /**
     * The single tracker instance is attached in onResume and detached in onPause, so it follows
     * item visibility only while the fragment is resumed.
     */
    internal val epoxyVisibilityTrackerLazy = lazy { EpoxyVisibilityTracker() }
    /**
     * One task instance is created lazily and reused for every post from the model-build listener.
     */
    private val runnableLazy = lazy { NotificationRefreshTask(this) }

    internal lateinit var modelBuildListener: OnModelBuildFinishedListener

    lateinit var controller: NotificationController

    /**
     * Created in onViewCreated before the subscriptions that call setHasMoreData and setIsLoadMore
     * on it.
     */
    lateinit var loadMoreListener: NotificationLoadMoreListener
    /**
     * Covers the whole page (pageState) and carries the page-level error with its retry listener.
     */
    internal lateinit var mStateHelper: StatusLayoutPresenter
    /**
     * Covers only the list area (listState), switching between its empty, loading, error and
     * content states.
     */
    private lateinit var mListStateHelper: StatusLayoutPresenter

    // Ids of the messages already shown, used to drop duplicates from later pages
    private val totalMsgIdsLazy = lazy { mutableSetOf<Int>() }

    internal lateinit var registerForActivityResult: ActivityResultLauncher<android.content.Intent>

    /**
     * Set on the first successful first-page result and never reset here; until then, returning
     * from the launched page sends no request.
     */
    internal var hasLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher (the system messages page) is registered only for type 2, so it stays
        // uninitialised for every other type and must not be touched there. It is registered in
        // onCreate because AndroidX requires registration before the fragment starts.
        if (type == 2) {
            registerForActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Coming back reloads the first page (and the unread counts); results that arrive
                // before the first successful load send no request.
                if (hasLoaded) {
                    viewModel.requestMessageList(false)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Detached here so the tracker does not stay on the list while the fragment is paused.
        epoxyVisibilityTrackerLazy.value.detach(binding!!.messageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTrackerLazy.value.attach(binding!!.messageList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only type 2 keeps the header with the system-messages entry and the unread badge.
        if (type != 2) {
            binding.header.container.visibility = View.GONE
        }

        with(epoxyVisibilityTrackerLazy.value) {
            // An item counts as visible for impressions once 75% of it is on screen. This drives
            // messageItemVisibleChangeListener below.
            partialImpressionThresholdPercentage = 75
        }


        controller = NotificationController(type).apply {
            // Inside apply, this.type refers to the controller's type, not the fragment's.
            expandListener = {
                SensorsAnalytics.trackMessageItemExpand(it.id.toString(), this.type.toString(), it.book?.id?.toString(), it.image.isNotEmpty())
            }

            // Marks every message of this type read, then reports the view model's unread total
            // with the event.
            readAllListener = {
                viewModel.allReadMessage(this.type)
                SensorsAnalytics.trackMessageAllMark(this.type.toString(), viewModel.unreadTotal())
            }

            // Navigates to the message link first. A mark-read request is sent only for unread
            // messages (readStatus 0).
            clickMessageListener = {

                AccessChecker().navigate(requireContext(), it.link)

                if (it.readStatus == 0) {
                    viewModel.readMessages(intArrayOf(it.id))
                }

                SensorsAnalytics.trackMessageItemClick(it.id.toString(), this.type.toString(), it.book?.id?.toString(), it.image.isNotEmpty(), it.isFold)
            }

            // Builds a fresh popup menu on each tap, with the mark-read entry shown only for
            // unread messages. Each entry dismisses the popup after it acts.
            actionListener = { information, target ->
                val menuView = LayoutInflater.from(requireContext()).inflate(R.layout.message_item_more_layout, null)
                menuView.findViewById<View>(R.id.message_menu_more_read).visibility = if (information.readStatus == 0) View.VISIBLE else View.GONE
                // The menu opens anchored at the tapped view (the guide-overlay library it used is not
                // in the build), on a transparent backdrop; back press closes the popup first.
                val highlight = PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                highlight.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                highlight.showAsDropDown(target, AppUtils.dipToPx(-5), AppUtils.dipToPx(-32))

                menuView.findViewById<View>(R.id.message_menu_more_delete).setOnClickListener {
                    // The list itself is updated later, when the result comes back through
                    // deletedMessages.
                    viewModel.delMessage(intArrayOf(information.id), information.readStatus, false)
                    highlight.dismiss()
                }
                menuView.findViewById<View>(R.id.message_menu_more_detail).setOnClickListener {
                    // Repeats the item-click behaviour: navigate, mark read if unread, then track
                    // the click.
                    AccessChecker().navigate(requireContext(), information.link)
                    if (information.readStatus == 0) {
                        viewModel.readMessages(intArrayOf(information.id))
                    }
                    SensorsAnalytics.trackMessageItemClick(information.id.toString(), this.type.toString(), information.book?.id?.toString(), information.image.isNotEmpty(), information.isFold)
                    highlight.dismiss()
                }
                menuView.findViewById<View>(R.id.message_menu_more_read).setOnClickListener {
                    viewModel.readMessages(intArrayOf(information.id))
                    SensorsAnalytics.trackMessageItemMark(information.id.toString(), this.type.toString(), information.book?.id?.toString(), information.image.isNotEmpty(), information.isFold)
                    highlight.dismiss()
                }
            }

            // A visible change starts the show timer for this message in homeViewModel, and a
            // hidden change cancels it.
            messageItemVisibleChangeListener = { information, visible ->
                homeViewModel.startOrCancelMessageShowTimer(
                    visible,
                    information.id.toString(),
                    this.type.toString(),
                    information.book?.id?.toString(),
                    information.image.isNotEmpty(), information.isFold
                )
            }
        }

        // After the first build the visibility states start over, from the items now shown.
        modelBuildListener = OnModelBuildFinishedListener { binding.messageList.post(runnableLazy.value) }
        // Registered once per view creation, so every model build afterwards posts the refresh
        // task onto the list.
        controller.addModelBuildListener(modelBuildListener)

        binding!!.refreshLayout.setOnRefreshListener(RefreshAction(this, 5))


        binding!!.messageList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(GenreSpacingDecoration(6))
            // The layout manager was set two lines above, so the fallback LinearLayoutManager is
            // not used here.
            loadMoreListener = NotificationLoadMoreListener(this@NotificationFragment, (binding!!.messageList.layoutManager ?: LinearLayoutManager(requireContext())))
            addOnScrollListener(loadMoreListener)
        }


        mStateHelper = StatusLayoutPresenter(binding!!.pageState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(2131231361, getString(R.string.there_is_nothing))
            // Retry on the page-level error is handled by NotificationFragmentClickListener with
            // code 1; the header click uses code 0.
            showErrorWithRetry(getString(R.string.something_went_wrong), NotificationFragmentClickListener(this@NotificationFragment, 1))
        }

        mListStateHelper = StatusLayoutPresenter(binding!!.listState).apply {
            bindLifecycle(viewLifecycleOwner)
            StatusLayoutPresenter.showEmptyWithBackground(this, 2131231361, getString(R.string.there_is_nothing), ContextCompat.getColor(requireContext(), R.color.color_F6F6FF))
            // The list-area retry puts only the list area into loading, then asks the view model
            // for messages with true.
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mListStateHelper.showLoading()
                viewModel.loadMessages(true)
            }
        }

        binding!!.apply {
            // Example: type 4 gets its own follow title, although the tracked page name treats 4
            // like 2.
            toolbar.setTitle(
                getString(
                    when (type) {
                        1 -> R.string.notification_head_system
                        3 -> R.string.notification_head_comment
                        4 -> R.string.notification_head_follow
                        else -> R.string.message_list_title
                    }
                )
            )

            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            if (type == 2) {
                // Opens the system messages page; coming back reloads this one.
                header.systemLayout.setOnClickListener(NotificationFragmentClickListener(this@NotificationFragment, 0))
            }
        }


        addDisposables(
            viewModel.moreItemsSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The read-all entry appears only when the emitted count is positive.
                controller.setShowReadAll(it > 0)
            },
            viewModel.refreshMessage.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // A value of 0 rebuilds every item, and any other value is passed to refresh as
                // is.
                if (it == 0) {
                    controller.refreshAll()
                } else {
                    controller.refresh(it)
                }
            }.subscribe(),
            viewModel.messageList.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // Every first-page result, errors included, re-enables load-more and stops the
                // pull-to-refresh spinner before its state is handled.
                loadMoreListener.setHasMoreData(true)
                binding!!.refreshLayout.isRefreshing = false
                when (it.state) {
                    SuccessState -> {
                        hasLoaded = true
                        it.data?.let {
                            if (type == 2) {
                                // Only stats entries with type 1 update the badge, and if several
                                // match, the last one wins. Example: a count of 150 shows "99+", 5
                                // shows "5", and 0 hides the badge.
                                it.stats.filter { it.type == 1 }.forEach {
                                    binding.header.unreadText.apply {
                                        text = if (it.count >= 99) "99+" else "${it.count}"
                                        visibility = if (it.count > 0) View.VISIBLE else View.GONE
                                    }
                                }
                            }
                            // An empty first page shows the list's empty state and leaves the
                            // seen-id set and the controller data unchanged.
                            if (it.messages.isEmpty()) {
                                mListStateHelper.showEmpty()
                            } else {
                                // Replacing the seen ids here makes de-duplication of later pages
                                // start over from this first page.
                                totalMsgIdsLazy.value.clear()
                                totalMsgIdsLazy.value.addAll(it.messages.map { it.id })
                                mListStateHelper.showContent()
                                controller.setData(it.messages)
                            }

                            // The page-level layout shows content whenever data is present, even
                            // when the list area shows empty.
                            mStateHelper.showContent()
                        }
                    }
                    is ErrorState -> mStateHelper.showError()
                    else -> Unit
                }
            }.subscribe(),
            viewModel.moreMessageList.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // Clears the in-flight flag for every state, so the scroll listener may request
                // another page.
                loadMoreListener.setIsLoadMore(false)
                when (val state = it.state) {
                    SuccessState -> it.data?.let {
                        // Example: with seen ids {1,2,3}, a page of 3,4,5 appends 4 and 5 and adds
                        // them to the set. A page of only 2 and 3 is treated as the end of the
                        // list.
                        val hasMore = it.messages.filter { it.id !in totalMsgIdsLazy.value }
                        if (hasMore.isEmpty()) {
                            mStateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else {
                            totalMsgIdsLazy.value.addAll(hasMore.map { it.id })
                            controller.addData(hasMore)
                        }
                    }
                    is EndState -> {
                        mStateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }
                    is ErrorState -> {
                        // A failed later page only shows a toast and a failed footer, and the rows
                        // already shown stay in place.
                        val message = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        AppUtils.showToast(requireContext(), message)
                        controller.showLoadMoreFailed()
                    }
                    // Shows the ended footer but, unlike EndState, leaves the listener's has-more
                    // flag untouched.
                    LoadMoreEndState -> controller.showLoadMoreEnded()
                    else -> Unit
                }
            }.subscribe(),
            viewModel.requestError.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // Checked before requireContext, which throws when the fragment has no context.
                if (!isDetached) {
                    val message = ViewFinder.errorMessage(requireContext(), it.message, it.code)
                    AppUtils.showToast(requireContext(), message)
                }
            }.subscribe(),
            viewModel.deletedMessages.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                if (!isDetached) {
                    // When deleteData returns 0, the view model's pending work is cleared and the
                    // first page is requested again.
                    if (controller.deleteData(it) == 0) {
                        viewModel.disposables.clear()
                        viewModel.loadMessages(false)
                    }
                }
            }.subscribe()
        )
    }

    /**
     * Inflated with attachToRoot false, as a fragment's view must not be attached to the container
     * by the inflater.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = MessageListBinding.bind(inflater.inflate(R.layout.fragment_notification_layout, container, false))

    companion object {
        const val EMPTY_TYPE = 0
    }
}
