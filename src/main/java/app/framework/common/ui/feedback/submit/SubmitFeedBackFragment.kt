/*
 * Collects a feedback message, or a reply to an existing feed item, with up to four picked images
 * and sends it through SubmitFeedBackViewModel. onCreate reads the reply flag, feed id and feed
 * type from the arguments, and postFeed and onViewCreated both depend on them. onViewCreated binds
 * the views, keeps a live 500-character counter and subscribes to the view model's result stream.
 * Images come from an ACTION_PICK intent with request code 1 and are added to the image adapter in
 * onActivityResult. On submit, each image is decoded and re-encoded as JPEG bytes, and a response
 * with code 200 finishes the host activity with RESULT_OK.
 */
package app.framework.common.ui.feedback.submit

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.LabelItemClickListener
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import com.tibok.app.R
import databinding.FeedBackFragBinding
import dialog.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import kotlin.reflect.p_2
import rxtext.AfterTextChangeObservable

class SubmitFeedBackFragment : BaseFragment<FeedBackFragBinding>() {
    companion object {
        /**
         * Argument keys read in onCreate; the caller must store the values under these keys with
         * matching types (boolean, int, int) or the defaults are used.
         */
        private const val PARAMS_REPLY = "reply"
        private const val PARAMS_FEED_ID = "feed_id"
        private const val PARAMS_FEED_TYPE = "feed_type"

        /**
         * Feed id used when no id was passed, and the id always sent for non-reply feedback.
         */
        private const val DEFAULT_VALUE = 0
    }

    private val mViewModel by lazy {
        ViewModelProvider(this, SubmitFeedBackViewModel.Factory()).get(SubmitFeedBackViewModel::class.java)
    }

    private val mViewImgAdapter by lazy {
        SubmitFeedBackImgAdapter()
    }


    private val mViewLabelAdapter by lazy {
        SubmitFeedBackLableAdapter()
    }
    /**
     * Defaults to 1 and is only replaced when arguments carry PARAMS_FEED_TYPE.
     */
    private var feedType = 1

    /**
     * Assigned in onViewCreated after the result subscription is set up; it must be assigned
     * before the first result arrives, because that subscription dismisses it.
     */
    lateinit var mLoadingDialog: LoadingDialog

