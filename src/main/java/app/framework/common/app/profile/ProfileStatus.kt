package app.framework.common.app.profile

/** The outcome of a profile change (nickname, avatar): success, or a StatusMessage. */
sealed class ProfileStatus

object SuccessStatus : ProfileStatus()
