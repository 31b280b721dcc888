/*
 * Drives the login screen: it wires the Facebook, Google and email buttons, shows a greeting and
 * last-login icon, and reacts to login results. Button taps go to LoginClickListener, and
 * AuthManager hands a Google or Facebook token back through its callbacks to SocialLoginViewModel.
 * The only login-result stream observed here is facebookLoginSubject, whose loading, success and
 * error states become a dialog, toasts, analytics and navigation. historyUsersSubject separately
 * sets the greeting and icon. Both subscriptions are held in disposables from onViewCreated until
 * onDestroyView clears them.
 */
package app.framework.common.app.login

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import dialog.LoadingDialog
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import android.preference.PreferenceManager
import app.util.ViewFinder
import group.deny.app.util.AppUtils
import group.deny.app.util.RichTextParser
import group.deny.english.injection.RepositoryProvider
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import result.ErrorState
import result.LoadingState
import result.SuccessState
import router.AccessChecker
import org.json.JSONObject
import app.ui.binding.LoginBinding

class LoginFragment : BaseFragment<LoginBinding>(), ScreenAutoTracker {

    companion object {
        const val LOGIN_FRAGMENT_TAG = 0
    }

    /**
     * Created on first access with a plain NewInstanceFactory, so the view model takes no
     * constructor arguments and is scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            SocialLoginViewModel::class.java
        )
    }

    /**
     * Lazy so childFragmentManager is read only once the fragment is attached; the same manager
     * goes to both AuthManager and its config, and the Google client id comes from resources.
     */
    internal val authManager by lazy {
        val fragmentManager = childFragmentManager
        AuthManager(fragmentManager, SnsAuthConfig(fragmentManager).apply {
            googleClientId = getString(R.string.google_client_id)
        })
    }

    /**
     * Assigned in onViewCreated; the login-state handler and the auth callbacks use it, so they
     * must not run before that.
     */
    internal lateinit var mLoadingDialog: LoadingDialog

    /**
     * False when the fragment has no arguments or no show_skip entry.
     */
    internal val showSkip by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * Read from the host activity's intent, falling back to "other"; passed to each trackLogin
     * call below.
     */
    private val source by lazy {
        requireActivity().intent.getStringExtra("source_page") ?: "other"
    }

