/*
 * Shows the signed-in user's profile and lets the user change the avatar, copy their id, edit the
 * nickname or sign out. Data flows one way: onResume asks NickViewModel to refresh, and the view
 * model's subjects push user, history, VIP and avatar-result values that the subscriptions made in
 * onViewCreated draw on the main thread. An avatar change goes from the picker launcher to a cache
 * file, then onto avatarSubject, and comes back through avatarSuccessSubject, which closes the
 * loading dialog. A RepositoryProvider store count of zero is treated as signed out: onResume
 * blanks the header, and id taps go to login.
 */
package app.framework.common.app.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.profile.nickname.NickViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import app.ui.binding.AccountCenterBinding
import com.jakewharton.rxbinding3.view.clicks
import com.bumptech.glide.load.resource.gif.GifOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import app.model2.User
import dialog.LoadingDialog
import app.util.ViewFinder
import core.WorkScheduler

class ProfileFragment : BaseFragment<AccountCenterBinding>(), ScreenAutoTracker {
    /**
     * Resolved on first use, which here is in onViewCreated or onResume, both after the fragment
     * is attached.
     */
    val viewModel: NickViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(18)).get(NickViewModel::class.java)
    }
    /**
     * Indexed by the lastLoginType of the first history entry, so that value must lie in 0..6;
     * types 0, 1 and 5 give a transparent drawable, so the badge is visible but empty.
     */
    val levelIcons = arrayOf(android.R.drawable.screen_background_light_transparent, android.R.drawable.screen_background_light_transparent, 2131231340, 2131231339, 2131231338, android.R.drawable.screen_background_light_transparent, 2131231337)
    /**
     * Lazy because requireContext() fails before attachment; it is shown when an image arrives and
     * dismissed when avatarSuccessSubject emits.
     */
    val uploadDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), this::handlePickedImage)

    private fun handlePickedImage(uri: Uri?) {
        // A null Uri means the picker closed without a choice, so no dialog or upload starts.
        if (uri == null) return
        uploadDialog.show()
        // The picked image is copied into the cache, and that file is uploaded.
        val file = File(requireContext().cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        // The view model takes the file from here; the dialog stays up until avatarSuccessSubject
        // emits.
        viewModel.avatarSubject.onNext(file)
    }

    val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), this::handleTakePhoto)

    private fun handleTakePhoto(success: Boolean) {
        // A successful capture still goes on to the gallery picker, so both launcher paths end in
        // handlePickedImage.
        if (!success) return
        pickImageLauncher.launch("image/*")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountCenterBinding {
        return AccountCenterBinding.bind(inflater.inflate(R.layout.profile_frag, container, false))
    }

    /**
     * The clicked view is ignored; any tap on the header opens the picker filtered to image MIME
     * types.
     */
    private fun displayEnterImage(v: View) {
        pickImageLauncher.launch("image/*")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.profile_title)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.topHeader.setOnClickListener { displayEnterImage(it) }
        // A store count of zero sends the user to login; otherwise the nickname editor opens.
        binding.userNickNameGroup.setOnClickListener(ProfileClickListener(this, 1))
        binding.signOut.setOnClickListener(ProfileClickListener(this, 2))
        // Each user emission rewrites the id, nickname and avatar; GIF animation is off, and
        // img_user is shown while loading and on failure.
        disposables.add(viewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            binding.userId.text = it.userId.toString()
            binding.nickName.text = it.nick
            Glide.with(this).load(it.avatar)
                .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).dontAnimate().set(GifOptions.DISABLE_ANIMATION, true))
                .into(binding.accountCenterHeaderAvatar)
        }.subscribe())
        // 更新头像成功
        disposables.add(viewModel.avatarSuccessSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Runs in doOnNext, so the dialog closes before updateAvatar reloads the avatar.
            uploadDialog.dismiss()
        }.subscribe(this::updateAvatar))
        // Empty lists are filtered out, so it[0] below cannot fail.
        disposables.add(viewModel.historySubject.hide().observeOn(AndroidSchedulers.mainThread()).filter { it.isNotEmpty() }.subscribe {
            binding.bgLoginMethod.visibility = View.VISIBLE
            // Only the first (signed-in) history entry is used.
            val levelPosition = it[0].lastLoginType
            binding.bgLoginMethod.setImageResource(levelIcons[levelPosition])
        })
        disposables.add(binding.userIdGroup.clicks().subscribe {
            // With no stored account the tap opens login instead of copying an id that onResume
            // has blanked.
            if (RepositoryProvider.getStoreCount() == 0) {
                LoginActivity.start(requireContext())
                return@subscribe
            }

            val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val replicateText = getString(R.string.nickname_click_id_tip)
            val clipData = ClipData.newPlainText("user-id", binding.userId.text.toString())
            clipboardManager.setPrimaryClip(clipData)
            AppUtils.showToast(requireContext(), replicateText)

        })
        disposables.add(viewModel.logOutSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The app goes on as a guest, as at its start: the device signs in, then the page closes.
            ViewFinder.workManager.getWorkInfoByIdLiveData(WorkScheduler.startLoginWork()).observe(viewLifecycleOwner) { info ->
                if (info?.state?.isFinished == true) {
                    requireActivity().finish()
                }
            }
        })
        // VIP
        disposables.add(viewModel.actionSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // The seal image is set only for VIP users; for everyone else the icon is just hidden.
            binding.iconVip.isVisible = it.isVip
            if (it.isVip) binding.iconVip.setImageResource(R.drawable.img_vip_seal)

        }.subscribe())
        disposables.add(viewModel.loginErrorSubject.hide().subscribe {
        })
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The backslash keeps the dollar sign literal, so the key is "$title" and not a string
        // template.
        return JSONObject().put("\$title", "profile")
    }

    override fun getScreenUrl(): String = "profile"

    override fun onResume() {
        super.onResume()
        viewModel.updateUserInfo()
        // Runs after updateUserInfo is requested; with no stored account the header falls back to
        // empty text and the default avatar.
        if (RepositoryProvider.getStoreCount() == 0) {
            binding.nickName.text = ""
            Glide.with(this).load(R.drawable.img_user)
                .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).dontAnimate().set(GifOptions.DISABLE_ANIMATION, true))
                .into(binding.accountCenterHeaderAvatar)
            // INVISIBLE rather than GONE keeps the badge's layout space, so the header does not
            // shift.
            binding.bgLoginMethod.visibility = View.INVISIBLE
            binding.userId.text = ""
        }
    }

    /**
     * 修改头像
     */
    private fun updateAvatar(user: User) {
        // Uses the same Glide options as the userSubject handler, so both paths draw the avatar
        // the same way.
        Glide.with(this).load(user.avatar)
            .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).dontAnimate().set(GifOptions.DISABLE_ANIMATION, true))
            .into(binding.accountCenterHeaderAvatar)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
