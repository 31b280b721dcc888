/*
 * Connects provider sign-in flows to AuthViewModel, turning each outcome into exactly one
 * SnsAuthEvent passed to authViewModel.setAuthCallback. Facebook results arrive through a
 * CallbackManager registered in onCreate. Google and LINE results arrive through onActivityResult
 * and are routed by their request codes. newInstance stores the Google and LINE ids in the
 * arguments bundle, and the lazy properties read them back.
 */
package group.deny.snsauth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import group.deny.snsauth.otherlogins.LineLoginHelper

/**
 * A view-less fragment that starts the providers' sign-in screens and turns their results into
 * SnsAuthEvents on authViewModel.
 */
class AuthFragment : Fragment(), SignInLauncher {

    /**
     * Read on first access from the bundle newInstance set; null when no id was passed.
     */
    val googleClientIdLazy: Lazy<String?> = lazy { arguments?.getString(KEY_CLIENT_ID) }

    val lineChannelIdLazy: Lazy<String?> = lazy { arguments?.getString(KEY_CHANNEL_ID) }

    /**
     * First access needs an attached fragment, because requireContext throws otherwise; lazy runs
     * this block once, so the observer joins this lifecycle only once.
     */
    val googleObserverLazy: Lazy<GoogleSignInObserver> = lazy {
        GoogleSignInObserver(requireContext(), googleClientIdLazy.value).also {
            it.authFragmentRef = this
            lifecycle.addObserver(it)
        }
    }

    /**
     * Scoped to this fragment by viewModels(); every sign-in outcome below reaches callers through
     * it.
     */
    val authViewModel: AuthViewModel by viewModels()

    /**
     * Receives the activity results forwarded from onActivityResult's else branch.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                authViewModel.setAuthCallback(SnsAuthSuccessEvent(result.accessToken.token, AuthType.AUTH_TYPE_FACEBOOK))
            }

            override fun onCancel() {
                authViewModel.setAuthCallback(SnsAuthCancelEvent(AuthType.AUTH_TYPE_FACEBOOK))
            }

            // FacebookException carries no numeric code here, so -1 is reported.
            override fun onError(error: FacebookException) {
                authViewModel.setAuthCallback(SnsAuthFailureEvent(-1, AuthType.AUTH_TYPE_FACEBOOK))
            }
        })
    }

    override fun launchSignIn(intent: Intent) {
        // Every launch uses REQUEST_GOOGLE, so onActivityResult sends its result to the Google
        // branch.
        startActivityForResult(intent, REQUEST_GOOGLE)
    }

    /** Twitter sign-in is not part of the app: it is reported as failed. */
    fun onTwitterLogin() {
        authViewModel.setAuthCallback(SnsAuthFailureEvent(-1, AuthType.AUTH_TYPE_TWITTER))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GOOGLE -> try {
                // getResult throws ApiException when sign-in failed, and its statusCode becomes
                // the failure event's errorCode.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                // Prefers the server auth code, then the ID token, and falls back to an empty
                // string when the account has neither.
                authViewModel.setAuthCallback(SnsAuthSuccessEvent(account.serverAuthCode ?: account.idToken ?: "", AuthType.AUTH_TYPE_GOOGLE))
            } catch (e: ApiException) {
                authViewModel.setAuthCallback(SnsAuthFailureEvent(e.statusCode, AuthType.AUTH_TYPE_GOOGLE))
            }
            REQUEST_LINE -> {
                // Null on any reflection error or unsuccessful result; the activity's resultCode
                // (e.g. 0 for a cancel) then becomes errorCode.
                val token = LineLoginHelper.getAccessToken(data)
                authViewModel.setAuthCallback(
                    if (token != null) SnsAuthSuccessEvent(token, AuthType.AUTH_TYPE_LINE)
                    else SnsAuthFailureEvent(resultCode, AuthType.AUTH_TYPE_LINE)
                )
            }
            else -> callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val TAG = "SnsAuthFragment"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_CHANNEL_ID = "channel_id"
        const val REQUEST_GOOGLE = 2021
        const val REQUEST_LINE = 2022

        /** The fragment already added to fragmentManager, else a new one added there now. */
        fun newInstance(fragmentManager: FragmentManager, clientId: String?, channelId: String?): AuthFragment =
            fragmentManager.findFragmentByTag(TAG) as? AuthFragment
                ?: AuthFragment().also {
                    it.arguments = Bundle().apply {
                        putString(KEY_CLIENT_ID, clientId)
                        putString(KEY_CHANNEL_ID, channelId)
                    }
                    // commitNow adds the fragment synchronously, so an immediate second
                    // newInstance call finds it by TAG instead of adding another.
                    fragmentManager.beginTransaction().add(it, TAG).commitNow()
                }
    }
}
