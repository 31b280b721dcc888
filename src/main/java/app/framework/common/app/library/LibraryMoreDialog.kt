/*
 * A bottom-sheet menu for the shelf page, with entries for history, downloads, unlocked chapters,
 * reminders and clearing update marks. The caller assigns the callback lambdas, which default to
 * empty ones, and may put "marks_count" in the arguments. The binding is inflated lazily, and
 * onStart docks the window at the bottom at full width. onViewCreated sets the clear button from
 * the count and attaches one listener class to the five buttons, keyed by index.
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
import app.ui.binding.LibraryMoreBinding
import com.tibok.app.R

/**
 * 书架页面更多按钮弹窗
 */
class LibraryMoreDialog : DialogFragment() {

    /**
     * This is held as a Lazy and read through getBinding. Inflation therefore happens on the first
     * getBinding call, which is normally the one from onCreateView.
     */
    private val mBinding = lazy {
        LibraryMoreBinding.bind(layoutInflater.inflate(R.layout.dialog_library_more, null, false))
    }

    /**
     * The value is read once, on first use. A missing arguments bundle and a missing key both give
     * 0.
     */
    private val showClear: Int by lazy {
        arguments?.getInt("marks_count", 0) ?: 0
    }

    /**
     * 打开阅读历史页面
     */
    var onOpenHistory: () -> Unit = {}

    /**
     * 打开下载页面
     */
    var onOpenDownload: () -> Unit = {}

    /**
     * 打开已解锁的章节
     */
    var onOpenUnlocked: () -> Unit = {}

    /**
     * 打开我的提醒
     */
    var onOpenReminders: () -> Unit = {}

    /**
     * 取消更新标记
     */
    var onRemoveUpdateMark: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = getBinding().root

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The count decides the clear button. At 0 or below it is hidden. At 1 it is shown with
        // the singular text, and at 2 or more with the plural text. For example, marks_count 3
        // makes it visible with library_remove_marks.
        getBinding().clearButton.visibility = if (showClear > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (showClear > 1) {
            getBinding().clearButton.text = getText(R.string.library_remove_marks)
        } else {
            getBinding().clearButton.text = getText(R.string.library_remove_mark)
        }
        // The indexes are 0 for clear, 1 for history, 2 for download, 3 for unlock and 4 for
        // reminders.
        getBinding().clearButton.setOnClickListener(MoreClickListener(this, 0))
        getBinding().historyButton.setOnClickListener(MoreClickListener(this, 1))
        getBinding().downloadButton.setOnClickListener(MoreClickListener(this, 2))
        getBinding().unlockButton.setOnClickListener(MoreClickListener(this, 3))
        getBinding().remindersButton.setOnClickListener(MoreClickListener(this, 4))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomDialog).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    fun getBinding() = mBinding.value

    companion object {
        const val INITIAL_VALUE = 0
    }

}
