package app.framework.common.ui.activitycenter

import android.app.Activity
import android.os.Bundle
import router.AccessChecker
import router.RouterConfig

/**
 * The activity center. The program shows it as its site's /actcenter page, so this opens that page
 * through the router (a web page) and closes.
 */
class ActivityCenterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccessChecker().navigate(this, RouterConfig.internalHost + "actcenter", "lottery")
        finish()
    }
}
