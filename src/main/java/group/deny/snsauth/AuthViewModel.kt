package group.deny.snsauth

import androidx.lifecycle.q1_2
import androidx.lifecycle.s0_2

class AuthViewModel : q1_2() {
    val authCallbackLiveData = s0_2<SnsAuthEvent>()
    /**
     * Every provider's result, success or failure, is posted here.
     */
    fun setAuthCallback(authCallback: SnsAuthEvent) {
        this.authCallbackLiveData.i(authCallback)
    }
}
