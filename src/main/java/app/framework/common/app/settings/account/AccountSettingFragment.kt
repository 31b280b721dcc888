/*
 * Shows the account linking screen, with the user's email and which of google, facebook, line and
 * apple are bound to the account, and lets the user bind a provider through SNS sign-in or unbind
 * one after a confirmation dialog. The view model's subjects push bound account lists and the user
 * into the fragment on the main thread. setUpBindAccounts draws each list and also stores the
 * account count and apple flag that showUnbindDialog later reads to choose its message. A
 * successful SNS sign-in hands its token to the view model's doBindAccount, and the bind state
 * stream then shows and dismisses the loading dialog and redraws the rows.
 */
package app.framework.common.app.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.AccountLinkBinding
import factory.ViewModelFactory
import group.deny.app.util.AppUtils
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthConfig
import com.bumptech.glide.maskEmail
import dialog.LoadingDialog
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import model.BindAccount
import app.model2.User
import org.json.JSONObject
import result.ErrorState
import result.LoadingState
import result.SuccessState

/**
 * ScreenAutoTracker is satisfied by getTrackProperties and getScreenUrl, which both report the
 * fixed "account_settings" value.
 */
class AccountSettingFragment : BaseFragment<AccountLinkBinding>(), ScreenAutoTracker {

    /**
     * Created in onViewCreated. Any use before that throws, because the property is lateinit.
     */
    internal lateinit var mLoadingDialog: LoadingDialog
    /**
     * Size of the last list drawn by setUpBindAccounts, or DEFAULT_VALUE when that list was null.
     * showUnbindDialog compares it with 1 and 2.
     */
    private var bindAccountCount = DEFAULT_VALUE
    /**
     * Set by setUpBindAccounts when the last list has an "apple" entry. It picks the with-apple
     * unbind message.
     */
    private var hasAppleAccount = false

    internal lateinit var mUser: User

    /**
     * Lazy, so the view model is first obtained when onViewCreated subscribes to its subjects.
     */
    internal val mViewModel: AccountSettingViewModel by lazy() {
        ViewModelProvider(this, ViewModelFactory(14)).get(AccountSettingViewModel::class.java)
    }

