/*
 * Signs users in and out through the network API and keeps the signed-in user in the local
 * database. Each login call takes one path: the API request, then, for the Facebook, Google and
 * UUID logins, syncUserData with the returned token and user id, then saveAuth with a fixed login
 * type, then SingleErrorResolver and a mapping to the caller's result. The sync runs inside
 * flatMap before the save, so a failed sync leaves nothing stored. syncUserData keeps per-user
 * preference flags so each data migration runs until it first succeeds for that user.
 */
package com.elritix.data

import app.model2.User
import com.bumptech.glide.toUserWithAuth
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.AuthUuidModel
import com.elritix.data.network.request.AuthEmailModel
import io.reactivex.Completable
import io.reactivex.Single
import repository.AuthRepository

class AuthDataRepository(val coreStore: CoreStore) : AuthRepository {

    /**
     * Stores the signed-in user with its login type (0 device, 2 LINE, 3 Google, 4 Facebook,
     * 6 email); CoreStore then hands the row's token to the network layer.
     */
    internal fun saveAuth(model: AuthModel, type: Int) {
        coreStore.database.saveUser(model.toUserWithAuth(type))
    }

    /**
     * The success handler EmailLoginStore is bound to this repository and runs before
     * SingleErrorResolver; the Boolean result comes from EmailLoginFlag. loginWithEmailCode below
     * uses the same chain.
     */
    override fun emailLogin(email: String, pass: String): Single<Boolean> =
        coreStore.network.api.loginWithEmail(AuthEmailModel(email, password = pass))
            .doOnSuccess(EmailLoginStore(this))
            .compose(SingleErrorResolver())
            .map(EmailLoginFlag())

    /** Signs in with the code sent to the email (user.emailCodeLogin); stored as an email login. */
    fun loginWithEmailCode(email: String, code: String): Single<Boolean> =
        coreStore.network.api.loginWithEmailCode(email, code)
            .doOnSuccess(EmailLoginStore(this))
            .compose(SingleErrorResolver())
            .map(EmailLoginFlag())

    override fun loginWithFacebook(type: Int, code: String): Single<Boolean> {
        // The SDK token is sent under "access_token", while Google sends "code". toSingleDefault
        // re-emits the same AuthModel once the sync completes, so saveAuth only sees models whose
        // sync succeeded. The type argument only chooses the sync in syncUserData; the stored
        // login type is always 4.
        return coreStore.network.api.getSns(linkedMapOf("sns_platform" to "facebook", "access_token" to code))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { saveAuth(it, 4) }
            .compose(SingleErrorResolver())
            .map { it.user.newUser }
    }

    /**
     * Same chain as the Facebook login, but the credential goes under "code" and the user is
     * stored with login type 3.
     */
    override fun loginWithGoogle(type: Int, code: String): Single<Boolean> {
        return coreStore.network.api.getSns(linkedMapOf("sns_platform" to "google", "code" to code))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { saveAuth(it, 3) }
            .compose(SingleErrorResolver())
            .map { it.user.newUser }
    }

    /**
     * The caller gets a User rebuilt from the response with toUserWithAuth(0), the same conversion
     * saveAuth stores, so the returned model matches the saved row.
     */
    override fun loginWithUUID(userId: Long, authToken: String, type: Int): Single<User> {
        return coreStore.network.api.autoRegister(AuthUuidModel("", userId, authToken))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { saveAuth(it, 0) }
            .compose(SingleErrorResolver())
            .map { it.toUserWithAuth(0).toModel() }
    }

    override fun changePass(
        email: String,
        emailCode: String,
        pass: String,
        type: String
    ): Single<Boolean> {
        // The API takes the password before the email code, which is the reverse of this method's
        // parameters. A successful response is saved as an email login (type 6), so a password
        // change also signs the user in, with no syncUserData step.
        return coreStore.network.api.setEmailPassword(email, pass, emailCode, type)
            .doOnSuccess { saveAuth(it, 6) }
            .compose(SingleErrorResolver())
            .map { it.user.newUser }
    }

