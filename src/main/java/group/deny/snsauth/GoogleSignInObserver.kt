/*
 * Runs Google sign-in tied to a lifecycle: onCreate builds the client, and startGoogleLogin signs
 * out any remembered account before handing the sign-in intent to authFragmentRef. onDestroy drops
 * that reference.
 */
package group.deny.snsauth

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

@SuppressLint("VisibleForTests")
class GoogleSignInObserver(
    val context: Context,
    val serverClientId: String?
) : DefaultLifecycleObserver {
    lateinit var mGoogleSignInClient: GoogleSignInClient
    var authFragmentRef: SignInLauncher? = null
    override fun onCreate(owner: LifecycleOwner) {
        val optionBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope("email"))
            .requestServerAuthCode(serverClientId ?: "")
            .requestEmail()
        val signInOptions = optionBuilder.build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions)
    }

    fun startGoogleLogin() {
        // Before onCreate has run there is no client, so the call does nothing.
        if (!::mGoogleSignInClient.isInitialized) {
            return
        }
        // An account is already signed in: sign it out first
        if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            // The intent is launched only after sign-out completes, whether or not it succeeded.
            mGoogleSignInClient.signOut().addOnCompleteListener {
                authFragmentRef?.launchSignIn(mGoogleSignInClient.signInIntent)
            }
            return
        }
        val intent = mGoogleSignInClient.signInIntent
        authFragmentRef?.launchSignIn(intent)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A pending sign-out that completes later then finds no launcher and does nothing.
        authFragmentRef = null
    }
}
