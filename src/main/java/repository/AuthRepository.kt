/*
 * Declares sign-in, password and email-code calls as deferred RxJava sources. loginWithUUID emits
 * the user itself rather than a flag, code sending and the no-login code check signal success only
 * through Unit, and logout is a Completable.
 */
package repository

import app.model2.User
import com.elritix.common.network.model.MessageModel
import io.reactivex.Completable
import io.reactivex.Single

/** Sign-in and account security (com.elritix.data.AuthDataRepository). Logins emit the new-user flag. */
interface AuthRepository {
    fun emailLogin(email: String, pass: String): Single<Boolean>
    fun loginWithFacebook(type: Int, code: String): Single<Boolean>
    fun loginWithGoogle(type: Int, code: String): Single<Boolean>
    fun loginWithUUID(userId: Long, authToken: String, type: Int): Single<User>
    fun changePass(email: String, emailCode: String, pass: String, type: String): Single<Boolean>
    fun checkEmailCodeNoLogin(email: String, type: String, emailCode: String): Single<Unit>
    /**
     * Unlike the no-login check, this one emits the server's message model.
     */
    fun checkEmailCodeFromChangeEmail(email: String, emailCode: String): Single<MessageModel>
    fun sendNoLoginCode(email: String, type: String): Single<Unit>
    fun logout(): Completable
}
