/*
 * Tests the auth and user repositories against the in-process server through a CoreStore.
 * awaitSession polls for up to 5 s until the network client's header interceptor holds the current
 * user's stored token, because the token does not reach it at once after login. failure unwraps
 * the ResolvedErrorException that a blocking call wraps in a RuntimeException. The tests cover
 * device login, email binding and login, and which errors reach the store's tokenListener.
 */
package com.elritix.data

import com.elritix.common.exception.ResolvedErrorException
import core.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/** Waits until CoreStore has handed the stored user's token to the network client; returns it. */
internal fun CoreStore.awaitSession(): String {
    // The !! operators make a missing user or token fail at once instead of waiting out the 5 s.
    val token = database.db.database.userDao().getCurrentUser()!!.token!!
    val end = System.currentTimeMillis() + 5000
    while (network.client.headerInterceptor.token != token) {
        check(System.currentTimeMillis() < end) { "the session token never reached the network client" }
        Thread.sleep(10)
    }
    return token
}

/** The resolved error a failing blocking call ends with. */
internal fun failure(call: () -> Unit) = assertThrows(RuntimeException::class.java, call).cause as ResolvedErrorException

@RunWith(RobolectricTestRunner::class)
class AuthDataRepositoryTest {
    /**
     * JUnit builds a new instance for each test method, so coreStore() and the repositories are
     * created again for every test.
     */
    private val store = DataTest.coreStore()
    private val auth = AuthDataRepository(store)
    private val users = UserDataRepository(store)
    private val dao = store.database.db.database.userDao()

    @After
    fun device() {
        // DEVICE_ID is global, so it goes back to empty after every test.
        ApiConfig.DEVICE_ID = ""
    }

    @Test
    fun deviceLoginCreatesTheUserWhoseTokenSignsLaterRequests() {
        ApiConfig.DEVICE_ID = "install-1"
        // The worker signs in with a time-salted hash; the server knows the device by its install id.
        val user = auth.loginWithUUID(1000L, "hash-a", 0).blockingGet()
        // single fails if the server created more than one user for this install id.
        val record = ApiServer.data.list("users").single { it["uuid"] == "install-1" }
        assertEquals(record["id"], user.id)
        assertEquals(record["token"], store.awaitSession())

        // The coin is changed only on the server, so 42 shows that getUserInfo refetches and
        // writes the value into the local user row.
        record["coin"] = 42
        assertEquals(42, users.getUserInfo().blockingGet().coin)
        assertEquals(42, dao.getCurrentUser()!!.coin)
        assertEquals(0, dao.getCurrentUser()!!.lastLoginType)

        // The same device signing in again is the same account.
        assertEquals(user.id, auth.loginWithUUID(2000L, "hash-b", 0).blockingGet().id)
        // Two users in total means the second login created no new account.
        assertEquals(2, ApiServer.data.list("users").size)
    }

    @Test
    fun emailRegistrationKeepsTheDeviceAccountAndEmailLoginChecksThePassword() {
        val deviceUser = auth.loginWithUUID(1000L, "hash-c", 0).blockingGet()
        store.awaitSession()
        auth.sendNoLoginCode("new@example.com", "bind").blockingGet()
        // The code is read from the server's store, and single also checks that exactly one code
        // was sent.
        val code = ApiServer.data.list("email_codes").single()["code"] as String
        // The wrong code 000000 is refused with 4007 before the right code is tried.
        assertEquals(4007, failure { auth.changePass("new@example.com", "000000", "pass1234", "bind").blockingGet() }.code)
        assertFalse(auth.changePass("new@example.com", code, "pass1234", "bind").blockingGet())
        // After the binding, the stored lastLoginType changes from the device login's 0 to 6.
        assertEquals(6, dao.getCurrentUser()!!.lastLoginType)

        auth.logout().blockingAwait()
        assertNull(dao.getCurrentUser())
        // A wrong password fails with 4003 and leaves nobody signed in.
        assertEquals(4003, failure { auth.emailLogin("new@example.com", "pass12345").blockingGet() }.code)
        assertNull(dao.getCurrentUser())
        // The email matches despite different case, and the account signed in is the device user
        // that the email was bound to.
        assertFalse(auth.emailLogin("New@Example.com", "pass1234").blockingGet())
        assertEquals(deviceUser.id, dao.getCurrentUser()!!.uid)
    }

    @Test
    fun anExpiredSessionReachesTheTokenListenerAndOtherErrorsDoNot() {
        val heard = mutableListOf<String>()
        store.tokenListener = { heard += it }
        auth.emailLogin("reader@example.com", "secret123").blockingGet()
        val token = store.awaitSession()
        assertEquals(4003, failure { auth.emailLogin("reader@example.com", "wrong").blockingGet() }.code)
        // A wrong password is an error but does not end the session, so the listener hears
        // nothing.
        assertEquals(emptyList<String>(), heard)

        // The server ends this session (the account signed in elsewhere).
        ApiServer.data.userByToken(token)!!["token"] = "token-elsewhere"
        // Once the server's token has changed, the old token is refused with 5003 and the listener
        // receives its message once.
        assertEquals(5003, failure { users.getUserInfo().blockingGet() }.code)
        assertEquals(listOf("Please sign in again."), heard)
    }
}