    private var isReply = false
    private var feedId = DEFAULT_VALUE

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FeedBackFragBinding =
        FeedBackFragBinding.bind(inflater.inflate(R.layout.feed_back_frag, container, false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults: not a reply, feed id 0, feed type 1.
        val arguments = arguments ?: return
        isReply = arguments.getBoolean(PARAMS_REPLY, false)
        feedId = arguments.getInt(PARAMS_FEED_ID, DEFAULT_VALUE)
        feedType = arguments.getInt(PARAMS_FEED_TYPE, 1)
    }

    private var tempPaths: Array<String>? = null

    private fun postFeed() {
        var content = mBinding!!.feedBackEditInput.text.toString().trim()

        // A reply sends the stored feed id; new feedback always sends 0, even if an id was passed.
        val assetFid = if (isReply) feedId else DEFAULT_VALUE
        val assetType = feedType
        val assetOs = Build.VERSION.RELEASE


        mViewModel.postFeed(
            content,
            assetFid,
            assetType,
            assetOs,
            getImgAdapter().data.filterIsInstance<SubmitFeedBackImgAdapter.ImageItem>().map {
                // A URI that cannot be opened or decoded yields an empty byte array for that slot
                // instead of removing it.
                val bitmap = requireContext().contentResolver
                    .openInputStream(it.uri)
                    ?.use { stream -> BitmapFactory.decodeStream(stream) }
                // Re-encode as JPEG, lowering quality until the image is at most about 50 KB
                bitmap?.let {
                    val output = ByteArrayOutputStream()
                    var quality = 90
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        output
                    )
                    // Size is checked in whole kilobytes by integer division, so 51,000 bytes (49
                    // KB) passes. Quality steps 90, 80, …, 20, 10; at 10 the loop breaks whatever
                    // the size, so a large image can still exceed the limit.
                    while (output.toByteArray().size / 1024 > 50) {
                        // The stream must be reset before each retry, or the new JPEG would be
                        // appended to the old bytes.
                        output.reset();
                        quality -= 10
                        if (quality <= 10) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                            break
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                        }
                    }
                    output.toByteArray()
                } ?: ByteArray(0)
            }
        )
    }

    val requiredPermissions = arrayListOf("android.permission.READ_EXTERNAL_STORAGE")

    /**
     * Granted permissions are removed from requiredPermissions itself, so the list shrinks over
     * calls and later checks only look at what is still missing. Returns true once nothing is
     * left.
     */
    fun hasAllPermissions(): Boolean {
        requiredPermissions.filter {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }.forEach {
            requiredPermissions.remove(it)
        }
        return requiredPermissions.isEmpty()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 1 is the image-permission request; any other code only reaches the
            // superclass call.
            1 -> {
                val hasPermission =
                    grantResults.all {
                        it == PackageManager.PERMISSION_GRANTED
                    }
                if (hasPermission) {
                    openImagePicker()
                } else {
                    val dialog = AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.dialog_text_upload_permission))
                        .setTitle(getString(R.string.dialog_title_permission))
                        .setPositiveButton(
                            R.string.dialog_button_grant_permission,
                            GrantPermissionClickListener(this)
                        )
                        .create()
                    dialog.show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getImgAdapter(): SubmitFeedBackImgAdapter = mViewImgAdapter

    fun openImagePicker() {
        val pickImage = Intent(Intent.ACTION_PICK)
        pickImage.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // Request code 1 here is the one onActivityResult matches to add the picked image.
        startActivityForResult(pickImage, 1)
    }


    fun updateImageCount() {
        // Counts only ImageItem entries, so the placeholder is not counted; for example, 3 images
        // give "3/4".
        val size = getImgAdapter().data.filterIsInstance<SubmitFeedBackImgAdapter.ImageItem>().size


        mBinding!!.feedBackImgCount.text =
            if (size <= 0) ("0/4") else {
                val s = "${size}/${4}"
                s
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        // Each result first dismisses the loading dialog, then a code of 200 shows the success
        // message and closes the activity with RESULT_OK. Any other code shows the server's msg
        // and leaves the form open for another try.
        val disposable = mViewModel.isSuccessful()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mLoadingDialog.dismiss()
            }.subscribe {
                if (it.code == 200) {
                    p_2.m(
                        requireContext(),
                        getString(
                            if (isReply)
                                R.string.feed_back_reply_success
                            else R.string.feed_back_success
                        )
                    )
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    p_2.m(requireContext(), it.msg)

                }
            }
        // Kept in mDisposables so this subscription is tied to the base fragment's disposal.
        mDisposables.add(disposable)



        mBinding!!.toolbar.title =
            getString(if (isReply) R.string.feed_back_reply_title else R.string.feed_back_title)
        mBinding!!.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)

        mBinding!!.toolbar.setNavigationOnClickListener(
            BookDetailDismissListener(this, 3)
        )
        mBinding!!.feedBackTypeTitle.text = SpannableStringBuilder(
            getString(R.string.feed_back_type_title)
        ).also {
            val length = it.length
            // Colors only the last character of the type title, from length - 1 to length, in red.
            it.setSpan(
                ForegroundColorSpan(Color.parseColor("#D0021B")),
                length - 1,
                length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }


        mLoadingDialog = LoadingDialog(requireContext()).apply {
            message = getString(R.string.feed_back_img_uploading)
        }

        // Reply mode hides both the type title and the label list.
        mBinding!!.feedBackTypeTitle.isGone = isReply
        mBinding!!.feedBackLabelList.isVisible = !isReply

        // Four columns match the four-image limit, so a full set fits on one row.
        mBinding!!.feedBackImgList.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding!!.feedBackImgList.adapter = getImgAdapter()

        mBinding!!.feedBackImgList.i(
            ImgListDecoration(this)
        )

        getImgAdapter().setOnItemChildClickListener(ImgItemChildClickListener(this, 0))
        // postFeed runs on every click; the lowered alpha for short input does not block it.
        mBinding!!.feedBackSubmit.setOnClickListener {
            postFeed()
        }


        mBinding!!.feedBackLabelList.adapter = mViewLabelAdapter
        mViewLabelAdapter
            .setNewData(resources.getStringArray(R.array.use_feed_items).toList())
        mViewLabelAdapter.setOnItemClickListener(LabelItemClickListener(this))
        AfterTextChangeObservable(mBinding!!.feedBackEditInput)
            .doOnNext {
                // The count text is the length followed by "/500". The span covers everything
                // except those 4 trailing characters, so for 12 characters it colors "12" in
                // "12/500".
                val length = it.editable?.length ?: 0
                val charCountString =
                    String.format(
                        "%s/500", length
                    )
                val charCountSpannableString =
                    SpannableStringBuilder(charCountString)
                if (length > 0) {
                    charCountSpannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
                        0,
                        charCountString.length - 4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                mBinding!!.feedBackInputCount.text = charCountSpannableString
                // Under 10 characters the submit button is dimmed to 0.4 alpha.
                if ((it.editable?.length ?: 0) < 10) {
                    mBinding!!.feedBackSubmit.alpha = 0.4f
                } else {
                    mBinding!!.feedBackSubmit.alpha = 1f
                }
            }.filter {
                (it.editable?.length ?: 0) > 500
            }.doOnNext {
                // Cut the input back to 500 characters
                it.editable?.let { editable ->
                    editable.delete(500, editable.length)
                }
            }.subscribe()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        try {
                            val uri = data?.data
                            uri?.let {
                                // When the list still holds the add entry and already has 4 items,
                                // the last entry is removed and the new image appended, so the
                                // fourth image takes the last slot.
                                if (getImgAdapter().data.contains(getImgAdapter().addItem) && getImgAdapter().itemCount >= 4) {
                                    getImgAdapter().remove(getImgAdapter().itemCount - 1)
                                    getImgAdapter().addData(
                                        SubmitFeedBackImgAdapter.ImageItem(
                                            it
                                        )
                                    )
                                } else {
                                    // Otherwise the image is inserted just before the last entry,
                                    // keeping that entry at the end.
                                    getImgAdapter().addData(
                                        getImgAdapter().itemCount - 1,
                                        SubmitFeedBackImgAdapter.ImageItem(it)
                                    )
                                }

                                updateImageCount()
                            }
                        } catch (e: Exception) {
                            p_2.m(context, getString(R.string.dialog_error_choice_picture))
                        }
                    }
                }
            }
            else -> {
                p_2.m(context, getString(R.string.dialog_error_choice_picture))
            }
        }
    }
}
