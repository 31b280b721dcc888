/*
 * Starts a social sign-in for Google, Line, Facebook or Twitter through a lazily created
 * AuthFragment and relays the outcome to three callbacks set by the caller. startLogin clears the
 * view model's last event, then either starts the provider's flow or posts a failure event
 * directly. It then re-registers one observer on the fragment's LiveData, which sends success,
 * failure and cancel events to the matching callback.
 */
package group.deny.snsauth

import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.facebook.FacebookSdk
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import group.deny.snsauth.otherlogins.LineLoginHelper

public class AuthManager(
    public val fragmentManager: FragmentManager,
    config: SnsAuthConfig
) {
    public val clientId = config.googleClientId

    public val channelId = config.lineChannelId

    /**
     * These listeners are optional, and a null one drops that kind of result, so set them before
     * the flow finishes. Success passes a token string, while failure and cancel pass an integer
     * code.
     */
    public var onSuccessCallback: ((AuthType, String) -> Unit)? = null
    public var onErrorCallback: ((AuthType, Int) -> Unit)? = null
    public var onCancelCallback: ((AuthType, Int) -> Unit)? = null

    /**
     * The fragment is built only on the first access of authFragment, and every later call gets
     * the same instance, so it and its view model carry over across startLogin calls.
     */
    public val authFragmentLazy: Lazy<AuthFragment> = lazy {
        AuthFragment.newInstance(fragmentManager, clientId, channelId)
    }

    public val authFragment: AuthFragment
        get() = authFragmentLazy.value

    public fun startLogin(authType: AuthType) {
        val authFragment: AuthFragment = this.authFragment
        // The result of an earlier sign-in is not handed again to the observer set below.
        authFragment.authViewModel.authCallbackLiveData.value = null
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                val clientId = authFragment.googleClientIdLazy.value
                // A null or empty id skips Google sign-in entirely: a toast is shown and a failure
                // event with code 12501 is posted, which reaches onErrorCallback once the observer
                // below is attached.
                if (!clientId.isNullOrEmpty()) {
                    authFragment.googleObserverLazy.value.startGoogleLogin()
                } else {
                    Toast.makeText(
                        authFragment.requireContext(),
                        "Empty google client Id or No google auth sdk!",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Return google login error
                    val type = AuthType.AUTH_TYPE_GOOGLE
                    authFragment.authViewModel.setAuthCallback(
                        SnsAuthFailureEvent(
                            12501,
                            type
                        )
                    )
                }
            }

            AuthType.AUTH_TYPE_LINE -> {
                try {
                    // This probes for the Line SDK at runtime. If it is absent,
                    // ClassNotFoundException jumps to the catch, which reports the same code 1001
                    // as an empty channel id.
                    Class.forName("com.linecorp.linesdk.auth.LineLoginApi")
                    val lineChannelId = authFragment.lineChannelIdLazy.value
                    if (!lineChannelId.isNullOrEmpty()) {
                        val lineLoginIntent = LineLoginHelper.getLoginIntent(
                            authFragment.requireContext(),
                            authFragment.lineChannelIdLazy.value!!
                        )
                        // Android hands 2022 back as the request code to this fragment when the
                        // Line activity returns.
                        authFragment.startActivityForResult(lineLoginIntent, 2022)
                    } else {
                        Toast.makeText(
                            authFragment.requireContext(),
                            "Empty Line Channel Id",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Return Line login error
                        // 传递Line登录错误
                        authFragment.authViewModel.setAuthCallback(
                            SnsAuthFailureEvent(
                                1001,
                                AuthType.AUTH_TYPE_LINE
                            )
                        )
                    }
                } catch (e: ClassNotFoundException) {
                    Toast.makeText(
                        authFragment.requireContext(),
                        "Project not implementation Line sdk",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Line login error
                    authFragment.authViewModel.setAuthCallback(
                        SnsAuthFailureEvent(
                            1001,
                            AuthType.AUTH_TYPE_LINE
                        )
                    )
                }

            }

            AuthType.AUTH_TYPE_FACEBOOK -> {
                // Log out an still valid session before starting a new login
                val accessToken = AccessToken.getCurrentAccessToken()
                if (accessToken != null && !accessToken.isExpired) {
                    LoginManager.getInstance().logOut()
                }
                // The SDK is initialised just before logging in, and the fragment is passed as the
                // caller so the Facebook result comes back through it.
                FacebookSdk.sdkInitialize(authFragment.requireContext())
                LoginManager.getInstance().logInWithReadPermissions(
                    authFragment,
                    listOf("email", "public_profile")
                )
            }

            AuthType.AUTH_TYPE_TWITTER -> {
                authFragment.onTwitterLogin()
            }

            else -> {}
        }

        // Removing earlier observers keeps repeated startLogin calls from stacking observers that
        // would each fire the callbacks. LiveData hands its current value to a newly active
        // observer, so a failure posted above is still delivered, and the null set at the start
        // stops the previous result from being replayed.
        authFragment.authViewModel.authCallbackLiveData.removeObservers(authFragment)
        // Forward the auth result to the registered callbacks
        authFragment.authViewModel.authCallbackLiveData.observe(authFragment) { event ->
            when (event) {
                is SnsAuthSuccessEvent -> onSuccessCallback?.invoke(event.authType, event.token)
                is SnsAuthFailureEvent -> onErrorCallback?.invoke(event.authType, event.errorCode)
                is SnsAuthCancelEvent -> onCancelCallback?.invoke(event.authType, event.errorCode)
                else -> Unit
            }
        }
    }
}
