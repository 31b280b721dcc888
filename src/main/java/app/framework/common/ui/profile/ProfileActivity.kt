/*
 * Hosts a ProfileFragment as the activity's whole content view.
 */
package app.framework.common.ui.profile

import android.os.Bundle

import app.framework.common.BaseActivity

class ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState != null) return
        val profileFragment = ProfileFragment()
        supportFragmentManager.beginTransaction().add(android.R.id.content, profileFragment, null).commit()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
