/*
 * Hosts the unlocked-records screen: it sets a shared layout and, on first creation only, places a
 * SubscribeRecordFragment into the window's content container, which then fills the whole screen.
 */
package app.framework.common.ui.subscribe.record

import android.os.Bundle
import app.framework.common.BaseActivity
import com.tibok.app.R

class SubscribeRecordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState != null) return
        supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, SubscribeRecordFragment(), null).commit()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
