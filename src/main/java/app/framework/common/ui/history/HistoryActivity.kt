/*
 * Places HistoryFragment directly in the activity's content view, adding it only on a fresh start
 * so that a restored activity keeps the single fragment the manager brings back.
 */
package app.framework.common.ui.history

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class HistoryActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, HistoryFragment())
            }
        }
    }
}
