/*
 * Shows one feedback thread: a view model keyed by the feed id from the fragment arguments loads
 * the thread and emits resources, which the fragment renders into a list adapter and a state
 * helper. A pull-to-refresh asks the view model to reload. A successful refresh replaces the rows,
 * and any other success appends to them. buildItems turns each group into rows, and only the first
 * row of the first page becomes a header.
 */
package app.framework.common.ui.feedback.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseFragment
import app.framework.common.LoadMoreListener
import app.framework.common.ui.bookdetail.RetryClickListener
import app.framework.common.ui.bookdetail.topfans.NavigationClickListener
import app.framework.common.widgets.DefaultStateHelper

import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R

import databinding.FeedBackDetailFragBinding

import domain.ResourceState

import io.reactivex.android.schedulers.AndroidSchedulers

import item.FeedbackItem

import model.FeedbackDetailGroup

import org.json.JSONObject

class FeedBackDetailFragment : BaseFragment<FeedBackDetailFragBinding>(), ScreenAutoTracker {

    private lateinit var mStateHelper: DefaultStateHelper
    /**
     * Stays DEFAULT_INDEX when there are no arguments or they have no feed_id entry.
     */
    private var feedId = DEFAULT_INDEX

    /**
     * Built on first access with whatever feedId holds then. The first access is in onViewCreated,
     * after onCreate has read the id; touching it earlier would build it with DEFAULT_INDEX.
     */
    private val mViewModel: FeedBackDetailViewModel by lazy {
        ViewModelProvider(
            this,
            FeedBackDetailViewModel.ViewModelFactory(feedId)
        ).get(FeedBackDetailViewModel::class.java)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FeedBackDetailFragBinding {
        return FeedBackDetailFragBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            feedId = getInt(KEY_INDEX, DEFAULT_INDEX)
        }
    }

    /**
     * Belongs to the fragment rather than the view, so it and its rows outlive onDestroyView and
     * are reattached when the view is recreated.
     */
    val adapter=DetailAdapter()

    override fun onDestroyView() {
        // Clears the refresh indicator before the view is torn down.
        mBinding.feedDetailRefresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(mViewModel.feedListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            // With data, a pull-to-refresh replaces the list. Otherwise the page is appended, and
            // it counts as the first page only if the adapter was empty, so the header is added
            // once.
            if (it.state == ResourceState.Success) {
                mStateHelper.showContent()
                it.data?.let { list ->
                    if(mBinding.feedDetailRefresh.isRefreshing){
                        //如果是下拉刷新，就把刷新的那个状态拿掉
                        mBinding.feedDetailRefresh.isRefreshing=false
                        //设置新数据，更新RV
                        adapter.setNewData(buildItems(list,true))
                    }else{
                        adapter.addData(buildItems(list,adapter.data.isEmpty()))
                        //发出更新
                        adapter.notifyDataSetChanged()
                    }
                }
                // Runs on every Success, even when data is null, ending any pending load-more
                // state.
                adapter.loadMoreComplete()

            } else if (it.state is ResourceState.Error) {
                mBinding.feedDetailRefresh.isRefreshing=false
                // An error keeps rows already shown, and the error view appears only when nothing
                // is displayed.
                if(adapter.data.isEmpty()){
                    mStateHelper.showError()
                }
            }else if (it.state == ResourceState.Empty) {
                // Empty shows the content area with no new rows rather than the empty view set up
                // below, and stops the refresh indicator.
                mStateHelper.showContent()
                mBinding.feedDetailRefresh.isRefreshing=false
            }
        })

        mBinding.toolbar.apply {
            title = getString(R.string.feed_back_detail_title)

            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        mBinding.feedRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FeedBackDetailFragment.adapter
        }

        // Each pull gesture starts a new request, and its result arrives through feedListSubject
        // above.
        mBinding.feedDetailRefresh.refreshes()
            .doOnNext { mViewModel.requestFeedListList() }
            .subscribe()

        mBinding.feedDetailRefresh.setScollUpChild(mBinding.feedRv)

        // A title of 9 or more characters gets 10sp text and a shorter one gets 12sp. For example,
        // a 12-character title is set to 10sp.
        if (mBinding.feedTitle.text.length >= 9) {
            mBinding.feedTitle.setTextSize(10f)
        } else {
            mBinding.feedTitle.setTextSize(12f)
        }

        mBinding.feedTitle.setOnClickListener(NavigationClickListener(this, 3))

        mStateHelper = DefaultStateHelper(mBinding.contentLayout).apply {
            bindLifecycle(viewLifecycleOwner)

            setEmptyView(
                R.drawable.img_empty,
                getString(R.string.there_is_nothing)
            )

            setErrorView(
                getString(R.string.error_hint_text_common),
                RetryClickListener(this@FeedBackDetailFragment, 6)
            )
        }

        // With load-more off, rows arrive only from the view model's requests.
        adapter.setEnableLoadMore(false)
        adapter.setOnItemChildClickListener(LoadMoreListener(this))
    }


    /**
     * 构建 AdapterItem,含 反馈内容和回复
     */
    private fun buildItems(list: List<FeedbackDetailGroup>, isFirstPage: Boolean): ArrayList<FeedbackItem> {
        val items = ArrayList<FeedbackItem>()
        // For two groups where the first has a detail and a reply and the second only a detail,
        // the first page yields Header, Extra, Content.
        for (i in list) {
            val content = i.detail
            if (content != null) {
                // The header test relies on items being empty. If the first group has no detail
                // but has a reply, its Extra row comes first and no header is added.
                if (items.isEmpty() && isFirstPage)
                // 只有第一页的第一条是 Header，其余都是 Content
                    items += FeedbackItem.Header(content)
                else
                    items += FeedbackItem.Content(content)
            }
            val reply = i.reply
            if (reply != null) {
                items += FeedbackItem.Extra(reply)
            }
        }
        return items
    }

    /**
     * Copies the elements in order into a new array, and an empty list gives an empty array.
     */
    fun List<String>.toStringArray(): Array<String> {
        return Array(size) { get(it) }
    }

    override fun getScreenUrl(): String {
        return "feedback_details"
    }

    /**
     * Properties sent with the Sensors Analytics screen event; the escaped dollar sign makes the
     * literal key.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "feedback_details")
        }
    }

    companion object {
        /**
         * Fallback id used when the arguments lack KEY_INDEX.
         */
        const val DEFAULT_INDEX = 0
        private const val KEY_INDEX = "feed_id"
    }

}
