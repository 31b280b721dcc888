/*
 * Callback that, when invoked, opens its URL in ExternalWebActivity using the fragment's context.
 */
package app.framework.common.app.web

class OpenUrlAction(
    private val ref: ExternalWebFragment,
    private val url: String?
) : Function0<Unit> {

    override fun invoke() {
        this@OpenUrlAction.apply {
            ExternalWebActivity.start(ref.requireContext(), url)
        }
    }
}
