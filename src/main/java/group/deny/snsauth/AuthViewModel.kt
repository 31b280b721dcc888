/*
 * Holds the latest sign-in event as LiveData, which AuthManager clears and observes.
 */
package group.deny.snsauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthViewModel : ViewModel() {
    val authCallbackLiveData = MutableLiveData<SnsAuthEvent>()
    fun setAuthCallback(authCallback: SnsAuthEvent) {
        this.authCallbackLiveData.value = authCallback
    }
}
