/*
 * Builds a screen for sending new feedback, or a reply to an existing feedback entry, from
 * fragment arguments read in onCreate. onViewCreated sets up the toolbar, the feedback type chips,
 * a four-column image grid and a 500-character counter on the text input. The companion's
 * submitFeedBack gathers the text, the id, the type, the OS version and the picked images, and
 * hands them to the view model's postFeed. The view model's subject delivers the result on the
 * main thread: the loading dialog is dismissed, then success finishes the activity with RESULT_OK
 * and failure shows the server message.
 */
package app.framework.common.app.feedback.submit

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.reply.ReplyItemClickListener
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tibok.app.R
import app.ui.binding.FeedBackBinding
import dialog.LoadingDialog
import group.deny.app.util.AppUtils
import app.util.ViewFinder
import factory.ViewModelFactory

class SubmitFeedBackFragment : BaseFragment<FeedBackBinding>() {

    /**
     * Created on first access and scoped to this fragment, so it lives across view recreation.
     */
    internal val mViewModel: SubmitFeedBackViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(4)).get(SubmitFeedBackViewModel::class.java)
    }

    /**
     * Assigned only in onViewCreated, and the result subscriber dismisses it, so any use before
     * the view exists throws UninitializedPropertyAccessException.
     */
    internal lateinit var mLoadingDialog: LoadingDialog

    private var isReply = false
    /**
     * Sent to the server only in reply mode; new feedback sends DEFAULT_CODE instead.
     */
    private var feedId = 0
    val imgAdapter: SubmitFeedBackImgAdapter by lazy { SubmitFeedBackImgAdapter() }
    internal var feedType = 1


    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started; the picked content Uri goes to SubmitFeedBackCallbacks.
     */
    internal val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), SubmitFeedBackCallbacks(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Missing keys fall back to new-feedback mode, id DEFAULT_CODE and type 1.
            isReply = bundle.getBoolean("reply", false)
            feedId = bundle.getInt("feed_id", DEFAULT_CODE)
            feedType = bundle.getInt("feed_type", 1)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The loading dialog is dismissed as soon as the submit result arrives
        val subscribe = mViewModel.subject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { mLoadingDialog.dismiss() }
                .subscribe {
                    // Only code 200 counts as success; any other code shows the server's message
                    // and keeps the screen open.
                    if (it.code == 200) {
                        AppUtils.showToast(requireContext(), getString(if (isReply) R.string.feed_back_reply_success else R.string.feed_back_success))
                        // The result is set before finish so the calling activity receives
                        // RESULT_OK.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    } else {
                        AppUtils.showToast(requireContext(), it.message)
                    }
                }
        disposables.add(subscribe)

        binding.toolbar.apply {
            title = getString(if (isReply) R.string.feed_back_reply_title else R.string.feed_back_title)
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener { requireActivity().finish() }
        }


        val typeTitle = getString(R.string.feed_back_type_title)
        val spannableString = SpannableStringBuilder(typeTitle)
        // Colors only the last character, the range [length - 1, length); an empty title would
        // give a start of -1 and make setSpan throw.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#D0021B")), typeTitle.length - 1, typeTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.typeTitle.text = spannableString


        mLoadingDialog = LoadingDialog(requireContext())
        mLoadingDialog.setMessage(getString(R.string.feed_back_img_uploading))

        binding.feedBackSubmit.text = getString(if (isReply) R.string.feed_back_commit_reply else R.string.feed_back_commit)
        // Replies don't choose a type, so the type picker is hidden.
        binding.typeGroup.visibility = if (isReply) View.GONE else View.VISIBLE

        binding.imgGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.imgGrid.adapter = imgAdapter
        binding.imgGrid.addOnItemTouchListener(ReplyItemClickListener(this, 1))
        imgAdapter.setOnItemChildClickListener(SubmitFeedBackCallbacks(this))

        binding.typeGridGroup.setItemClickListener(SubmitFeedBackCallbacks(this))
        // Checks the input, then posts it (with the images) behind the loading dialog.
        binding.feedBackSubmit.setOnClickListener(SubmitFeedBackClickListener(this, 1))

        // Cleared first so a recreated view doesn't add the chips twice.
        binding.typeGridGroup.removeAllViews()
        val itemTitle = resources.getStringArray(R.array.use_feed_items)
        itemTitle.forEachIndexed { index, title ->
            val view1 = TextView(requireContext())
            view1.gravity = android.view.Gravity.CENTER
            view1.setPadding(AppUtils.dipToPx(13), AppUtils.dipToPx(5), AppUtils.dipToPx(13), AppUtils.dipToPx(5))
            view1.textSize = 12F
            view1.setLines(1)

            // The first type is shown as selected
            if (index == 0) {
                // Only the first chip gets the accent color and background; the others are grey on
                // a transparent background.
                view1.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                view1.setBackgroundResource(R.drawable.bg_feed_back_item_type)
            } else {
                view1.setTextColor(Color.parseColor("#ff666666"))
                view1.setBackgroundColor(Color.TRANSPARENT)
            }

            view1.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view1.text = title
            binding.typeGridGroup.addView(view1)
        }


        // Updates the character counter and cuts the input back to 500 characters
        binding.feedBackEditInput.afterTextChangeEvents()
            .doOnNext {
                val length = it.editable?.length ?: 0
                // For 37 characters this gives "37/500", and the span end editCount.length - 4 = 2
                // colors just "37".
                val editCount = String.format("%s/500", length)
                val spannableString = SpannableStringBuilder(editCount)
                if (length > 0)
                    spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)), 0, editCount.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                binding.feedBackEditCount.text = spannableString
            }
            .filter { it.editable != null && it.editable!!.length > 500 }
            .doOnNext {
                // The delete fires another change event at length 500, which updates the counter
                // to "500/500" and stops at the filter, so there is no loop.
                it.editable?.let { editable -> editable.delete(500, editable.length) }
            }
            .subscribe()
    }

    companion object {
        /**
         * Used both as the non-reply feed id and as the default when arguments lack an id.
         */
        const val DEFAULT_CODE = 0

        /**
         * 提交信息
         */
        fun submitFeedBack(fragment: SubmitFeedBackFragment) {
            // Runs inside the view model's scope so postFeed is called on mViewModel.
            with(fragment.mViewModel) {
                val content = fragment.binding.feedBackEditInput.text.toString().trim()
                // New feedback always sends DEFAULT_CODE, whatever feedId holds.
                val id = if (fragment.isReply) fragment.feedId else DEFAULT_CODE
                val type = fragment.feedType
                val sysVersion = Build.VERSION.RELEASE
                // Only SubmitFeedBackImgItem entries are taken, and each one is decoded to a
                // bitmap on the calling thread; use closes the stream even when decoding throws.
                val imgs = fragment.imgAdapter.data.filterIsInstance<SubmitFeedBackImgItem>().map {
                    ViewFinder.encodeBitmap(fragment.requireContext().contentResolver.openInputStream(it.uri).use { stream -> BitmapFactory.decodeStream(stream) })
                }
                postFeed(content, id, type, sysVersion, imgs)
            }
        }
    }


    fun updateImageCount() {
        // Counts only image items; with 3 images the text is "3/4", and the span 0..1 colors the
        // "3".
        val mCount = imgAdapter.data.count { it is SubmitFeedBackImgItem }
        if (mCount <= 0)
            // With no images the count is shown plain, without the accent span.
            binding.imgGridCount.text = "0/4"
        else {
            val imgCount = "$mCount/4"
            val sb = SpannableStringBuilder(imgCount)
            sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.imgGridCount.text = sb
        }

    }

    /**
     * Inflates with attachToRoot false; the fragment framework attaches the view to its container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedBackBinding = FeedBackBinding.bind(inflater.inflate(R.layout.feed_back_frag, container, false))

}
