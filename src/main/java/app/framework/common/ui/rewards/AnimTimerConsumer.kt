/*
 * Each timer tick, whatever its value, emits true on the view model's animTrigger.
 */
package app.framework.common.ui.rewards

internal class AnimTimerConsumer(private val viewModel: MissionViewModel) :
    Function1<Long, Unit> {
    override fun invoke(it: Long) {
        viewModel.animTrigger.onNext(true)
    }

}
