package app.framework.common.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.framework.common.app.main.MainActivity
import app.framework.common.app.splash.SplashActivity
import group.deny.english.injection.RepositoryProvider
import group.deny.snsauth.AuthFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

/** What the screens' tests share: a fresh install on the API stand-in, the main looper, the texts shown. */
object AppTests {
    /** Runs the main looper (requests and work run on other threads) until [done] gives a value, for up to 30 s. */
    fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * A fresh install past the privacy terms, its device signed in as its guest as the app's start does;
     * with [email] the stand-in's reader (200 coins) then signs in with the email.
     */
    fun install(email: Boolean = false) {
        ApiServer.reset()
        RepositoryProvider.store.clear()
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        val auth = RepositoryProvider.getAuthRepo()
        auth.loginWithUUID(1000L, "device-hash", 0).blockingGet()
        if (email) auth.emailLogin("reader@example.com", "secret123").blockingGet()
        val token = RepositoryProvider.store.database.db.database.userDao().getCurrentUser()!!.token
        waitFor { RepositoryProvider.store.network.client.headerInterceptor.token.takeIf { it == token } }
    }

    /** The intent of the screen that [link] opens, routed as the app routes it: through the splash and the main screen. */
    fun route(link: String): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setData(Uri.parse(link))).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity }).setup().get()
        return waitFor { shadowOf(main).nextStartedActivity }
    }

    /** The fragment through which [activity] waits for a sign-in service's answer, if it started a sign-in. */
    fun authFragment(activity: FragmentActivity): AuthFragment? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance<AuthFragment>().firstOrNull()
    }

    /** The texts of the views shown under [view], in order. */
    fun texts(view: View): List<String> = listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** Every view under [view], itself first. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown text under [root]: the touch lands on it or the nearest of its parents that takes clicks. */
    fun tap(root: View, text: String) {
        var v: View = waitFor { views(root).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text } }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }
}
