package app.platform

import group.deny.platform_api.PushProvider
import group.deny.platform_google.GooglePushPlatform

object PushRegistry {
    /**
     * Registers one push provider with PushProvider.
     */
    fun registerPushProvider() {
        when ("Google") {
            "Google" -> PushProvider.handlers["Google"] = GooglePushPlatform()
            // "Huawei" (HwPushProvider): the Huawei push kit is not part of this build.
        }
    }
}
