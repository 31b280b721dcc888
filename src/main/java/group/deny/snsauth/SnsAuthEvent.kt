package group.deny.snsauth

/** A provider's sign-in result, as AuthViewModel passes it on. */
sealed class SnsAuthEvent

/** Signed in: the provider's token (Google server auth code, Facebook or LINE access token). */
class SnsAuthSuccessEvent(val token: String, val authType: AuthType) : SnsAuthEvent()

/** Not signed in: the provider's error code. */
class SnsAuthFailureEvent(val errorCode: Int, val authType: AuthType) : SnsAuthEvent()

/** The user backed out of the provider's sign-in. */
class SnsAuthCancelEvent(val authType: AuthType, val errorCode: Int = 0) : SnsAuthEvent()
