package app.framework.common.app.web

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import app.framework.common.app.ScreenTest
import app.framework.common.app.login.LoginActivity
import app.web.bridge.JsBridge
import com.tibok.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebTest : ScreenTest() {
    @Test
    fun thePagesLoginCallThroughTheBridgeOpensSignIn() {
        // a page of the app's own site (pages of other sites get no bridge)
        val web = launch(ExternalWebActivity::class.java, Intent().putExtra("url", "https://storyhost.example/v1/h5/common/rewards.html"))
        val page = web.findViewById<WebView>(R.id.web_view)
        // what the page's script calls as AndroidProxy.login()
        (shadowOf(page).getJavascriptInterface("AndroidProxy") as JsBridge).login()
        assertEquals(LoginActivity::class.java.name, next(web).component?.className)
    }

    @Test
    fun aPageOfAnotherSiteGetsNeitherTheUsersTokenNorTheAppsScreens() {
        signIn()
        val web = launch(ExternalWebActivity::class.java, Intent().putExtra("url", "https://storyhost.example/v1/h5/common/rewards.html"))
        val page = web.findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(page).getJavascriptInterface("AndroidProxy") as JsBridge
        assertEquals(READER, JSONObject(bridge.requestUserInfo()).getInt("id"))

        // a link on the page leads to another site, which the web view loads in its place
        shadowOf(page).webViewClient.onPageStarted(page, "https://elsewhere.example/page.html", null)
        assertFalse(JSONObject(bridge.requestUserInfo()).has("token"))
        assertFalse(bridge.openPage("open.page.HOME", "{}"))
    }

    @Test
    fun aTitleBarColourTheScreenCannotReadLeavesTheBarWorking() {
        val web = launch(ExternalWebActivity::class.java, Intent().putExtra("url", "https://storyhost.example/v1/h5/common/rewards.html"))
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidProxy") as JsBridge
        // a CSS short colour, which Android's parser does not read, then a full one
        bridge.dispatchMetas("""{"jssdk:titlebar:backgroudColor": "#fff"}""")
        run(100)
        bridge.dispatchMetas("""{"jssdk:titlebar:backgroudColor": "#336699"}""")
        run(100)
        assertEquals(Color.parseColor("#336699"), (web.findViewById<View>(R.id.toolbarimage).background as ColorDrawable).color)
    }
}
