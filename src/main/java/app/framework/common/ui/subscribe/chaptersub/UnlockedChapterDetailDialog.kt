package app.framework.common.ui.subscribe.chaptersub

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment
import com.tibok.app.R

/**
 * The chapters of one batch unlock over the whole window: it holds the batch's list
 * (BatchSubscribeLogFragment), whose way back closes this dialog.
 */
class UnlockedChapterDetailDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_unlocked_chapter_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's toolbar goes back through the activity; while this dialog shows, that closes it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { dismiss() }
        if (savedInstanceState == null) {
            val list = BatchSubscribeLogFragment()
            list.arguments = requireArguments()
            childFragmentManager.beginTransaction().add(R.id.unlocked_chapter_detail_container, list).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /** Shows the chapters of unlock batchId of book bookId. */
        fun show(fragmentManager: FragmentManager, batchId: Int, bookId: Int) {
            UnlockedChapterDetailDialog().apply {
                arguments = Bundle().apply {
                    putInt("book_id", bookId)
                    putInt("batch_id", batchId)
                }
            }.show(fragmentManager, "UnlockedChapterDetailDialog")
        }
    }
}
