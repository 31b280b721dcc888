/*
 * Wires the last page's list to EndViewModel. Each view-model stream is observed on the main
 * thread and pushed into EndController. The controller's row clicks come back through onItemClick
 * and become view-model calls, a shelf request or a newly shown book. The continue button opens
 * the controller's shown book in the reader. The book id arrives only through newInstance's
 * arguments and is read lazily, so the view model is built with it on first use.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.reader.ReaderActivity
import com.tibok.app.R
import helper.Delays
import group.deny.app.util.ShareUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import model.BookItem
import model.CouponInfo
import model.LastPageBookInfo
import app.ui.binding.EndFragBinding
import resource.Resource
import resource.ResourceState

/**
 * A book's last page (EndController's rows): the book's status and its author's follow button,
 * its coupon, like / add to library / share, and the books recommended after it, one of them shown
 * with its first chapter and read on with the continue button.
 */
class EndFragment : BaseFragment<EndFragBinding>() {

    /**
     * Without the argument the id is -1, and the view model is then built for book -1.
     */
    private val mBookId: Int by lazy { arguments?.getInt("book_id", -1) ?: -1 }

    private val mViewModel: EndViewModel by lazy {
        // Scoped to this fragment, so a recreated view gets the same view model and its
        // already-filled behavior and replay subjects.
        ViewModelProvider(this, EndViewModel.Factory(mBookId))[EndViewModel::class.java]
    }

    private val mController = EndController()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EndFragBinding =
        EndFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.endList.layoutManager = LinearLayoutManager(requireContext())
        binding.endList.adapter = mController.adapter
        mController.setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(position: Int, item: Any?, label: String?, sensorData: ItemSensorData?) =
                onItemClick(position, item)
        })
        binding.continueReading.setOnClickListener {
            // Before any recommended book is shown the click does nothing; a missing chapter id
            // opens chapter 0.
            val bookId = mController.endPageBookId ?: return@setOnClickListener
            ReaderActivity.start(requireContext(), bookId, mController.continueChapterId ?: 0, source = "book_end")
        }

        // Every subscriber below touches the controller or the views, so each stream is observed
        // on the main thread.
        val main = AndroidSchedulers.mainThread()
        addDisposables(
            mViewModel.bookSubject.observeOn(main).subscribe { mController.setBook(it) },
            mViewModel.lastPageBookInfoSubject.observeOn(main).subscribe { mController.setLastPageBookInfo(it) },
            mViewModel.dedicatedCouponInfoSubject.observeOn(main).subscribe { mController.setDedicatedData(it) },
            // The first recommended book is the one shown until another is picked.
            mViewModel.endPageBookSubject.take(1).observeOn(main).subscribe { showEndPageBook(it) },
            mViewModel.endPageBooksResult.observeOn(main).subscribe { result ->
                val books = result.data
                if (result.status == ResourceState.Success && books != null && books.isNotEmpty()) {
                    // The shown book is marked in the full list. For example, with shown id 7
                    // among books 5, 7 and 9, the flags are false, true, false.
                    mController.setRecommend(books.map { it.copy(highlighted = it.id == mController.endPageBookId) })
                }
            },
            mViewModel.voteLikeResult.observeOn(main).subscribe { toastResult(it, R.string.end_book_liked) },
            mViewModel.dedicatedCouponPrizeResult.observeOn(main).subscribe {
                // The coupon row changes only on success, but the toast follows either outcome.
                if (it.status == ResourceState.Success) mController.prizeSuccess()
                toastResult(it, R.string.end_book_coupon_claimed)
            },
            mViewModel.followResult.observeOn(main).subscribe {
                val follow = it.data
                // Only a success carries the new state; an error has no data and falls to
                // toastResult, where done 0 keeps a success silent.
                if (follow != null) mController.updateFollow(follow) else toastResult(it, 0)
            },
            mViewModel.shareInfoResult.observeOn(main).subscribe {
                val info = it.data
                if (info != null) {
                    ShareUtils.shareText(requireContext(), getString(R.string.end_book_share), info.content, info.title, info.link)
                } else {
                    toastResult(it, 0)
                }
            }
        )
    }

    /** The controller's clicks: the gift-share row's buttons (0 like, 1 add to library, 2 share), a recommended cover (1 with its book), the author's follow button (21) and the coupon (22). */
    private fun onItemClick(id: Int, data: Any?) {
        // Order matters: id 1 with a BookItem is a cover click and must be tested before the bare
        // id 1 (add to library).
        when {
            id == 1 && data is BookItem -> showEndPageBook(data)
            id == 21 && data is LastPageBookInfo -> startLoginOrInvoke(this, "book_end") {
                val authorId = mViewModel.bookSubject.value?.authorId ?: return@startLoginOrInvoke
                // Toggles: followed 1 sends 0 (stop following) and anything else sends 1; with no
                // book loaded yet nothing is sent.
                mViewModel.followAuthor(authorId, if (data.followed == 1) 0 else 1)
            }
            // A coupon marked startReading opens its book; otherwise claiming needs a login.
            id == 22 && data is CouponInfo -> if (data.startReading) {
                ReaderActivity.open(requireContext(), data.book.id, "book_end")
            } else {
                startLoginOrInvoke(this, "book_end") { mViewModel.claimDedicatedCoupon(data) }
            }
            id == 0 -> startLoginOrInvoke(this, "book_end") { mViewModel.voteLike() }
            // Goes to the shelf repository directly, not through the view model; a failure toasts
            // the exception's message, empty if it has none.
            id == 1 -> addDisposables(
                RepositoryProvider.getBookShelfRepo().addToDefaultLibrary(mBookId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ toast(getString(R.string.end_book_added)) }, { toast(it.message.orEmpty()) })
            )
            // Sharing needs no login; the answer comes back on shareInfoResult.
            id == 2 -> mViewModel.requestShareInfo()
        }
    }

    /**
     * Called for the first recommended book and for each cover click. When the list has not come
     * yet (getRecommend null), the highlight is skipped; the list's own arrival sets it.
     */
    private fun showEndPageBook(book: BookItem) {
        // The rows' books are not changed in place (Epoxy keeps them): the cover row gets copies.
        mController.getRecommend()?.let { books ->
            mController.setRecommend(books.map { it.copy(highlighted = it.id == book.id) })
        }
        mController.setEndPageBook(book)
        binding.continueReading.isVisible = true
    }

    /** A success says done (done 0 says nothing); an error says the server's words. */
    private fun toastResult(result: Resource<*>, done: Int) {
        val state = result.status
        // Error carries code and desc and is matched with is; Success is matched with ==; any
        // other state shows nothing.
        if (state is ResourceState.Error) {
            toast(Delays.errorMessage(requireContext(), state.desc, state.code))
        } else if (state == ResourceState.Success && done != 0) {
            toast(getString(done))
        }
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The only way the book id reaches the fragment.
         */
        fun newInstance(bookId: Int) = EndFragment().apply {
            arguments = Bundle().apply { putInt("book_id", bookId) }
        }
    }
}
