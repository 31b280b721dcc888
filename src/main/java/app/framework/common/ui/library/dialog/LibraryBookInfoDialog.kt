/*
 * Shows a bottom-anchored dialog with a shelf book's title, author, status, last-read position and
 * cover, plus action buttons. The caller sets book and the on* callbacks before the view is
 * created. onViewCreated fills the views from book and wires each button to pass book to its
 * callback and then dismiss. The is_folder_book argument only changes the move-into button's
 * label.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import bc.BookshelfItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import r1.DialogBookInfoBinding
import ve.ImageRequestManager

class LibraryBookInfoDialog : DialogFragment() {

	/**
	 * Inflated once per fragment instance with no parent, and onCreateView returns this same root,
	 * so its width, height and position come from the window setup in onStart.
	 */
	private val mBinding by lazy {
		DialogBookInfoBinding.bind(layoutInflater.inflate(R.layout.dialog_book_info, null, false))
	}
	/**
	 * Missing arguments and a missing key both give false.
	 */
	private val isFolderBook by lazy { arguments?.getBoolean("is_folder_book", false) ?: false }
	/**
	 * Must be assigned before onViewCreated runs; when null the views keep their layout defaults
	 * and every action button does nothing.
	 */
	var book: BookshelfItem? = null

	var onOpenDetail: (BookshelfItem) -> Unit = {}
	var onOpenCatelog: (BookshelfItem) -> Unit = {}
	var onDelete: (BookshelfItem) -> Unit = {}
	var onReadNow: (BookshelfItem) -> Unit = {}
	var onMoveInto: (BookshelfItem) -> Unit = {}
	var onRemove: (BookshelfItem) -> Unit = {}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return mBinding.root
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Cancelling on an outside touch lets the user close the sheet without choosing an action.
		val dialog = Dialog(requireContext(), R.style.BottomDialog)
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}

	override fun onStart() {
		super.onStart()
		// The dialog window is configured here rather than at creation: a transparent background
		// so the layout's own shape shows, full width, content height and pinned to the screen
		// bottom.
		dialog?.window?.run {
			this.setBackgroundDrawable(ColorDrawable(0))
			this.decorView.setBackgroundColor(Color.TRANSPARENT)
			this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			this.setGravity(Gravity.BOTTOM)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		book?.let { item ->

			mBinding.title.text = item.book.name
			mBinding.author.text = item.book.authorName
			with(mBinding.status) {
				text = this@LibraryBookInfoDialog.getString(
					if (item.book.status == 2) R.string.book_finished_briefness else R.string.updating
				)
			}

			// latestReadIndex is zero-based, so an index of 4 is formatted into the string as 5.
			mBinding.latestRead.text = requireContext().getString(R.string.dialog_book_info_latest_read).format(item.latestReadIndex + 1)

			// Moving out is only offered when the book belongs to a folder
			with(mBinding.actionBookMoveOut) {
				visibility = if (item.book.folderName.isNotEmpty()) View.VISIBLE else View.GONE
			}
			(Glide.with(this) as ImageRequestManager)
				.load(item.book.cover?.url)
				.transition(DrawableTransitionOptions.withCrossFade(300))
				.apply(
					RequestOptions
						.placeholderOf(R.drawable.place_holder_cover)
						.error(R.drawable.default_cover)
				)
				.into(mBinding.cover)
		}

		mBinding.actionRead.setOnClickListener {
			// A null book returns from the listener before dismiss, so the dialog stays open.
			onReadNow.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
		mBinding.actionDelete.setOnClickListener {
			onDelete.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
		mBinding.actionOpenCatalog.setOnClickListener {
			onOpenCatelog.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
		mBinding.actionRemove.setOnClickListener {
			onRemove.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
		mBinding.actionMoveInto.text = getString(
			if (isFolderBook) R.string.move_into_other_collection
			else R.string.move_into_collection
		)
		mBinding.actionMoveInto.setOnClickListener {
			onMoveInto.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
		mBinding.actionBookMoveOut.setOnClickListener {
			onOpenDetail.invoke(book ?: return@setOnClickListener)
			dismiss()
		}
	}
}
