/*
 * Wraps a Banner or an ActOperation as a HomeItem with a type tag: 0 for a banner, 1 for an
 * activity, and 2 for an activity from the two-argument constructor; getImageUrl reads the field
 * matching the wrapped type.
 */
package app.framework.common.app.home.epoxy_models

import app.ui.widget.HomeItem
import com.elritix.domain.model.ActOperation
import app.model2.Banner

class HomeEntry : HomeItem {
    @JvmField
    val type: Int
    @JvmField
    val data: Any

    constructor(banner: Banner) {
        type = 0
        data = banner
    }

    constructor(activity: ActOperation) {
        type = 1
        data = activity
    }

    constructor(activity: ActOperation, type: Int) {
        this.type = 2
        data = activity
    }

    override fun getImageUrl(): String = when (data) {
        is Banner -> data.imageUrl
        is ActOperation -> data.image
        else -> ""
    }

    override fun getData(): Any = data
}
