/*
 * Shows a book's chapter catalog with pull-to-refresh, a header holding the book's name, intro and
 * cover, and a download button. The book id arrives as a string argument in onAttach and is parsed
 * to an Int when the view model is first built and when the download screen opens. Once the view
 * exists, five view model streams are observed on the main thread: chapter lists, errors,
 * subscription results, book details and cached tags. Each stream writes into the shared adapter
 * or the header views. Every resume asks for subscription ids again.
 */
package app.framework.common.ui.bookdetail.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActionListener
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyClickListener
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.widgets.DefaultStateHelper
import bc.Book
import bc.ids
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import helper.Delays
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import app.ui.binding.BookIndexListFragBinding

class BookIndexFragment : BaseFragment<ViewBinding>(), ScreenAutoTracker {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BookIndexListFragBinding.bind(inflater.inflate(R.layout.book_index_list_frag, container, false))
    }

    /**
     * Lazy because requireContext only works once the fragment is attached; the subscriptions
     * below change its lists in place and then call notifyDataSetChanged.
     */
    val mAdapter by lazy { BookIndexAdapter(requireContext(), mutableListOf()) }

    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * Stays empty until onAttach reads "book_id"; it must hold digits before mViewModel is first
     * read, since the factory parses it with toInt.
     */
    private var bookId = ""

    private var book: Book? = null


    /**
     * The factory runs once, on first access, so the id it gets is fixed for this view model.
     */
    val mViewModel by viewModels<CatalogViewModel> {
        CatalogViewModel.Factory(bookId.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onViewCreated and onResume, so the id is set before either of them
        // touches the view model.
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty id skips the request, which also keeps the view model from being created with
        // an unparsable id.
        if (bookId.isNotEmpty()) {
            mViewModel.requestSubscriptionIds()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(mBinding as BookIndexListFragBinding) {
            indexList.adapter = mAdapter
            mStateHelper = DefaultStateHelper(indexListStatus)
                .apply {
                    bindLifecycle(viewLifecycleOwner)
                    setEmptyState(R.drawable.empty_page_empty_feedback, getString(R.string.there_is_nothing))
                    setErrorState(getString(R.string.something_went_wrong), EpoxyClickListener(this@BookIndexFragment, 1))
                }
            indexClose.setOnClickListener(BookDetailDismissListener(this@BookIndexFragment, 1))

            // Pull-to-refresh only starts once the list is scrolled to its top
            indexListRefresh.setScollUpChild(indexList)
            // Each pull-down gesture asks for chapters with true; the spinner is turned off by the
            // chapter and error streams below.
            addDisposable(
                indexListRefresh.refreshes()
                    .doOnNext { mViewModel.fetchChapters(true) }
                    .subscribe()
            )

            indexDownload.setOnClickListener(BookDetailActionListener(this@BookIndexFragment, 2))

            indexList.setOnItemClickListener(ChapterItemClickListener(this@BookIndexFragment))

            // Content is shown and the spinner stopped before the list is replaced, and clear then
            // addAll swaps the whole list rather than appending.
            addDisposable(
                mViewModel.chapterListUpdateEvent.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { mStateHelper.showContent() }
                    .doOnNext { indexListRefresh.isRefreshing = false }
                    .subscribe { chapters ->
                        mAdapter.chapters.clear()
                        mAdapter.chapters.addAll(chapters)
                        mAdapter.notifyDataSetChanged()
                    }
            )

            addDisposable(
                mViewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        indexListRefresh.isRefreshing = false
                        // With no chapters to show, the page shows the error and its retry.
                        if (mAdapter.chapters.isEmpty()) mStateHelper.showError()
                    }
            )

            // Subscribed ids are only added here and never cleared, so ids from earlier results
            // stay marked; the status is overwritten each time.
            addDisposable(
                mViewModel.completions.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAdapter.subscribedIds.addAll(it.ids.toSet())
                        mAdapter.subscriptionStatus = it.status
                        mAdapter.notifyDataSetChanged()
                    }
                    .subscribe()
            )

            // The book is kept so the download actions can pass its name, which is null until the
            // first update arrives.
            addDisposable(
                mViewModel.bookUpdateEvent.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { book = it }
                    .doOnNext {
                        bookName.text = book?.name
                        bookInfo.text = book?.intro?.trim()
                        AvatarLoader.load(
                            Delays.with(bookCover),
                            book?.cover?.url ?: "",
                            R.drawable.default_cover,
                            R.drawable.place_holder_cover
                        )
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(bookCover)
                    }
                    .subscribe()
            )

            // Unlike subscribed ids, cached ids are replaced wholesale on each emission.
            addDisposable(
                mViewModel.tags.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { tags ->
                        mAdapter.cachedIds.clear()
                        mAdapter.cachedIds.addAll(tags)
                        mAdapter.notifyDataSetChanged()
                    }
                    .subscribe()
            )
        }
    }

    companion object {
        fun newInstance(bookId: String) = BookIndexFragment().apply { arguments = Bundle().apply { putString("book_id", bookId) } }
    }

    fun onDownloadClick(view: View) {
        // 666 is the same request code that onActivityResult checks, so the download screen also
        // opens after a login that returns RESULT_OK.
        ensureLogin(666) {
            ChapterDownloadActivity.start(requireContext(), bookId.toInt(), 0, book?.name)
        }
    }

    override fun getScreenUrl(): String {
        return "catalog"
    }

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply {
            // The backslash escapes the dollar sign, so the key is the literal "$title".
            put("\$title", "catalog")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            ChapterDownloadActivity.start(requireContext(), bookId.toInt(), 0, book?.name)
        }
    }

}
