/*
 * Lets the user see, link and unlink third-party sign-in accounts and shows the account email.
 * Taps on a row either start a sign-in through AuthManager or open an unbind confirmation,
 * depending on that row's switch. Sign-in tokens go to the view model, and its bind, unbind,
 * account-list and user streams are observed on the main thread. Every result redraws the rows
 * through setUpBindAccounts. That method keeps bindAccountCount and hasAppleBinding current, and
 * showUnbindDialog reads both together with the user stored by setUpUser.
 */
package app.framework.common.ui.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import bc.BindAccount
import bc.User
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import e2.LoadingDialog
import e8.errorMessage
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.p_2
import resource.ResourceState
import org.json.JSONObject
import r1.FragmentAccountSettingsBinding
import r6.formatEmail

class AccountSettingFragment : BaseFragment(), ScreenAutoTracker {

    /**
     * Built lazily through the custom factory with this fragment as the owner, so the view model
     * lives as long as the fragment and not the activity.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            AccountSettingViewModel.ViewModelFactory()
        ).get(AccountSettingViewModel::class.java)
    }

    /**
     * Lazy because getString and childFragmentManager need an attached fragment. Its first access
     * is the callback setup at the end of onViewCreated.
     */
    private val mAuthManager: AuthManager by lazy {
        AuthManager(
            childFragmentManager, AuthManager.Config(childFragmentManager).apply {
                googleClientId = getString(R.string.google_client_id)
                lineChannelId = getString(R.string.line_channel_id)
            })
    }

    private lateinit var mUser: User
    /**
     * Holds the size of the last account list, duplicates and "line" entries included, and 0 when
     * the list is null. showUnbindDialog uses it to tell when an account is the last way to sign
     * in.
     */
    private var bindAccountCount: Int = 0
    private var hasAppleBinding: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAccountSettingsBinding.bind(
            inflater.inflate(R.layout.fragment_account_settings, container, false)
        )

    /**
     * Assigned in onViewCreated before any subscription or auth callback that can show or dismiss
     * it.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    private fun showUnbindDialog(platform: String) {
        // An email counts as a fallback login only when it is both verified and non-empty, the
        // same test setUpUser uses for display. mUser is set only by setUpUser, so nothing is
        // shown until userInfo has emitted.
        if (!::mUser.isInitialized) return
        val emailBound = mUser.emailVerified && mUser.email.isNotEmpty()
        // The first matching branch wins. With no verified email, two accounts including Apple,
        // and "google" being unbound, the first branch fails because the count is 2. Google is not
        // Apple, so the third branch shows the with-Apple warning with a cancel button. With a
        // verified email, unbinding "apple" takes the Apple branch, which has no cancel button.
        val dialog = UnbindConfirmDialog().apply {
            if (!emailBound && bindAccountCount <= 1) {
                this.message =
                    this@AccountSettingFragment.getString(R.string.account_unbind_dialog_other_without_apple)
                        .format(platform)
                this.hasMessage = true
                this.showCancel = true
            } else if (platform == "apple") {
                this.message = this@AccountSettingFragment.getString(R.string.account_unbind_dialog_apple)
                this.hasMessage = true
                this.showCancel = false
            } else if (!emailBound && bindAccountCount == 2 && hasAppleBinding) {
                this.message =
                    this@AccountSettingFragment.getString(R.string.account_unbind_dialog_other_with_apple).format(
                        platform
                    )
                this.hasMessage = true
                this.showCancel = true
            } else if (emailBound || bindAccountCount != 1) {
                this.message = this@AccountSettingFragment.getString(R.string.account_unbind_dialog_des)
                this.hasMessage = true
                this.showCancel = false
            } else {
                this.message =
                    this@AccountSettingFragment.getString(R.string.account_unbind_dialog_other_without_apple)
                        .format(platform)
                this.hasMessage = true
                this.showCancel = true
            }
            // Confirming only asks the view model to unbind. The outcome comes back through
            // unbindResult, which redraws the rows.
            this.listener = object : UnbindConfirmDialog.Listener {
                override fun onConfirm() {
                    mViewModel.unbindPlatform(platform)
                }
            }
        }
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    /**
     * Casts the base class binding on every access, so it is usable only while the view exists.
     */
    private val mBinding get() = super.binding as FragmentAccountSettingsBinding

