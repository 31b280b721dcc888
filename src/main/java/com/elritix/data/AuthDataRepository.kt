package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.AuthUuidModel
import com.elritix.data.network.request.AuthEmailModel
import io.reactivex.Completable
import io.reactivex.Single
import repository.AuthRepository

class AuthDataRepository(private val coreStore: CoreStore) : AuthRepository {

    /**
     * Auth is stored only after a successful response, before error resolution and mapping. Unlike
     * the social logins, no user data sync runs here.
     */
    override fun emailLogin(email: String, pass: String): Single<AuthModelMapper> =
        coreStore.network.emailLogin(AuthEmailModel(email, password = pass))
            .doOnSuccess { coreStore.saveAuth(it) }
            .compose(SingleErrorResolver())
            .map { it.transform() }

    override fun loginWithFacebook(type: Int, code: String): Single<AuthModelMapper> {
        // Facebook sends the client value as "access_token", while Google sends it as "code".
        return coreStore.network.snsLogin(linkedMapOf("sns_platform" to "facebook", "access_token" to code))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { coreStore.saveAuth(it) }
            .compose(SingleErrorResolver())
            .map { it.transform() }
    }

    override fun loginWithGoogle(type: Int, code: String): Single<AuthModelMapper> {
        return coreStore.network.snsLogin(linkedMapOf("sns_platform" to "google", "code" to code))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { coreStore.saveAuth(it) }
            .compose(SingleErrorResolver())
            .map { it.transform() }
    }

    override fun loginWithUUID(userId: Long, authToken: String, type: Int): Single<AuthModelMapper> {
        // The user id and token come from the caller, not from a prior login response.
        return coreStore.network.loginWithUUID(AuthUuidModel("", userId, authToken))
            .flatMap { syncUserData(type, it.token, it.userId).toSingleDefault(it) }
            .doOnSuccess { coreStore.saveAuth(it) }
            .compose(SingleErrorResolver())
            .map { it.transform() }
    }

    override fun changePass(
        email: String,
        emailCode: String,
        pass: String,
        type: String
    ): Single<AuthModelMapper> {
        return coreStore.network.changePass(email, emailCode, pass, type)
            .doOnSuccess { coreStore.saveAuth(it) }
            .compose(SingleErrorResolver())
            .map { it.transform() }
    }

    override fun checkEmailCodeNoLogin(email: String, type: String, emailCode: String): Single<Unit> {
        return coreStore.network.checkEmailCodeNoLogin(email, type, emailCode)
            .map {

            }
            .compose(SingleErrorResolver())
    }

    override fun checkEmailCodeFromChangeEmail(email: String, emailCode: String): Single<String?> {
        return coreStore.network.checkEmailCodeFromChangeEmail(email, emailCode)
            .map { it.token }
            .compose(SingleErrorResolver())
    }

    override fun sendNoLoginCode(email: String, type: String): Single<Unit> {
        return coreStore.network.sendNoLoginCode(email, type)
            .map {

            }
            .compose(SingleErrorResolver())
    }

    /**
     * Type 1 syncs the user's login data, type 2 the FM book data; any other type does nothing.
     */
    fun syncUserData(type: Int, token: String, userId: Int): Completable {
        with(coreStore) {
            return when (type) {
                1 -> {
                    // 1. update token
                    network.updateToken(token)
                    // 2. sync data
                    if (preferences.getBoolean("$PREFERENCES_KEY_MIGRATION:$userId", true)) {
                        network.migrationSyncData()
                            .doOnSuccess {
                                // The flag is cleared only after a successful sync, so a failed
                                // sync is retried on the next login.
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
                    network.updateToken(token)
                    // 2. sync data
                    if (preferences.getBoolean("$PREFERENCES_KEY_MIGRATION_FM:$userId", true)) {
                        network.fmSyncData()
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
                    // Unknown types complete at once and leave the token unchanged.
                    Completable.complete()
                }
            }
        }
    }

    companion object {
        /**
         * Used with a ":userId" suffix, for example "save_user_migrationData:42", so each user has
         * a separate flag.
         */
        private const val PREFERENCES_KEY_MIGRATION = "save_user_migrationData"
        private const val PREFERENCES_KEY_MIGRATION_FM = "save_user_migrationData_FM"
    }
}
