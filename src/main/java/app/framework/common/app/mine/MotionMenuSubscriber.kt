package app.framework.common.app.mine

import android.view.View
import model.MotionMenuItem

class MotionMenuSubscriber(private val fragment: MineFragment) :
    (List<MotionMenuItem>) -> Unit {

    override fun invoke(items: List<MotionMenuItem>) {

        with(fragment) {
            val listUp: ArrayList<MotionMenuItem> = arrayListOf()
            val listDown: ArrayList<MotionMenuItem> = arrayListOf()
            // Only a direction equal to "up" goes to the upper menu. Every other value goes to the
            // lower menu.
            for (item in items) {
                if (item.direction.equals("up")) {
                    listUp.add(item)
                } else {
                    listDown.add(item)
                }
            }
            // An empty side is hidden without calling setNewData, so its adapter keeps its
            // previous items. An empty input hides both menus.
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
