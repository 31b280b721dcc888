/*
 * Forwards Play Core install-state updates to its owning InAppUpdateLifecycle, calling
 * onUpdateDownloaded only for the DOWNLOADED status and ignoring every other status.
 */
package group.deny.common

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(val owner: InAppUpdateLifecycle) : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        // 安装状态 11 表示更新已下载完成
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            owner.onUpdateDownloaded()
        }
    }
}
