package group.deny.snsauth

/** The ids a screen hands to AuthManager: Google's server client id and LINE's channel id. */
class SnsAuthConfig(val clientId: String? = null, val channelId: String? = null)
