/*
 * Base activity that sends both the back key and back presses to the ActionDialogDelegateFragment
 * found by tag. That fragment may show an exit dialog instead of the default back behaviour. The
 * screen is also locked to portrait.
 */
package app.framework.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment

/**
 * 所有 Activity 的基类
 */
abstract class BaseActivity : BaseConfigActivity() {
    /**
     * 视图交互代理委托类
     */
    val delegateFragment: Fragment? by lazy {
        // Looked up on first access only, and the result, even null, is kept for the activity's
        // lifetime.
        supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
    }

    companion object {
        @JvmStatic
        fun handleBackPressed(
            activity: BaseActivity,
            useApp: Boolean,
            type: Int,
        ): Boolean {
            var _useApp = useApp
            // type 含 0x2 时 useApp 置为 false
            if (type and 0x2 != 0) {
                _useApp = false
            }

            val value = activity.delegateFragment
            if (value != null && value is ActionDialogDelegateFragment) {
                // extFlag false requests the plain "exit" action and rules out the reader page.
                return value.tryShowExitDialog(
                    useApp = _useApp,
                    extFlag = false
                )
            } else {
                return false
            }
        }
    }

    override fun onBackPressed() {
        if (!handleBackPressed(
                this, useApp = false, type = 15
            )
        ) {
            // Default back handling runs only when no exit dialog took over the press.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The back key is always consumed and sent through onBackPressed, so subclasses cannot change
     * this key handling here.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
