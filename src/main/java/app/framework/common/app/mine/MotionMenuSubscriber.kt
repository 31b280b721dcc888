/*
 * Splits menu items into two groups by direction and hands each group to its own adapter, hiding
 * the matching menu view when its group is empty.
 */
package app.framework.common.app.mine

import android.view.View
import app.model2.MineItem

class MotionMenuSubscriber(private val fragment: MineFragment) :
    (List<MineItem>) -> Unit {

    override fun invoke(items: List<MineItem>) {

        with(fragment) {
            val listUp: ArrayList<MineItem> = arrayListOf()
            val listDown: ArrayList<MineItem> = arrayListOf()
            for (item in items) {
                // The comparison is case-sensitive, so only the exact value "up" goes to the upper
                // menu and every other value lands in the lower one.
                if (item.direction.equals("up")) {
                    listUp.add(item)
                } else {
                    listDown.add(item)
                }
            }
            if (listUp.isNotEmpty()) {
                with(binding) {
                    motionMenuUp.visibility = View.VISIBLE
                    motionMenuUpAdapter.setNewData(listUp)
                }
            } else {
                binding.motionMenuUp.visibility = View.GONE
            }
            if (listDown.isNotEmpty()) {
                with(binding) {
                    motionMenuDown.visibility = View.VISIBLE
                    motionMenuDownAdapter.setNewData(listDown)
                }
            } else {
                binding.motionMenuDown.visibility = View.GONE
            }
        }
    }
}
