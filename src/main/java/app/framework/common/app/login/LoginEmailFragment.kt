/*
 * Runs the email sign-in form: two text watchers gate the login button, numbered click listeners
 * handle the buttons, and the result and error subjects of a SocialLoginViewModel drive what
 * happens after an attempt. Every subscription goes into the disposables held by BaseFragment. On
 * success it records analytics, broadcasts the login, shows a toast and then either pops itself or
 * finishes the activity, depending on show_skip. On error it hides the progress bar, shows a
 * message and records the failure.
 */
package app.framework.common.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.LoginBinding2
import app.util.ViewFinder
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class LoginEmailFragment : BaseFragment<LoginBinding2>(), ScreenAutoTracker {

    /**
     * Built on first access with NewInstanceFactory, so SocialLoginViewModel needs a no-argument
     * constructor; it is scoped to this fragment and lives as long as the fragment's ViewModel
     * store.
     */
    internal val mViewModel: SocialLoginViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(SocialLoginViewModel::class.java)
    }

    /**
     * False when there are no arguments or the key is absent; when true, success pops the back
     * stack instead of finishing the activity.
     */
    private val mShowSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * Read once from the host activity's intent data URI, falling back to "other" when there is
     * none; it is sent as the source in every trackLogin call.
     */
    private val source: String by lazy {
        requireActivity().intent.data?.toString() ?: "other"
    }

    var onLoginSuccess: (() -> Unit)? = null

    override fun getScreenUrl(): String = "login_email"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "login_email")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginBinding2.bind(inflater.inflate(R.layout.login2, container, false))

    /**
     * Runs on each resume, so coming back to the screen refocuses the email field; the timer is
     * kept in disposables and observed on the main thread before touching views.
     */
    override fun onResume() {
        super.onResume()

        // Focus the email field and open the keyboard after a short delay.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    binding.emailInput.requestFocus()
                    val input = binding.emailInput
                    val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                }
                .subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pwdInput.transformationMethod = PasswordTransformationMethod.getInstance()

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        // With show_skip the back arrow is removed and the menu's skip item pops the back stack
        // instead.
        if (mShowSkip) {
            binding.toolbar.run {
                navigationIcon = null
                inflateMenu(R.menu.login_menu)
                setOnMenuItemClickListener { item ->
                    val skip = item?.itemId == R.id.action_skip

                    if (skip)
                        parentFragmentManager.popBackStack()

                    // Returns true only for the skip item, so any other menu item is reported as
                    // not handled.
                    return@setOnMenuItemClickListener skip
                }
            }
        }

        // Toggles the password's visibility.
        binding.pwdSwitch.setOnClickListener(LoginEmailClickListener(this, 1))
        binding.clearText.setOnClickListener(LoginEmailClickListener(this, 2))
        binding.forgotPwd.setOnClickListener(LoginEmailClickListener(this, 3))

        // Checks the address and the password's length, then signs in; the progress bar is hidden
        // again by either the success subscriber or the error subscriber.
        binding.loginButton.setOnClickListener(LoginEmailClickListener(this, 4))

        // Each emission runs the whole post-login path; hide() keeps the subject itself out of
        // reach of this subscriber.
        disposables.add(
            mViewModel.emailLoginResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    AnalyticsTracker.logRegistration()
                    // When getStoreInfo gives null the analytics user is not identified, but the
                    // login is still tracked below.
                    RepositoryProvider.getStoreInfo()?.let { user ->
                        SensorsAnalytics.loginUser(requireContext(), user.userId)
                    }
                    SensorsAnalytics.trackLogin("email", source, null, true)
                    AppUtils.sendUserLoginBroadcast(requireContext())
                    binding.loadingProgress.visibility = View.GONE

                    // Replace any toast still on screen with the success message.
                    val context = requireContext()
                    val text = getString(R.string.sign_in_successful)
                    // AppUtils.toast is one shared field, and the toast is built with the
                    // application context rather than the fragment's activity.
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(text)
                    AppUtils.toast?.show()

                    // In skip mode only this screen leaves, so the keyboard is hidden first and
                    // onLoginSuccess runs after the pop; otherwise the whole host activity closes.
                    if (mShowSkip) {
                        val input = binding.emailInput
                        val windowToken = input.windowToken
                        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                        requireActivity().supportFragmentManager.popBackStack()
                        onLoginSuccess?.invoke()
                    } else {
                        requireActivity().finish()
                    }
                }
                .subscribe()
        )

        // textChanges emits the current text on subscribe, so the clear button and login button
        // start in the right state; together with the password watcher the button is enabled only
        // when neither field is empty, e.g. email "a" with an empty password leaves it disabled.
        disposables.add(
            binding.emailInput.textChanges()
                .doOnNext {
                    binding.clearText.isVisible = it.isNotEmpty()
                    binding.loginButton.isEnabled =
                        it.isNotEmpty() && binding.pwdInput.text.toString().isNotEmpty()
                }
                .subscribe()
        )

        disposables.add(
            binding.pwdInput.textChanges()
                .doOnNext {
                    binding.loginButton.isEnabled =
                        it.isNotEmpty() && binding.emailInput.text.toString().isNotEmpty()
                }
                .subscribe()
        )

        // Each error carries desc and code, which ViewFinder.errorMessage turns into the toast
        // text shown through the same shared toast field.
        disposables.add(
            mViewModel.emailLoginErrorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    binding.loadingProgress.visibility = View.GONE
                    val text = ViewFinder.errorMessage(requireContext(), it.desc, it.code)

                    val context = requireContext()
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(text)
                    AppUtils.toast?.show()

                    // Codes -1 and -2 get the prefix "n~" and all others "s~", e.g. -2 gives
                    // "n~-2" and 401 gives "s~401"; the last argument marks the attempt as failed.
                    SensorsAnalytics.trackLogin(
                        "email", source,
                        when (it.code) {
                            -1 -> "n~${it.code}"
                            -2 -> "n~${it.code}"
                            else -> "s~${it.code}"
                        }, false
                    )
                }
                .subscribe()
        )
    }
}
