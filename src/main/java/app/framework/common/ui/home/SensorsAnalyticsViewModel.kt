package app.framework.common.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

/**
 * Reports to Sensors which recommendation blocks and books a page showed. With once set, each
 * block or book is reported a single time for the life of the page.
 */
class SensorsAnalyticsViewModel : ViewModel() {

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SensorsAnalyticsViewModel() as T
    }

    private val reported = hashSetOf<String>()

    /** A shown book (item_show): the book as the resource, in its block (name) at position. */
    fun bookExposure(once: Boolean, page: String, exposure: BookExposure) =
        reportItemShow(once, page, SensorData(exposure.bookId, exposure.position, 0, exposure.name))

    /** A shown block of books (module_show). */
    fun sectionExposure(sectionId: String, position: Int, page: String, once: Boolean) =
        reportModuleShow(sectionId, position, page, once)

    fun reportModuleShow(moduleId: String, position: Int, page: String, once: Boolean) {
        if (once && !reported.add("module:$page:$moduleId")) return
        SensorsAnalytics.track(
            "module_show",
            JSONObject().put("module_id", moduleId).put("position", position).put("page", page.trim())
        )
    }

    fun reportItemShow(once: Boolean, page: String, data: SensorData) {
        if (once && !reported.add("item:$page:${data.moduleId}:${data.resourceId}")) return
        SensorsAnalytics.track(
            "item_show",
            JSONObject().put("resource_id", data.resourceId).put("position", data.position)
                .put("version_no", data.versionNo).put("module_id", data.moduleId).put("page", page.trim())
        )
    }

    /** A book of the book page came into view (reported once) or left it. */
    fun trackBookVisible(data: SensorData, visible: Boolean) {
        if (visible) reportItemShow(true, "details", data)
    }

    /** A book of the book page came wholly into view (reported once). */
    fun trackBookFullVisible(data: SensorData, visible: Boolean) {
        if (!visible || !reported.add("full:${data.moduleId}:${data.resourceId}")) return
        SensorsAnalytics.track(
            "item_full_show",
            JSONObject().put("resource_id", data.resourceId).put("position", data.position)
                .put("module_id", data.moduleId).put("page", "details")
        )
    }
}
