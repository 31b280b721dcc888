/*
 * Shows the user's profile and lets the user replace the avatar. In onViewCreated, the ViewModel
 * streams are observed on the main thread, and every subscription is kept in compositeDisposable.
 * Replacing the avatar is a chain of callbacks. A granted permission result for request code 1
 * calls openImagePicker. The pick comes back to onActivityResult with code 1, is turned into a
 * file path and is passed to cropAvatar. The UCrop result then sends the cropped File to
 * viewModel.onAvatarCropped. onResume reloads user info each time and clears the id, nickname and
 * avatar when RepositoryProvider.userId() is 0.
 */
package app.framework.common.ui.profile

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.yalantis.ucrop.UCrop
import e2.UploadDialog
import e8.errorMessage
import group.deny.app.util.UriUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import kotlin.reflect.showToast
import org.json.JSONObject
import r1.ProfileFragBinding

/**
 * Implements ScreenAutoTracker, so the analytics SDK reports this screen with both its url and its
 * title set to "profile".
 */
class ProfileFragment : BaseFragment<ProfileFragBinding>(), ScreenAutoTracker {

    override fun getScreenUrl(): String = "profile"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "profile")

    /**
     * A mutable list because hasAllPermissions removes the entries that are already granted, so
     * the list only shrinks over the fragment's life.
     */
    private val requiredPermissions = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Built on first use, because requireContext() fails until the fragment is attached.
     */
    private val uploadDialog by lazy {
        UploadDialog(requireContext())
    }

    /**
     * Fetched through ViewModelProvider with ProfileViewModel.Factory and scoped to this fragment;
     * it is created on first access.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this, ProfileViewModel.Factory())[ProfileViewModel::class.java]
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ProfileFragBinding = ProfileFragBinding.bind(
        inflater.inflate(R.layout.profile_frag, container, false)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_title)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.toolbar.inflateMenu(R.menu.profile_menu)
        binding.toolbar.setOnMenuItemClickListener {
            true
        }


        binding.editItem.setOnClickListener {
        }

        binding.avatarItem.setOnClickListener {
        }

        binding.nicknameItem.setOnClickListener {
        }

        binding.walletItem.setOnClickListener {
        }

        // hide() gives the fragment only the Observable side of the stream. Each emission shows
        // the id as text, uses the name as the nickname hint and loads the avatar circle-cropped,
        // with the placeholder shown both while loading and on error.
        viewModel.userInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { userInfo ->
                val uid = "${userInfo.id}"
                binding.userId.setText(uid)
                binding.nickname.setHint(userInfo.name)

                Glide.with(this)
                    .load(userInfo.avatar)
                    .apply(
                        RequestOptions().placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder).centerCrop().circleCrop()
                    )
                    .into(binding.avatar)
            }
            .subscribe()
            .let {
                // Kept with the other subscriptions so that all of them can be disposed together.
                compositeDisposable.add(it)
            }

        viewModel.refresh.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

            }
            .subscribe {

            }
            .let {
                compositeDisposable.add(it)
            }

        viewModel.history.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
            .let {
                compositeDisposable.add(it)
            }

        binding.userIdGroup.clicks()
            .subscribe {
                // A user id of 0 is treated as signed out. A tap then opens the login screen
                // instead of copying.
                if (RepositoryProvider.userId() != 0) {
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the id text that the userInfo stream put in userId, under the clip
                    // label "user-id".
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "user-id",
                            binding.userId.text.toString()
                        )
                    )
                    showToast(
                        requireContext(),
                        getString(R.string.nickname_click_id_tip)
                    )
                } else {
                    LoginActivity.start(requireContext())
                }
            }
            .let {
                compositeDisposable.add(it)
            }


        viewModel.vip.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

            }
            .subscribe()
            .let {
                compositeDisposable.add(it)
            }

        viewModel.profileEvent.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
            .let {
                compositeDisposable.add(it)
            }

        viewModel.accountEvent.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
            .let {
                compositeDisposable.add(it)
            }

        viewModel.message.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each message is a PageState handled by showMessage.
                showMessage(it)
            }
            .subscribe()
            .let {
                compositeDisposable.add(it)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is checked first. UCrop.RESULT_ERROR therefore shows the avatar error
        // toast for any request code, and other non-OK results are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Request code 1 is the gallery pick started by openImagePicker.
                    1 -> {
                        try {
                            val uri = data?.data

                            // Resolves the picked content Uri to a file path. Any exception here
                            // shows the avatar error toast, and a null or empty path simply does
                            // nothing.
                            val filePath =
                                UriUtils.getFilePath(
                                    requireContext(),
                                    uri
                                )

                            if (!filePath.isNullOrEmpty()) {
                                cropAvatar(path = filePath)
                            }
                        } catch (e: Exception) {
                            showToast(
                                context,
                                getString(R.string.user_info_page_text_avatar_error
                                )
                            )
                        }
                    }

                    // Result of uCrop.start in cropAvatar. A missing intent, output Uri or path is
                    // silently ignored.
                    UCrop.REQUEST_CROP -> {
                        if (data != null) {
                            val resultUri = UCrop.getOutput(data)
                            if (resultUri != null) {
                                val path = resultUri.path
                                if (path != null) {
                                    // Sends the cropped image file to the ViewModel as the next
                                    // onAvatarCropped value.
                                    viewModel.onAvatarCropped.onNext(File(path))
                                    uploadDialog.setCancelable(true)
                                }
                            }
                        }
                    }

                    else -> {}

                }
            }

            UCrop.RESULT_ERROR -> {
                showToast(
                    context,
                    getString(R.string.user_info_page_text_avatar_error)
                )
            }

            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Request code 1 is the storage permission request; it is separate from the picker's
        // request code 1, which arrives in onActivityResult.
        when (requestCode) {
            1 -> {
                // all() is true on an empty array, so an empty grantResults also opens the picker.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    openImagePicker()
                } else {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(getString(R.string.dialog_text_upload_permission))
                    builder.setTitle(getString(R.string.dialog_title_permission))
                    builder.setPositiveButton(
                        R.string.dialog_button_grant_permission
                    ) { _, _ -> requestPermissions(permissions, 1)
                    }

                    builder.create().show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the profile reloads after returning from login or cropping.
        viewModel.updateUserInfo()

        // With no signed-in user, the nickname text and hint and the id are cleared, and the
        // avatar is reset to the placeholder.
        if (RepositoryProvider.userId() == 0) {
            binding.nickname.setText("")
            binding.nickname.setHint("")
            Glide.with(this)
                .asBitmap()
                .load(R.drawable.avatar_placeholder)
                .apply(
                    RequestOptions().placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder).centerCrop().circleCrop()
                )
                .into(binding.avatar)

            binding.userId.setText("")
        }
    }

    /**
     * Success shows the nickname-updated toast and leaves the screen through back navigation.
     * Error shows text built from the state's desc and code. Other states are ignored.
     */
    private fun showMessage(state: PageState) {
        when (state) {
            is PageState.Success -> {
                showToast(context, getString(R.string.nickname_updated))
                activity?.onBackPressed()
            }

            is PageState.Error -> {
                val msg = requireContext().errorMessage(state.desc, state.code)
                showToast(context, msg)
            }

            else -> {}
        }
    }

    /**
     * Pairs the current user id, widened to Long, with a fresh random UUID string on the io
     * scheduler and passes the pair to viewModel.loginWithUUID. If building the pair throws, the
     * pair (0L, "") is passed instead.
     */
    fun loginWithUUID() {
        val uuid = Single.create<Pair<Long, String>> { emitter ->
            emitter.onSuccess(Pair(RepositoryProvider.userId().toLong(), UUID.randomUUID().toString()))
        }
            .onErrorReturn { Pair(0L, "") }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                viewModel.loginWithUUID(it)
            }
            .subscribe()
        compositeDisposable.add(uuid)
    }

    /**
     * Collects the permissions whose check returns 0 (PERMISSION_GRANTED) and removes them from
     * requiredPermissions. The method returns true once none are left, and later calls check only
     * the permissions still missing.
     */
    fun hasAllPermissions(): Boolean {
        val arrayList = ArrayList<String>()
        for (nextPermission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), nextPermission) == 0) {
                arrayList.add(nextPermission)
            }
        }
        val it2: Iterator<String> = arrayList.iterator()
        while (it2.hasNext()) {
            requiredPermissions.remove(it2.next())
        }
        return requiredPermissions.isEmpty()
    }

    /**
     * Copies nothing itself. It builds file Uris for the picked image and for a new output file
     * under the cache directory, then starts UCrop.
     */
    fun cropAvatar(path: String) {
        var cachePath: String? = null

        //获取缓存路径并创建目录
        val appCacheDir = requireContext().applicationContext.cacheDir
        if (appCacheDir != null) {
            // The output directory is the app cache directory plus "/boxing". It is created if
            // missing, and a failure while creating it sets cachePath to null.
            cachePath = appCacheDir.absolutePath + "/boxing"

            try {
                if (!TextUtils.isEmpty(cachePath)) {
                    val file = File(cachePath)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
            } catch (e: Exception) {
                cachePath = null
            }
        }

        // With no usable cache directory, the storage error toast is shown and no crop is started.
        if (cachePath.isNullOrEmpty()) {
            showToast(
                context,
                getString(R.string.error_reading_storage_device)
            )
            return
        }

        // The output file name is the current time in milliseconds plus ".jpg"; for example, 12345
        // gives "12345.jpg". Each crop therefore writes a new file.
        val destinationUri: Uri = Uri.Builder()
            .scheme("file")
            .appendPath(cachePath)
            .appendPath(String.format("%s.jpg", System.currentTimeMillis()))
            .build()

        //发送预览修剪界面的请求
        val sourceUri = Uri.Builder()
            .scheme("file")
            .appendPath(path)
            .build()

        // Asks UCrop for a JPEG at quality 100 with a fixed 1:1 ratio, at most 200 by 200 pixels,
        // and with the bottom controls hidden.
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(100)
            setFreeStyleCropEnabled(false)
            withAspectRatio(1f, 1f)
            withMaxResultSize(200, 200)
            setToolbarTitle(getString(R.string.crop_avatar_page_title))
            setHideBottomControls(true)
        }

        val uCrop: UCrop =
            UCrop.of(sourceUri, destinationUri).withAspectRatio(16f, 9f).withOptions(options)
                .withMaxResultSize(200, 200)

        // Started from this fragment, so the result returns to this fragment's onActivityResult
        // with UCrop.REQUEST_CROP.
        uCrop.start(requireContext(), this)
    }

    /**
     * Lets the user pick any image type from external media. The result returns with request code
     * 1.
     */
    fun openImagePicker() {
        val imagePickIntent = Intent(Intent.ACTION_PICK, null)
        imagePickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(imagePickIntent, 1)
    }

}
