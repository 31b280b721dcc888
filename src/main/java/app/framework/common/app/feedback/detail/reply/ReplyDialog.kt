/*
 * Shows a full-width, bottom-anchored dialog for replying to feedback with up to 500 characters of
 * text and up to four images. ReplyClickListener handles submit and close clicks.
 * ImageActionListener handles image picks and removals, edits imageAdapter and calls
 * updateImageCount. Submit results come back through viewModel.subject, which onViewCreated
 * observes on the main thread to hide the loading dialog and then either close or show the server
 * message. Arguments must be set before onCreate, and imagePickerLauncher is registered while the
 * fragment is constructed.
 */
package app.framework.common.app.feedback.detail.reply

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.app.feedback.submit.SubmitFeedBackImgAdapter
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tibok.app.R
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.binding.ReplyFeedbackBinding
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import dialog.LoadingDialog

class ReplyDialog : BaseBindingFragment<ReplyFeedbackBinding>() {

  internal val viewModel: ReplyViewModel by lazy {
    ViewModelProvider(this, ViewModelFactory(3)).get(ReplyViewModel::class.java)
  }

  /**
   * Created in onViewCreated, shown by the submit click and dismissed on every result from the
   * subject.
   */
  lateinit var mLoadingDialog: LoadingDialog
  internal var isReply = false
  var feedId = 0
  var feedType = 1
  var onSubmitSuccess: (() -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing arguments leave the defaults: not a reply, feed id 0, feed type 1.
    arguments?.let {
      isReply = it.getBoolean("reply", false)
      feedId = it.getInt("feed_id")
      feedType = it.getInt("feed_type", 1)
    }
    // The style has to be set here, before the dialog is created, for DialogFragment to apply it.
    setStyle(DialogFragment.STYLE_NO_TITLE,
        R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
  }

  override fun onStart() {
    super.onStart()
    // Full width and content height, pinned to the bottom, with the fullscreen flag cleared.
    dialog?.let { dialog ->
      dialog.window?.setLayout(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
      dialog.window?.setGravity(Gravity.BOTTOM)
      dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ReplyFeedbackBinding = ReplyFeedbackBinding.bind(inflater.inflate(
      R.layout.dialog_reply_feed_back, container, false))

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Every emission hides the loading dialog first, whether it succeeded or not.
    disposables.add(viewModel.subject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
      mLoadingDialog.dismiss()
    }.subscribe {
      // Only code 200 counts as success. The caller's callback runs, the dialog closes, the host
      // activity gets RESULT_OK and a reply or feedback success toast is shown; any other code
      // shows the result's message.
      if (it.code == 200) {
        onSubmitSuccess?.invoke()
        dismiss()
        activity?.setResult(Activity.RESULT_OK)
        val context = requireContext()
        val string = getString(if (isReply) R.string.feed_back_reply_success else R.string.feed_back_success)
        AppUtils.toast?.cancel()
        AppUtils.toast = Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT)
        AppUtils.toast?.setText(string)
        AppUtils.toast?.show()
      } else {
        val context = requireContext()
        AppUtils.toast?.cancel()
        AppUtils.toast = Toast.makeText(context.applicationContext, it.message, Toast.LENGTH_SHORT)
        AppUtils.toast?.setText(it.message)
        AppUtils.toast?.show()
      }
    })
    binding.editInput.clearFocus()
    mLoadingDialog = LoadingDialog(requireContext()).apply {
      setMessage(getString(R.string.feed_back_img_uploading))
    }
    requireContext().apply {
      // Four columns match the four-cell limit kept by ImageActionListener.
      binding.imgGrid.layoutManager = GridLayoutManager(this, 4)
      binding.imgGrid.adapter = imageAdapter
      binding.imgGrid.addOnItemTouchListener(ReplyItemClickListener(this@ReplyDialog, 0))
      imageAdapter.setOnItemChildClickListener(ImageActionListener(this@ReplyDialog))
      // Mode 0 is submit and mode 1 is close in ReplyClickListener.
      binding.submitButton.setOnClickListener(ReplyClickListener(this@ReplyDialog, 0))
      binding.replyClose.setOnClickListener(ReplyClickListener(this@ReplyDialog, 1))
    }
    // Shows the character count and cuts the input back to 500 characters.
    binding.editInput.afterTextChangeEvents().doOnNext {
      val length = it.editable?.length ?: 0
      // Example: 123 characters give "123/500". The span covers the length minus 4 characters, so
      // only "123" is coloured.
      val string = String.format("%s/500", length)
      SpannableStringBuilder(string).let { builder ->
        if (length > 0) {
          builder.setSpan(
              ForegroundColorSpan(
                  ContextCompat.getColor(requireContext(), R.color.colorAccent)),
              0, string.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.counting.setText(builder)
      }
    }.filter {
      (it.editable?.length ?: 0) > 500
    }.doOnNext {
      // Deleting the excess raises a new after-change event, which redraws the counter at 500/500
      // and is not trimmed again.
      it.editable?.let { editable ->
        editable.delete(500, editable.length)
      }
    }.subscribe()
  }

  override fun initView() {
  }

  val imageAdapter: SubmitFeedBackImgAdapter by lazy {
    SubmitFeedBackImgAdapter()
  }

  /**
   * Registered as a field initialiser, so the launcher exists before the fragment is created, as
   * the activity result API requires.
   */
  val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ImageActionListener(this))

  fun updateImageCount() {
    // Counts only picked images and leaves out the add cell.
    val justImages = imageAdapter.data.filterIsInstance<SubmitFeedBackImgItem>().size
    if (justImages > 0) {
      SpannableStringBuilder(String.format("%s/4", "$justImages")).let {
        // Colours only the first character, the digit; with at most four images the count stays
        // one digit.
        it.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.colorAccent)),
            0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.imgGridCount.text = it
      }
    } else {
      binding.imgGridCount.text = "0/4"
    }
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
