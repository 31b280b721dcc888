package group.deny.common

import com.google.android.play.core.install.zza

class InstallStateListener(val owner: InAppUpdateLifecycle) : a8.a {
    /**
     * Every install state other than 11 is ignored.
     */
    override fun a(installState: zza) {
        // 安装状态 11 表示更新已下载完成
        if (installState.a_3 == 11) {
            owner.onUpdateDownloaded()
        }
    }
}
