/*
 * Fetches the latest package list, blocks until the callback has downloaded and extracted what it
 * needs, then rebuilds the file index if packages are enabled.
 */
package offline.resource

import com.elritix.compontent.jsbridge.offline.net.HttpClient
import com.elritix.compontent.jsbridge.offline.net.OfflineApiService
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject
import model.ModelInfo
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class OfflinePackageSync {
    /**
     * Rejects an overlapping sync call by returning false at once.
     */
    private var downloading = false
    val apiService = OfflineApiService(HttpClient())

    fun sync(): Boolean {
        if (downloading) {
            return false
        } else {
            downloading = true
        }
        // The callback writes the outcome here; it stays false unless the callback sets it.
        val downloadSuccess = Ref.BooleanRef()
        val latch = CountDownLatch(1)
        apiService.getAppLatestInfo(OfflineConfig.BASE_URL + "v1/offline_package.top_resource", PackageListCallback(this, latch, downloadSuccess))
        try {
            // Blocks the calling thread until the callback counts the latch down once.
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // Cleared on every sync, so a package_enable value other than 1 leaves the index empty.
        FileIndexer.pathIndex.clear()
        if (JsonUtils.sharedPreferences
                .getInt("package_enable", 0) == 1) {
            FileIndexer.indexFiles(File(OfflineConfig.getRootDirPath()))
        }
        downloading = false
        return downloadSuccess.element
    }

    @Throws(JSONException::class)
    fun parsePackageList(it: String): MutableList<ModelInfo>? {
        var packageList: MutableList<ModelInfo>? = null
        val jsonObject = JSONObject(it)
        val code = jsonObject.getInt("code")
        jsonObject.getString("desc")
        // Any other code returns null, so the callback skips all work and success stays false.
        if (code == 200) {
            val data = jsonObject.getJSONObject("data")
            val enable = data.getInt("enable")
            val items = data.getJSONArray("items")
            // The enable flag is stored even when the items list is empty.
            JsonUtils.sharedPreferences
                .edit().putInt("package_enable", enable).commit()
            packageList = JsonUtils.parseModels(
                items, readFilePath = false
            )
        }
        return packageList
    }
}