    /**
     * Runs in two passes. First it fills the name of each bound platform that has a row. Then it
     * clears names and sets switches for the platforms that are missing. For example, [google,
     * line] gives a count of 2, a checked Google switch, a cleared Facebook name and a hidden
     * Apple row.
     */
    private fun setUpBindAccounts(list: List<BindAccount>?) {
        bindAccountCount = list?.size ?: 0
        if (list != null) {
            list.forEach {
                val name = it.name
                when (it.platform) {
                    "facebook" -> {
                        mBinding.facebookName.text = "(%s)".format(name)
                    }
                    "google" -> {
                        mBinding.googleName.text = "(%s)".format(name)
                    }
                    "apple" -> {
                        mBinding.linkToApple.visibility = View.VISIBLE
                        // An Apple account can come back with an empty name, and then it is shown
                        // without parentheses.
                        mBinding.appleName.text = if (name.isEmpty()) "" else "(%s)".format(name)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
        val isGoogleBinding = list?.map { it -> it.platform }?.contains("google") ?: false
        val isFacebookBinding = list?.map { it -> it.platform }?.contains("facebook") ?: false
        val isLineBinding = list?.map { it -> it.platform }?.contains("line") ?: false
        hasAppleBinding = list?.map { it -> it.platform }?.contains("apple") ?: false
        if (!isGoogleBinding) {
            mBinding.googleName.text = ""
        }
        mBinding.googleSwitch.isChecked = isGoogleBinding
        if (!isFacebookBinding) {
            mBinding.facebookName.text = ""
        }
        mBinding.facebookSwitch.isChecked = isFacebookBinding
        // The Apple row is visible only while Apple is bound. Because its click handler only
        // unbinds, Apple can be removed here but never linked.
        if (!hasAppleBinding) {
            mBinding.linkToApple.visibility = View.GONE
            mBinding.appleName.text = ""
        } else {
            mBinding.linkToApple.visibility = View.VISIBLE
        }
        mBinding.appleSwitch.isChecked = hasAppleBinding
    }

    /**
     * The screen name and the "$title" property are reported through the Sensors Analytics
     * ScreenAutoTracker interface. The dollar sign is escaped so that Kotlin does not treat it as
     * a template.
     */
    override fun getScreenUrl() = "account_settings"
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put(
            "\$title",
            "account_settings"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            mBinding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            mBinding.linkToGoogle.visibility = View.GONE
        }
        // Needs requireContext, so it is created here, once the view exists, rather than at
        // construction.
        mLoadingDialog = LoadingDialog(requireContext())
        mBinding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        mBinding.emailItem.setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.accountCommonFragment)
        }

        // The switch reflects the last list drawn by setUpBindAccounts. An unchecked switch starts
        // a Facebook sign-in, and a checked one asks to unbind.
        mBinding.linkToFacebook.setOnClickListener {
            if (!mBinding.facebookSwitch.isChecked) {
                mAuthManager.signIn(AuthType.AUTH_TYPE_FACEBOOK)
            } else {
                showUnbindDialog("facebook")
            }
        }

        mBinding.linkToGoogle.setOnClickListener {
            if (!mBinding.googleSwitch.isChecked) {
                mAuthManager.signIn(AuthType.AUTH_TYPE_GOOGLE)
            } else {
                showUnbindDialog("google")
            }
        }

        mBinding.linkToApple.setOnClickListener {
            if (mBinding.appleSwitch.isChecked) {
                showUnbindDialog("apple")
            }
        }

        // Each stream is hidden behind hide() and moved to the main thread before it touches
        // views. The subscriptions are collected in the base class disposables.
        disposables.addAll(mViewModel.bindAccounts
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setUpBindAccounts),

            mViewModel.bindAccountsResult
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Loading shows the linking dialog. Success dismisses it and redraws from the
                    // list carried in the event. Error dismisses it and shows a message built from
                    // the error's message and code. Any other state is ignored.
                    val state = it.state
                    when {
                        state == ResourceState.Loading -> {
                            mLoadingDialog.message = getString(R.string.account_linking)
                            mLoadingDialog.show()
                        }
                        state == ResourceState.Success -> {
                            mLoadingDialog.dismiss()
                            p_2.m(requireContext(), "Bind account successful")
                            setUpBindAccounts(it.data)
                        }
                        state is ResourceState.Error -> {
                            mLoadingDialog.dismiss()
                            val error = errorMessage(
                                requireContext(),
                                state.message,
                                state.code
                            )
                            p_2.m(requireContext(), error)
                        }
                    }
                }
                .subscribe(),

            mViewModel.unbindResult
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Unbinding shows no progress dialog. On success the rows are redrawn from the
                    // view model's bindAccountList, not from the event itself.
                    val state = it.state
                    when {
                        state != ResourceState.Loading -> {
                            if (state == ResourceState.Success) {
                                setUpBindAccounts(mViewModel.bindAccountList)
                                p_2.m(requireContext(), "Unbind successfully")
                            } else if (state is ResourceState.Error) {
                                val error = errorMessage(
                                    requireContext(),
                                    state.message,
                                    state.code
                                )
                                p_2.m(requireContext(), error)
                            }
                        }
                    }
                }
                .subscribe(),

            mViewModel.userInfo
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setUpUser)
        )

        // These callbacks close the loop that signIn starts. Cancel and failure only dismiss the
        // loading dialog. Success forwards the token to bindAccount, whose progress then arrives
        // through bindAccountsResult.
        mAuthManager.apply {
            onCancel = { _, _ ->
                mLoadingDialog.dismiss()
            }
            onFailure = { _, _ ->
                mLoadingDialog.dismiss()
                p_2.m(requireContext(), getString(R.string.link_in_failed))
            }
            // The auth type is mapped to the platform string the view model expects. LINE is
            // handled here even though no row on this screen starts a LINE sign-in, and other
            // types are dropped.
            onSuccess = { token, authType ->
                when (authType) {
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        // If the result map has no "token" key, an empty string is sent to
                        // bindAccount.
                        mViewModel.bindAccount(token["token"] ?: "", "google")
                    }
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        mViewModel.bindAccount(token["token"] ?: "", "facebook")
                    }
                    AuthType.AUTH_TYPE_LINE -> {
                        mViewModel.bindAccount(token["token"] ?: "", "line")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Stores the user for showUnbindDialog, which returns early until this has run. The email
     * counts only when it is verified and non-empty; otherwise the connect-email prompt is shown.
     */
    private fun setUpUser(user: User) {
        mUser = user
        if (user.emailVerified && user.email.isNotEmpty()) {
            mBinding.emailText.text = formatEmail(user.email)
        } else {
            mBinding.emailText.text = getString(R.string.account_email_to_connect)
        }
    }

    companion object
}
