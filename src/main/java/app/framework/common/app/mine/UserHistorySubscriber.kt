/*
 * Updates the header's login-method badge and user ID from the first entry of the user history
 * list, only when RepositoryProvider reports a positive store count. Otherwise the badge is
 * hidden.
 */
package app.framework.common.app.mine

import android.view.View
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import app.model2.User

class UserHistorySubscriber(private val fragment: MineFragment) :
    (List<User>) -> Unit {
    override fun invoke(users: List<User>) {
        with(fragment) {
            if (RepositoryProvider.getStoreCount() > 0) {
                // A lastLoginType of 0 hides the badge, while any other value indexes
                // motionMenuIcons for the badge image, e.g. type 2 picks motionMenuIcons[2]. The
                // ID text is set identically in both branches.
                if (users[0].lastLoginType == 0) {
                    binding.header.bgLoginMethod.visibility = View.GONE
                    binding.header.id.text = String.format(
                        resources.getString(R.string.mine_user_id),
                        users[0].userId

                    )
                } else {
                    binding.header.bgLoginMethod.visibility = View.VISIBLE
                    binding.header.bgLoginMethod.setImageResource(
                        motionMenuIcons[users[0].lastLoginType]
                    )
                    binding.header.id.text = String.format(
                        resources.getString(R.string.mine_user_id),
                        users[0].userId
                    )
                }
            } else {
                binding.header.bgLoginMethod.visibility = View.GONE
            }
        }
    }
}
