/*
 * Routes clicks on profile screen views to an action chosen by the kind given at construction. The
 * actions are picking an image, opening nickname editing or login, logging out through the view
 * model, or finishing the host activity. After the action runs, the clicked view is passed to the
 * analytics click tracker.
 */
package app.framework.common.app.profile

import android.view.View
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.profile.nickname.NickNameActivity
import android.content.Intent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.english.injection.RepositoryProvider

class ProfileClickListener(val fragment: ProfileFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.pickImageLauncher.launch("image/*")
            }
            1 -> {
                // A store count of zero sends the user to login instead of nickname editing.
                if (RepositoryProvider.getStoreCount() != 0) {
                    fragment.startActivity(Intent(fragment.requireContext(), NickNameActivity::class.java))
                } else {
                    LoginActivity.start(fragment.requireContext())
                }
            }
            2 -> {
                fragment.viewModel.logOut()
            }
            else -> {
                fragment.requireActivity().finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
