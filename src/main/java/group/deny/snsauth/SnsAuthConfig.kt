package group.deny.snsauth

import androidx.fragment.app.FragmentManager

/** The ids a screen hands to AuthManager: Google's server client id and LINE's channel id. */
class SnsAuthConfig(val fragmentManager: FragmentManager) {
    var googleClientId: String? = null
    var lineChannelId: String? = null
}
