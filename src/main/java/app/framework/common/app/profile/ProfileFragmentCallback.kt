/*
 * Handles the profile fragment's avatar flow and its view-model results, with kind selecting the
 * branch. As an activity-result callback, kind 0 takes a picked image Uri and launches a square
 * crop into the cache directory. Any other kind reads the crop result and pushes the output file
 * into the view model's avatar subject. As a consumer, kind 0 closes the upload dialog, kind 1
 * shows the new avatar, kind 2 logs in by UUID, and other kinds leave for login.
 */
package app.framework.common.app.profile

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.framework.common.app.login.LoginActivity
import app.ui.binding.AccountCenterBinding
import com.bumptech.glide.Glide
import com.tibok.app.R
import com.yalantis.ucrop.UCrop
import functions.Consumer
import group.deny.app.util.AppUtils
import java.io.File

class ProfileFragmentCallback(val fragment: ProfileFragment, val kind: Int) :
    ActivityResultCallback<Any?>, Consumer<Any> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null Uri ends the callback with no action.
                val uri = result as Uri?
                if (uri != null) {
                    val cache = fragment.requireContext().applicationContext.cacheDir
                    var path: String? = null
                    if (cache != null) {
                        val dirPath = cache.absolutePath + "/boxing"
                        // Any exception while preparing the directory leaves path null, which
                        // leads to the storage-error toast below.
                        try {
                            if (!TextUtils.isEmpty(dirPath)) {
                                val file = File(dirPath)
                                if (!file.exists()) {
                                    file.mkdirs()
                                }
                            }
                            path = dirPath
                        } catch (e: Exception) {
                            // directory not usable, path stays null
                        }
                    }
                    if (path.isNullOrEmpty()) {
                        AppUtils.toast(
                            fragment.requireContext(),
                            fragment.getString(R.string.error_reading_storage_device)
                        )
                        return
                    }
                    // The crop target is named by the current time in milliseconds inside the
                    // boxing directory, so a value of 1234 gives 1234.jpg.
                    val fileDestination =
                        Uri.Builder().scheme("file").appendPath(path)
                            .appendPath(String.format("%s.jpg", System.currentTimeMillis())).build()
                    val options = UCrop.Options()
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                    options.setCompressionQuality(100)
                    options.setFreeStyleCropEnabled(false)
                    // These two options lock the crop to a square and cap the saved image at 200
                    // by 200 pixels.
                    options.withAspectRatio(1f, 1f)
                    options.withMaxResultSize(200, 200)
                    options.setToolbarTitle(fragment.getString(R.string.crop_avatar_page_title))
                    options.setHideBottomControls(true)
                    // setClass retargets UCrop's intent to ImageUCopActivity while keeping the
                    // extras that UCrop.of built.
                    fragment.takePhotoLauncher.launch(
                        UCrop.of(uri, fileDestination)
                            .withOptions(options)
                            .getIntent(fragment.requireContext())
                            .setClass(fragment.requireContext(), ImageUCopActivity::class.java)
                    )
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // Only result code 2 is handled, and any other code is ignored.
                if (activityResult.resultCode == 2) {
                    val data = activityResult.data
                    if (data != null) {
                        fragment.viewModel.avatarSubject
                            .onNext(File(UCrop.getOutput(data)?.path.toString()))
                        // The upload dialog can be cancelled only after the avatar file has been
                        // pushed.
                        fragment.uploadDialog.setCancelable(true)
                    }
                }
            }
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                fragment.uploadDialog.dismiss()
            }
            1 -> {
                AppUtils.toast(
                    fragment.requireContext(),
                    fragment.getString(R.string.user_info_page_upload_complete)
                )
                // This loads the file most recently pushed to avatarSubject into the avatar view.
                // It throws unless binding is non-null and an AccountCenterBinding.
                Glide.with(fragment)
                    .asBitmap()
                    .load(fragment.viewModel.avatarSubject.value)
                    .into((fragment.binding!! as AccountCenterBinding).avatar)
                fragment.uploadDialog.dismiss()
            }
            2 -> {
                fragment.loginWithUUID()
            }
            else -> {
                // The hosting activity is finished before login is opened with the fragment's
                // context.
                fragment.requireActivity().finish()
                LoginActivity.navigation.navigate(fragment.requireContext())
            }
        }
    }
}
