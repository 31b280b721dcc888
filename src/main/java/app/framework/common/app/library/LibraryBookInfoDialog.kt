/*
 * A bottom-sheet dialog with actions for one bookshelf entry; the caller sets book and
 * unlikeRecommendBookListener before it is shown. The view is inflated once, on first use, from
 * dialog_book_info. onStart turns the window into a transparent, full-width sheet docked at the
 * bottom. onViewCreated attaches the unlike click handler and sets the button's visibility from
 * the book's recommendType.
 */
package app.framework.common.app.library

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ActionBookUnlikeBinding
import com.tibok.app.R
import app.model2.ExtendBookShelf

/**
 * 书籍信息弹窗
 */
class LibraryBookInfoDialog : DialogFragment() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * It is inflated with a null parent on first access, so onCreateView returns this same view
     * for the life of the fragment instance, whatever container is passed in.
     */
    private val mBinding: ActionBookUnlikeBinding by lazy {
        ActionBookUnlikeBinding.bind(layoutInflater.inflate(R.layout.dialog_book_info, null, false))
    }

    /**
     * 被操作的书籍
     */
    var book: ExtendBookShelf? = null

    /**
     * 不喜欢推荐书籍监听
     */
    var unlikeRecommendBookListener: ((book: ExtendBookShelf) -> Unit) = { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mBinding.root

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog's window exists only after onCreateDialog.
        // Clearing both backgrounds lets the layout's own drawable show, and MATCH_PARENT by
        // WRAP_CONTENT with BOTTOM gravity docks it as a full-width sheet.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.unlike.setOnClickListener(BookInfoClickListener(this, 0))

        // If book is still null when the view is created, the unlike button keeps the visibility
        // it has in the layout.
        book?.let {
            // recommendType 为 -1 时才显示不喜欢按钮
            mBinding.unlike.visibility = if (it.bookShelf.recommendType != -1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The BottomDialog style is applied to the dialog, and a touch outside the sheet dismisses
        // it.
        return Dialog(requireContext(), R.style.BottomDialog).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