    /**
     * Built from childFragmentManager, so the first access must come once the fragment is
     * attached. onViewCreated makes that first access when it assigns the callbacks.
     */
    internal val mAuthManager: AuthManager by lazy {
        val fragmentManager = childFragmentManager
        val config = SnsAuthConfig(fragmentManager)
        config.googleClientId = getString(R.string.google_client_id)
        config.lineChannelId = getString(R.string.line_channel_id)
        AuthManager(fragmentManager, config)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountLinkBinding {
        return AccountLinkBinding.bind(
            inflater.inflate(R.layout.fragment_account_settings, container, false)
        )
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", "account_settings")
        return properties
    }

    override fun getScreenUrl(): String =
        "account_settings"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            binding.linkToGoogle.visibility = View.GONE
        }
        mLoadingDialog = LoadingDialog(requireContext())

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The email row offers to change the email (a verified one; else it binds one), to unbind
        // it, or to cancel; the password row resets the password of a verified email, else binds one.
        binding.bindEmail.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setNeutralButton(R.string.change_email) { dialog, _ ->
                    AccountSettingClickListener(this, 1).onClick(it)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.unbind) { dialog, _ ->
                    showUnbindDialog(getString(R.string.account_type_eamil))
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.dialog_cancel) { _, _ -> }
                .create()
                .show()
        }
        binding.emailResetPassword.setOnClickListener(AccountSettingClickListener(this, 2))
        // A linked (checked) row asks to unbind. Otherwise the SNS auth flow starts behind the
        // loading dialog. Cancel and failure dismiss the dialog in the callbacks below, and on
        // success the bind state stream dismisses it. There is no auth flow for apple.
        binding.linkToFacebook.setOnClickListener(AccountSettingClickListener(this, 3))
        binding.linkToGoogle.setOnClickListener(AccountSettingClickListener(this, 4))
        binding.linkToLine.setOnClickListener(AccountSettingClickListener(this, 5))
        binding.linkToApple.setOnClickListener(AccountSettingClickListener(this, 6))

        // Every stream is observed on the main thread because each handler touches views, dialogs
        // or toasts.
        addDisposables(
            mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { bindAccounts ->
                setUpBindAccounts(bindAccounts)
            },
            mViewModel.bindLoadingSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // A state other than the three handled ones falls through the when and does
                // nothing.
                val status = it.state
                when {
                    status == LoadingState -> {
                        mLoadingDialog.setMessage(getString(R.string.account_linking))
                        mLoadingDialog.show()
                    }
                    status == SuccessState -> {
                        mLoadingDialog.dismiss()
                        AppUtils.showToast(requireContext(), getString(R.string.bind_account_success))
                        // Redraws from the list carried by the success state itself.
                        setUpBindAccounts(it.data)
                    }
                    status is ErrorState -> {
                        mLoadingDialog.dismiss()
                        val message = ViewFinder.errorMessage(requireContext(), status.desc, status.code)
                        AppUtils.showToast(requireContext(), message)
                    }
                }
            }.subscribe(),
            mViewModel.unbindLoadingSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // The unbind stream shows no loading dialog. LoadingState is ignored here.
                val status = it.state
                when {
                    status == LoadingState -> {

                    }
                    status == SuccessState -> {
                        // On success it redraws from the view model's bindAccounts property and
                        // not from the emitted value.
                        setUpBindAccounts(mViewModel.bindAccounts)
                        AppUtils.showToast(requireContext(), getString(R.string.unbind_success))
                    }
                    status is ErrorState -> {
                        val message = ViewFinder.errorMessage(requireContext(), status.desc, status.code)
                        AppUtils.showToast(requireContext(), message)
                    }
                }
            }.subscribe(),
            mViewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { user ->
                this.mUser = user
                // The masked email is shown only when it is verified and non-empty. Otherwise the
                // row shows the connect prompt.
                val email = if (user.emailVerify && user.email.isNotEmpty()) {
                    user.email.maskEmail()
                } else {
                    getString(R.string.account_email_to_connect)
                }
                binding.emailName.text = email
            },
        )
        // The callbacks are reassigned each time the view is created, so they always refer to the
        // current dialog and binding.
        mAuthManager.onCancelCallback = { _, _ ->
            mLoadingDialog.dismiss()
        }
        mAuthManager.onErrorCallback = { _, _ ->
            mLoadingDialog.dismiss()
            AppUtils.showToast(requireContext(), getString(R.string.link_in_failed))
        }
        // The provider names passed here match the type strings that setUpBindAccounts checks. Any
        // other auth type is ignored.
        mAuthManager.onSuccessCallback = { authType, token ->
            when (authType) {
                AuthType.AUTH_TYPE_GOOGLE -> {
                    mViewModel.doBindAccount(token, "google")
                }
                AuthType.AUTH_TYPE_FACEBOOK -> {
                    mViewModel.doBindAccount(token, "facebook")
                }
                AuthType.AUTH_TYPE_LINE -> {
                    mViewModel.doBindAccount(token, "line")
                }
                else -> {

                }
            }
        }
    }

    /**
     * Works in two passes. The first fills the name of each listed provider, and the second
     * derives the linked flags to clear unlinked names, set the switches and show or hide the
     * apple row. Example: [google "a@x", apple ""] gives count 2, googleName "(a@x)", an empty
     * appleName with the apple row visible, cleared facebook and line names, and only the google
     * and apple switches checked.
     */
    private fun setUpBindAccounts(bindAccounts: List<BindAccount>?) {
        // A null list leaves count 0 and every flag false, so all names are cleared and the apple
        // row is hidden.
        bindAccountCount = bindAccounts?.size ?: DEFAULT_VALUE
        bindAccounts?.forEach {
            val type = it.type
            val name = it.account
            when (type) {
                "google" -> {
                    binding.googleName.text =
                        "(%s)".format(name)
                }
                "line" -> {
                    binding.lineName.text =
                        "(%s)".format(name)
                }
                "facebook" -> {
                    binding.facebookName.text =
                        "(%s)".format(name)
                }
                "apple" -> {
                    binding.linkToApple.visibility = View.VISIBLE
                    // An empty apple account name shows blank instead of "()".
                    binding.appleName.text = if (name.isEmpty()) {
                        ""
                    } else {
                        "(%s)".format(name)
                    }
                }
            }
        }
        // Null when the list is null, which makes each contains check below fall back to false.
        val typeList = bindAccounts?.map {
            it.type
        }
        val isGoogleLinked = typeList?.contains("google") ?: false
        val isFacebookLinked = typeList?.contains("facebook") ?: false
        val isLineLinked = typeList?.contains("line") ?: false
        hasAppleAccount = typeList?.contains("apple") ?: false

        // Runs after the first pass, so names set there survive only for providers found in
        // typeList.
        with(binding) {
            if (!isGoogleLinked) {
                googleName.text =
                    ""
            }
            googleSwitch.isChecked = isGoogleLinked
            if (!isFacebookLinked) {
                facebookName.text =
                    ""
            }
            facebookSwitch.isChecked = isFacebookLinked
            if (!isLineLinked) {
                lineName.text =
                    ""
            }
            lineSwitch.isChecked = isLineLinked
            if (!hasAppleAccount) {
                appleName.text = ""
                binding.linkToApple.visibility = View.GONE
            } else {
                binding.linkToApple.visibility = View.VISIBLE
            }
            appleSwitch.isChecked = hasAppleAccount
        }
    }

    /**
     * Picks the confirmation text and whether the cancel button is hidden, using email
     * verification, bindAccountCount and hasAppleAccount. Example: with an unverified email, count
     * 1 and platform "facebook", the first branch applies, showing the without-apple message and
     * hiding cancel. With count 2 plus apple, the third branch applies. The first branch is
     * checked before the apple one, so unbinding apple as the only account still gets the
     * without-apple message.
     */
    internal fun showUnbindDialog(platfrom: String) {
        val dialog = UnbindConfirmDialogFragment()
        // mUser is lateinit and is set only by messageSubject, so nothing is shown before that
        // first emission.
        if (!::mUser.isInitialized) return
        // The email counts as bound only when it is verified and non-empty, the same test used for
        // the email row's text.
        val isEmailBinded = mUser.emailVerify && mUser.email.isNotEmpty()
        var hideCaceButton = false
        if (!isEmailBinded && bindAccountCount <= 1) {
            dialog.message =
                getString(R.string.account_unbind_dialog_other_without_apple).format(platfrom)
            hideCaceButton = true
        } else if (platfrom == "apple") {
            dialog.message = getString(R.string.account_unbind_dialog_apple)
        } else if (!isEmailBinded && bindAccountCount == 2 && hasAppleAccount) {
            dialog.message =
                getString(R.string.account_unbind_dialog_other_with_apple).format(platfrom)
            hideCaceButton = true
        } else if (!isEmailBinded && bindAccountCount == 1) {
            dialog.message =
                getString(R.string.account_unbind_dialog_other_without_apple).format(platfrom)
            hideCaceButton = true
        } else {
            // A verified email, or more accounts than the branches above cover, gets the general
            // description with cancel shown.
            dialog.message = getString(R.string.account_unbind_dialog_des)
        }
        dialog.hideCancel = hideCaceButton
        // Hands the dialog this fragment and the platform string, so the confirmation can act on
        // that platform.
        dialog.pendingUnbind = AccountSettingParams(this@AccountSettingFragment, platfrom)
        // Shown on childFragmentManager under a fixed tag.
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    companion object {
        /**
         * Count used when there is no list to measure.
         */
        const val DEFAULT_VALUE = 0
    }
}
