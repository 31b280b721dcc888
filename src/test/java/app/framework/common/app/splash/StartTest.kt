/*
 * Runs the app's start flow under Robolectric against the in-process test server. Each test
 * launches the splash screen, reads the intent it starts and builds that intent as the main screen
 * itself, because Robolectric only records started activities. freshInstall resets the server and
 * the stores before each test, and startServer has to run before the app creates its API client.
 * The tests cover the consent dialog, deferred and direct deep links, and switching tabs.
 */
package app.framework.common.app.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.framework.common.AttributionListener
import app.framework.common.MiniNovelApp
import app.framework.common.app.featured.FeaturedFragment
import app.framework.common.app.like.LikeFragment
import app.framework.common.app.main.MainActivity
import app.framework.common.app.mine.MineFragment
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.bottomnavigation.LottieBottomNav
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    /** A fresh install: no consent stored and nobody signed in (the stores outlive one test). */
    @Before
    fun freshInstall() {
        ApiServer.reset()
        RepositoryProvider.store.preferences.putBoolean("privacy_switch", true)
        RepositoryProvider.store.clear()
    }

    /** Runs the main looper (the login work and the pages' loads run on other threads) until [done] holds. */
    private fun <T> waitFor(done: () -> T?): T {
        // 300 rounds with a 10 ms sleep each give background threads at least 3 s of real time
        // before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The first non-null value from done is returned, so a caller waits for and receives a
            // fragment, view or intent in one call.
            done()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * setup() takes the splash through create, start and resume. When data is given, the MAIN
     * intent carries it as a deep link.
     */
    private fun launch(data: Uri? = null) =
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).setData(data)).setup().get()

    /**
     * Robolectric records a started activity without launching it, so this waits until a recorded
     * intent appears and returns it.
     */
    private fun next(activity: Activity) = waitFor { shadowOf(activity).nextStartedActivity }

    private fun openMain(intent: Intent): MainActivity {
        // The test fails here if the splash started anything other than MainActivity, before
        // another screen could be built from the intent.
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun FragmentActivity.texts(): List<String> {
        // Walks the tree depth-first and collects the text of each shown TextView. Hidden views
        // and views that are not TextViews add nothing.
        fun walk(v: View): List<String> = listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(window.decorView)
    }

    private fun FragmentActivity.shownPage() =
        supportFragmentManager.fragments.singleOrNull { it.tag?.startsWith("main_tab_") == true && it.isVisible }

    @Test
    fun firstLaunchAsksConsentThenTheMainScreenOpensAndTheNextLaunchDoesNotAsk() {
        val splash = launch()
        val dialog = waitFor { splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as? PrivacyAgreementDialog }
        // While the consent dialog is open, nothing may have been started.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // agreeing signs the device in and goes on to the main screen
        dialog.mBinding.privacyAgree.performClick()
        val main = openMain(next(splash))
        assertTrue(splash.isFinishing)
        // A store count above zero after agreeing is what shows the device got signed in.
        assertTrue(RepositoryProvider.getStoreCount() > 0)
        // The bottom nav holds three tabs.
        assertEquals(3, main.findViewById<LottieBottomNav>(R.id.main_home_navigation).childCount)
        // The first page shown after start is the like page.
        assertTrue(waitFor { main.shownPage() } is LikeFragment)

        // the second launch goes straight on
        val again = launch()
        openMain(next(again))
        // With consent already stored, the second launch never adds the dialog.
        assertNull(again.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog"))
    }

    @Test
    fun aDeviceAlreadySignedInThatAgreesGoesOnToTheMainScreen() {
        RepositoryProvider.getAuthRepo().emailLogin("reader@example.com", "secret123").blockingGet()
        // The splash launches only once both the token and the store count are set, so consent is
        // checked for a device that is already signed in.
        waitFor { RepositoryProvider.store.userToken?.takeIf { RepositoryProvider.getStoreCount() > 0 } }
        val splash = launch()
        val dialog = waitFor { splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as? PrivacyAgreementDialog }
        dialog.mBinding.privacyAgree.performClick()
        openMain(next(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theInstallsDeferredDeepLinkOpensOnTheFirstLaunchOnly() {
        val app = RuntimeEnvironment.getApplication() as MiniNovelApp
        // the attribution SDK hands its cached conversion data in again on each later launch
        val data = mutableMapOf<String, Any>("af_ddl" to "readerapp%3A%2F%2Fdeeplink%2Fnovel%2Fread%2F10001", "is_first_launch" to false)
        AttributionListener(app).onConversionDataSuccess(data)
        // idle() runs everything posted so far, so a null value afterwards means the later-launch
        // data queued no link.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.linkHandler.value)

        data["is_first_launch"] = true
        AttributionListener(app).onConversionDataSuccess(data)
        // The same data with is_first_launch true does set a link, and its path is
        // /novel/read/10001.
        assertEquals("/novel/read/10001", waitFor { app.linkHandler.value }.path)
    }

    @Test
    fun decliningTheTermsClosesTheAppAndAsksAgainNextTime() {
        val splash = launch()
        val dialog = waitFor { splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as? PrivacyAgreementDialog }
        dialog.mBinding.privacyDisagree.performClick()
        // Declining finishes the splash and starts nothing.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).peekNextStartedActivity())

        val again = launch()
        // Declining stored no consent, so the next launch shows the dialog again.
        waitFor { again.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") }
    }

    @Test
    fun tappingATabShowsItsPage() {
        // Storing consent up front lets the splash go straight on to the main screen.
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        val main = openMain(next(launch()))
        val nav = main.findViewById<LottieBottomNav>(R.id.main_home_navigation)
        waitFor { main.shownPage() }

        nav.getChildAt(1).performClick()
        // The cast inside waitFor keeps it polling until the featured page in particular is shown,
        // not merely any page.
        assertTrue(waitFor { main.shownPage() as? FeaturedFragment } is FeaturedFragment)
        // the home feed's first block comes from the server
        waitFor { main.texts().takeIf { "Top rated" in it && "The Lantern Keeper" in it } }
        nav.getChildAt(2).performClick()
        assertTrue(waitFor { main.shownPage() as? MineFragment } is MineFragment)
        // The selected index follows the tapped tab.
        assertEquals(2, nav.getSelectedIndex())
    }

    @Test
    fun deepLinkThroughTheSplashOpensItsRoute() {
        RepositoryProvider.getSystemRepo().setPrivacyAgreement()
        // The deep link passes through the splash to the main screen, and the main screen then
        // starts the route.
        val main = openMain(next(launch(Uri.parse("readerapp://deeplink/novel/read/10001"))))

        val route = next(main)
        assertEquals(ReaderActivity::class.java.name, route.resolveActivity(main.packageManager).className)
        // The main screen rewrites the deeplink host into a navigation URI, and that URI resolves
        // to the reader.
        assertEquals("readerapp://navigation/novel/read/10001", route.dataString)
    }
}
