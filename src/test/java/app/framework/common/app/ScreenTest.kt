package app.framework.common.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import group.deny.english.injection.RepositoryProvider
import group.deny.snsauth.SnsAuthEvent
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import java.time.Duration

/**
 * Test fixture of the app's screens: the real Application, the API stand-in with fresh data and
 * nobody signed in. Robolectric's main looper is paused: [waitFor] runs it while the app's
 * background work goes on.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    companion object {
        /** The reader of the stand-in's data/users.json. */
        const val READER = 1001

        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshData() {
        ApiServer.reset()
        RepositoryProvider.store.clear()
    }

    /** Signs the reader in with the email and password, as the sign-in screen does. */
    fun signIn() {
        RepositoryProvider.getAuthRepo().emailLogin("reader@example.com", "secret123").blockingGet()
        waitFor { RepositoryProvider.store.userToken?.takeIf { RepositoryProvider.store.userId == READER } }
    }

    /** Runs the main looper until [done] gives a value. */
    fun <T> waitFor(done: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out; the screen shows ${shown()}")
    }

    /** Lets the app run for [ms] milliseconds of its time. */
    fun run(ms: Long) = repeat((ms / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Starts the activity over the last one started, which goes to the background as on a device. */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(app, cls)): A {
        started.lastOrNull()?.pause()?.stop()
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().also { started += it }.get()
    }

    /** Opens the activity that [intent] (one the app started) names. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** The next activity [activity] starts. */
    fun next(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    /**
     * The sign-in service's answer to the sign-in request that [activity] started, handed in where
     * the SDK hands its result to the app (AuthFragment's result lines): there is no Play services
     * or Facebook app here.
     */
    fun answerSignIn(activity: FragmentActivity, answer: SnsAuthEvent) {
        waitFor { AppTests.authFragment(activity) }.authViewModel.setAuthCallback(answer)
    }

    /** The texts shown: of the open dialogs, then of the activities' windows. */
    fun shown(): List<String> = roots().flatMap { texts(it) }

    private fun roots(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).map { it.window.decorView }

    private fun texts(v: View): List<String> = if (!v.isShown) emptyList() else
        listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** The shown view whose text is [text]. */
    fun viewWithText(text: String): View = waitFor {
        roots().firstNotNullOfOrNull { root -> views(root).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text } }
    }

    /** Taps the shown view whose text is [text] (the touch lands on it or its nearest clickable parent). */
    fun tap(text: String) {
        var v = viewWithText(text)
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    /** The texts of the shown views with the id [id] (rows of a list). */
    fun textsOf(id: Int): List<String> =
        roots().flatMap { views(it) }.filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /** The shown view with the id [id], or null. */
    fun shownView(id: Int): View? = roots().flatMap { views(it) }.firstOrNull { it.id == id && it.isShown }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
