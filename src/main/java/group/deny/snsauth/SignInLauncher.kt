package group.deny.snsauth

import android.content.Intent

/** Starts a provider's sign-in screen for a result (AuthFragment does). */
interface SignInLauncher {
    fun launchSignIn(intent: Intent)
}
