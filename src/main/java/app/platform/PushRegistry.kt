package app.platform

import group.deny.platform_api.PushManager
import group.deny.platform_api.PushProvider
import group.deny.platform_google.GooglePushProvider
import group.deny.platform_huawei.HwPushProvider

object PushRegistry {
    /**
     * Registers one push provider with the shared PushManager instance.
     */
    fun registerPushProvider() {
        when ("Google") {
            "Google" -> PushManager.instance.register(GooglePushProvider())
            "Huawei" -> PushManager.instance.register(HwPushProvider() as PushProvider)
        }
    }
}
