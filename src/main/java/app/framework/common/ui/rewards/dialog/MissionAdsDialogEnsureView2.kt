package app.framework.common.ui.rewards.dialog

import ads.AdConfig

/**
 * Can be passed anywhere an (AdConfig) -> Unit callback is expected.
 */
internal class MissionAdsDialogEnsureView2(private val dialog: MissionAdsDialog) : (AdConfig) -> Unit {
    override fun invoke(it: AdConfig) {
        // The config is ignored; only the dialog reference is touched.
        dialog.javaClass
    }
}
