/*
 * Shows a fixed-width dialog for scoring a book, which is identified by the "book_id" argument.
 * The score widget is given that id and a ScoreViewModel owned by this dialog. The widget's score
 * changes switch the submit button on or off. Submit clicks go to a DialogClickListener tagged 11,
 * and close dismisses.
 */
package app.framework.common.ui.reader.dialog.end

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.ScoreViewModel
import app.framework.common.ui.bookdetail.epoxy_models.DialogClickListener
import com.tibok.app.R
import databinding.RateFragBinding

class RateDialog : DialogFragment() {

  private lateinit var mBinding: RateFragBinding

  private val mScoreViewModel: ScoreViewModel by lazy {
    val factory = ScoreViewModel.Factory()
    ViewModelProvider(this, factory).get(ScoreViewModel::class.java)
  }

  /**
   * Bundle.getInt already returns 0 for a missing key, so 0 results whether the key or the whole
   * arguments bundle is absent.
   */
  private val mBookId: Int by lazy {
    arguments?.getInt("book_id") ?: DEFAULT_VALUE
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflating with a null parent means the layout's root layout params are not applied, and
    // onStart sizes the window instead.
    mBinding = RateFragBinding.bind(
      inflater.inflate(R.layout.end_rate_frag, null, false)
    )
    return mBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mBinding.apply {
      bookScore.setBookId(mBookId)
      bookScore.setViewModel(mScoreViewModel)
      // Submitting is only possible once a visible score has been given
      bookScore.setOnScoreChangeListener { _, _ ->
        submit.isEnabled = bookScore.isVisible && bookScore.binding.ratingBar.rating.toInt() > 0
      }
      close.setOnClickListener { dismiss() }
      submit.setOnClickListener(DialogClickListener(this@RateDialog, 11))
    }
  }

  override fun onStart() {
    super.onStart()
    val metrics = requireContext().resources.displayMetrics
    // The dialog takes 83% of the screen width, so a 1080 px wide screen gives (1080 *
    // 0.83).toInt() = 896 px, with height wrapping content.
    val dialogWidth = (metrics.widthPixels * 0.83).toInt()

    // This runs in onStart because the dialog window exists by then, and it is applied on every
    // start.
    dialog?.window?.setLayout(
      dialogWidth,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
    return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
  }

  private companion object {
    private const val DEFAULT_VALUE = 0
  }
}