    override fun checkEmailCodeNoLogin(email: String, type: String, emailCode: String): Single<Unit> {
        // The empty map lambda turns any response into Unit, so the caller only sees success or
        // error. Here the mapping runs before SingleErrorResolver, not after it.
        return coreStore.network.api.checkEmailCode(email, type, emailCode)
            .map {

            }
            .compose(SingleErrorResolver())
    }

    /** Checks a code sent for a change of email ("reset_email") while signed in. */
    override fun checkEmailCodeFromChangeEmail(email: String, emailCode: String): Single<MessageModel> {
        // Uses the signed-in endpoint checkEmailCodeLogin, unlike checkEmailCodeNoLogin, and
        // returns the server's MessageModel unchanged.
        return coreStore.network.api.checkEmailCodeLogin(email, "reset_email", emailCode)
            .compose(SingleErrorResolver())
    }

    override fun sendNoLoginCode(email: String, type: String): Single<Unit> {
        // As with checkEmailCodeNoLogin, the reply is reduced to Unit before errors are resolved.
        return coreStore.network.api.sendEmail(email, type)
            .map {

            }
            .compose(SingleErrorResolver())
    }

    /** Signs out on this device: the stored user and its token are cleared. */
    override fun logout(): Completable = Completable.fromAction { coreStore.clear() }

    /**
     * Type 1 syncs the user's login data, type 2 the FM book data; any other type does nothing.
     */
    fun syncUserData(type: Int, token: String, userId: Int): Completable {
        // Types 1 and 2 set the new token first, so the sync request goes out with that token. The
        // flag key is the prefix plus ":" plus the user id (user 42 gives
        // "save_user_migrationData:42") and defaults to true, so the first login of each user runs
        // the sync. Only a successful sync writes false. After a failure the flag stays true and
        // the sync is tried again at the next login. Any other type completes at once, without
        // setting the token here.
        with(coreStore) {
            return when (type) {
                1 -> {
                    // 1. update token
                    network.setToken(token)
                    // 2. sync data
                    if (preferences.getBoolean("$PREFERENCES_KEY_MIGRATION:$userId", true)) {
                        // ignoreElement drops the sync response, so the result is a Completable
                        // that only reports success or failure.
                        network.api.syncCostData()
                            .doOnSuccess {
                                preferences.putBoolean(
                                    "$PREFERENCES_KEY_MIGRATION:$userId",
                                    false
                                )
                            }
                            .ignoreElement()
                    } else {
                        Completable.complete()
                    }
                }
                2 -> {
                    // 1. update token
                    network.setToken(token)
                    // 2. sync data
                    if (preferences.getBoolean("$PREFERENCES_KEY_MIGRATION_FM:$userId", true)) {
                        network.api.syncFmBookData()
                            .doOnSuccess {
                                preferences.putBoolean(
                                    "$PREFERENCES_KEY_MIGRATION_FM:$userId",
                                    false
                                )
                            }
                            .ignoreElement()
                    } else {
                        Completable.complete()
                    }
                }
                else -> {
                    Completable.complete()
                }
            }
        }
    }

    companion object {
        /**
         * Types 1 and 2 use separate prefixes, so each migration is tracked on its own for every
         * user.
         */
        private const val PREFERENCES_KEY_MIGRATION = "save_user_migrationData"
        private const val PREFERENCES_KEY_MIGRATION_FM = "save_user_migrationData_FM"
    }

    // core
    /** Stamps the signed-in user's row with the login time (ms, stored in seconds as the mapper does). */
    fun setLoginTime(time: Long) {
        // Writes straight through the user DAO rather than saveUser. Integer division drops the
        // milliseconds, so 123456 is stored as 123. If there is no current user, nothing is
        // written.
        val dao = coreStore.database.db.database.userDao()
        dao.getCurrentUser()?.let {
            it.lastLoginTime = time / 1000
            dao.updateUser(it)
        }
    }
}
