package group.deny.snsauth

import androidx.fragment.app.FragmentManager

/** What a screen hands to AuthManager: its fragment manager, Google's server client id and LINE's channel id. */
class SnsAuthConfig(val fragmentManager: FragmentManager) {
    var googleClientId: String? = null
    var lineChannelId: String? = null
}
