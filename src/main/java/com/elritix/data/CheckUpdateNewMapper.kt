/*
 * Copies an AppVersionNewModel field by field into a domain AppVersionNew, converting only the
 * integer force-update flag into a boolean.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionNewModel
import model.AppVersionNew

internal object CheckUpdateNewMapper : (AppVersionNewModel) -> AppVersionNew {
    override fun invoke(it: AppVersionNewModel): AppVersionNew {
        // A forceUpdate of 1 gives true; 0 or any other value gives false.
        return AppVersionNew(
            it.content,
            it.forceUpdate == 1,
            it.versionName,
            it.title,
            it.url,
            it.fileSize,
            it.md5,
            it.publishTime,
            it.versionCode
        )
    }
}
