/*
 * Acts on the bridge's fragment by type. 0 shows the menu dialog, 1 finishes the host activity, 2
 * only requires the fragment, and any other type starts login for a result with request code 100
 * and source_page "h5".
 */
package app.web.bridge

import app.framework.common.app.login.LoginActivity

class WebNavigationRunnable(val bridge: JsBridge, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val m = bridge.fragment!!
                m.fragment.createMenuDialog().show(m.fragment.childFragmentManager, null)
            }
            1 -> {
                val m = bridge.fragment!!
                m.fragment.requireActivity().finish()
            }
            2 -> {
                val m = bridge.fragment!!
            }
            else -> {
                // Unlike the other branches, this one does nothing when the fragment is null
                // instead of throwing.
                bridge.fragment?.let {
                    it.fragment.startActivityForResult(LoginActivity.createIntent(it.fragment.requireContext()).apply { putExtra("source_page", "h5") }, 100)
                }
            }
        }
    }

}
