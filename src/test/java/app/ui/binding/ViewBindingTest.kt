/*
 * Checks the binding classes against real layouts. bind keeps the root it is given and the views
 * found in it. When a required view is gone, bind throws a NullPointerException whose message
 * names that view's resource id. Tests force the failure by removing views from inflated trees,
 * and missingMessage turns the throw into its message, or into null when bind succeeds.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The FrameLayout parent supplies layout params, but the view is not attached, so the returned
     * view is the layout's own root.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    /**
     * The view is detached from its direct parent, so findViewById no longer finds it anywhere
     * under root.
     */
    private fun remove(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        (view.parent as ViewGroup).removeView(view)
    }

    /**
     * Only NullPointerException is caught, so any other error still fails the test.
     */
    private fun missingMessage(bind: () -> Unit): String? =
        try {
            bind()
            null
        } catch (e: NullPointerException) {
            e.message
        }

    @Test
    fun bindKeepsTheViewsOfItsLayout() {
        val root = inflate(R.layout.profile_frag)
        val binding = AccountCenterBinding.bind(root)
        assertSame(root, binding.root)
        assertSame(root.findViewById<View>(R.id.sign_out), binding.signOut)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // A view that bind() checks but does not keep is still required.
        val profile = inflate(R.layout.profile_frag)
        remove(profile, R.id.nick_name_des)
        assertEquals(
            "Missing required view with ID: com.tibok.app:id/nick_name_des",
            missingMessage { AccountCenterBinding.bind(profile) }
        )

        // A view missing inside an included layout is named by the nested bind.
        val reset = inflate(R.layout.fragment_reset_pwd)
        // btn_resend sits inside a layout that fragment_reset_pwd includes.
        remove(reset, R.id.btn_resend)
        assertEquals(
            "Missing required view with ID: com.tibok.app:id/btn_resend",
            missingMessage { AccountVerifyScreen.bind(reset) }
        )
    }
}
