/*
 * Bottom-aligned dialog that lists the folders passed in its arguments, except the currently
 * selected one, and lets the user pick one or add a new folder. The folder list and the selected
 * name are read lazily from the arguments, so both must be set before the view is created.
 * onViewCreated wires up the clicks, fills the adapter and works out a default name for a new
 * folder. Every exit path dismisses the dialog and disposes the click subscriptions.
 */
package app.framework.common.app.library.folder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tibok.app.R
import app.ui.binding.MoveToFolderDialogBinding
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks

class MoveFolderDialog : DialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var mBinding: MoveToFolderDialogBinding
    private val mAdapter by lazy { FolderListAdapter() }
    private val disposables = CompositeDisposable()
    private val onOpenBookFolder: (String) -> Unit = {}
    private val onOpenNewBookFolder: (String) -> Unit = {}
    /**
     * Default name for a new folder, set at the end of onViewCreated; it keeps this initial value
     * if none of the 100 candidates is free.
     */
    private var newFolderName: String = ""
    private val folderInfos by lazy {
        arguments?.getParcelableArrayList<FolderInfo>("key_folder_infos") ?: arrayListOf()
    }
    private val selectedFolderName by lazy {
        arguments?.getString("key_selected_folder_name") ?: ""
    }

    companion object {
        const val initialPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = MoveToFolderDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_move_to_folder, null, false))
        return mBinding.rootView
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the full-width size, bottom gravity and transparent
        // background are applied here.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.folderList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.folderList.adapter = mAdapter

        val close = Observable.merge(
            mBinding.closeIcon.clicks(),
            mBinding.cancelText.clicks()
        ).subscribe {
            dismiss()
            // Disposing after dismissing stops later clicks from firing the callbacks again.
            disposables.dispose()
        }

        val addCollection = mBinding.addLayout.clicks().subscribe {
            onOpenNewBookFolder(newFolderName)
            dismiss()
            disposables.dispose()
        }
        disposables.addAll(close, addCollection)

        mAdapter.setOnItemClickListener { _, _, position ->
            val info = mAdapter.getItem(position) as? FolderInfo ?: return@setOnItemClickListener
            onOpenBookFolder(info.folderName)
            dismiss()
            disposables.dispose()
        }
        // The selected folder is left out by name, so any other folder with the same name is
        // hidden as well.
        val newInfos = arrayListOf<Any>()
        folderInfos.forEach {
            if (it.folderName != selectedFolderName) {
                newInfos.add(it)
            }
        }

        mAdapter.setNewData(newInfos)
        mAdapter.notifyDataSetChanged()

        // Built from all folders, including the selected one, so the default name never repeats an
        // existing name.
        val nameList = arrayListOf<String>()
        folderInfos.forEach {
            nameList.add(it.folderName)
        }
        // Pick the first default collection name that is not already taken
        for (i in 0..99) {
            // i = 0 gives the name with no number; if that name and the i = 1 name are both taken,
            // the loop picks the i = 2 name.
            val folderName = if (i==0) {
                String.format(getString(R.string.new_collection), "").trim()
            } else {
                getString(R.string.new_collection).format(i.toString())
            }
            if (!nameList.contains(folderName)) {
                newFolderName = folderName
                break
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }
}
