/*
 * Maps an AppVersionModel to AppVersion, but ignores the input and returns a default-constructed
 * AppVersion.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionModel
import model.AppVersion

internal object CheckUpdateMapper : (AppVersionModel) -> AppVersion {
    override fun invoke(it: AppVersionModel): AppVersion {
        return AppVersion()
    }
}