    /**
     * Empty when the intent has no login_uri, which skips navigation after a successful login.
     */
    private val loginUri by lazy {
        requireActivity().intent.getStringExtra("login_uri") ?: ""
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding =
        LoginBinding.bind(inflater.inflate(R.layout.login_frag, container, false))

    /**
     * Supplies the page title for Sensors screen tracking; the dollar sign is escaped so the key
     * is literally $title.
     */
    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply {
            put("\$title", "login")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener makes the root consume taps, so touches on blank areas don't fall
        // through to views below.
        binding.root.setOnClickListener { }
        PreferenceManager.getDefaultSharedPreferences(requireContext())
        binding.loginGoogle.isVisible =
            true
        mLoadingDialog = LoadingDialog(requireContext())
        // The hint text is parsed first, then rendered into a spannable; LinkMovementMethod is
        // what lets its clickable spans receive taps.
        val parser = RichTextParser(binding.loginHint.text.toString())
        parser.parse()
        // Opens the link behind the tapped part of the hint
        parser.listener = LinkTarget(0, this)
        binding.loginHint.movementMethod = LinkMovementMethod.getInstance()
        binding.loginHint.text = parser.buildSpannable(requireContext(), 0)

        // With showSkip, the back arrow is replaced by a menu whose skip item pops the back stack
        // and logs registration, as LoginEmailFragmentAction does; other items return false so
        // they are not consumed.
        if (showSkip) {
            with(binding.toolbar) {
                navigationIcon = null
                inflateMenu(R.menu.login_menu)
                setOnMenuItemClickListener l@{
                    if (it.itemId == R.id.action_skip) {
                        requireActivity().supportFragmentManager.popBackStack()
                        AnalyticsTracker.logRegistration()
                        return@l true
                    }
                    return@l false
                }
            }

        }
        // When showSkip cleared the icon above there is no navigation button to tap, so this only
        // acts in the normal case.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The three buttons share one listener class, told apart only by the number passed with
        // it.
        binding.loginFacebook.setOnClickListener(LoginClickListener(this, 1))
        binding.loginGoogle.setOnClickListener(LoginClickListener(this, 2))
        binding.loginEmail.setOnClickListener(LoginClickListener(this, 3))

        // States are observed on the main thread because each branch touches views and the dialog;
        // doOnNext with an empty subscribe keeps the handler in the chain.
        disposables.addAll(
            viewModel.facebookLoginSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                when (val state = it.state) {
                    LoadingState -> {
                        mLoadingDialog.setMessage(getString(R.string.sign_in_signing))
                        mLoadingDialog.show()
                    }
                    SuccessState -> {
                        mLoadingDialog.dismiss()
                        AppUtils.showToast(requireContext(), getString(R.string.sign_in_successful))
                        AnalyticsTracker.logRegistration()
                        RepositoryProvider.getStoreInfo()?.let { user ->
                            SensorsAnalytics.loginUser(requireContext(), user.userId)
                        }
                        (it.data as Pair<*, *>?)?.let { pair ->
                            if (pair.first as Boolean) {
                                // data is read as a Pair of a Boolean and the login type name;
                                // true records a register event, false records a login, and null
                                // data skips both.
                                SensorsAnalytics.track("register", JSONObject().apply {
                                    put("login_type", pair.second as String)
                                    put("success", true)
                                })
                            } else {
                                SensorsAnalytics.trackLogin((pair.second as String), source, null, true)
                            }
                        }
                        // The activity result is set to OK before any navigation, so the caller
                        // sees success even though this screen closes right after.
                        AppUtils.sendUserLoginBroadcast(requireContext())
                        requireActivity().setResult(Activity.RESULT_OK)
                        // Navigates to the requested page first, then closes this screen: popped
                        // from the back stack when shown with skip, otherwise by a back press.
                        if (loginUri.isNotBlank()) AccessChecker().navigate(requireContext(), loginUri, source)
                        if (showSkip) {
                            requireActivity().supportFragmentManager.popBackStack()
                        } else {
                            requireActivity().onBackPressed()
                        }
                    }

                    is ErrorState -> {
                        mLoadingDialog.dismiss()
                        val errorMessage =
                            ViewFinder.errorMessage(requireContext(), state.message, state.code)
                        AppUtils.showToast(requireContext(), errorMessage)
                        // Codes -1 and -2 get an n~ prefix and all others s~; for example code 401
                        // is reported as s~401 and code -1 as n~-1.
                        val errorCode = when (state.code) {
                            -2, -1 -> "n~${state.code}"
                            else -> "s~${state.code}"
                        }
                        (it.data as Pair<*, *>?)?.let { pair ->
                            SensorsAnalytics.trackLogin(
                                (pair.second as String),
                                source,
                                errorCode,
                                false
                            )
                        }
                    }

                    else -> {}
                }
            }.subscribe()
        )
        disposables.add(
            viewModel.historyUsersSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // An empty history shows the plain greeting and hides the history view.
                if (it.isEmpty()) {
                    binding.loginDesc.setText(R.string.login_hi)
                    binding.loginHistory.isVisible = false
                } else {
                    binding.loginDesc.setText(R.string.login_welcome_back)
                    // The icon follows the first user's last login type, unless that type is 0 and
                    // a second entry exists; for types [0, 4] the second entry's 4 picks the
                    // Facebook drawable, and any unmapped value falls back to Google.
                    var type = it[0].lastLoginType
                    if (type == 0 && it.size > 1) type = it[1].lastLoginType
                    binding.loginHistory.isVisible = true
                    val image = when (type) {
                        3 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_google
                        )
                        4 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_facebook
                        )
                        2 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_line
                        )
                        6 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_email
                        )
                        else -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_google
                        )
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // here; without them the icon would have zero size.
                    image?.setBounds(0, 0, image.minimumWidth, image.minimumHeight)
                    binding.loginHistory.setCompoundDrawables(null, null, image, null)
                }
            }.subscribe()
        )

        authManager.apply {
            // Cancel and error both dismiss the dialog and track a failed login with the request
            // id prefixed by t~; only the error path also shows a toast.
            onCancelCallback = { authType, requestId ->
                mLoadingDialog.dismiss()
                SensorsAnalytics.trackLogin(loginTypeOf(authType), source, "t~$requestId", false)
            }
            // Only forwards the token; the login outcome comes back through the view model.
            onSuccessCallback = { authType, token ->
                when (authType) {
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        viewModel.doGoogleLogin(token)
                    }
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        viewModel.doFacebookLogin(token)
                    }
                    else -> {}
                }
            }
            onErrorCallback = { auth, reqId ->
                mLoadingDialog.dismiss()
                AppUtils.showToast(requireContext(), getString(R.string.sign_in_failed))
                SensorsAnalytics.trackLogin(loginTypeOf(auth), source, "t~$reqId", false)
            }
        }

    }

    /**
     * Maps auth types to analytics login names; types other than Google and Facebook become an
     * empty string.
     */
    private fun loginTypeOf(authType: AuthType): String = when (authType) {
        AuthType.AUTH_TYPE_GOOGLE -> "google"
        AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
        else -> ""
    }

    /**
     * Clears subscriptions before the view is torn down, since their handlers write to binding
     * views.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun getScreenUrl() = "login"
}
