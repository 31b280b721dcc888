/*
 * Handles the package-list response. It parses the list, reuses local extracted packages that are
 * at least as new, and downloads and extracts the rest in parallel. It then saves the entries that
 * have a directory and clears stale files from the root directory. The sync caller waits on
 * countDownLatch, which every path through onResponse and onFailure counts down exactly once, and
 * then reads its result from success.
 */
package offline.resource

import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import model.ModelInfo
import security.Md5Utils
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

internal class PackageListCallback(
    private val offlinePackageSync: OfflinePackageSync,
    private val countDownLatch: CountDownLatch,
    private val success: Ref.BooleanRef
) : Callback {
    /**
     * A network failure leaves success false; counting down still releases the waiting sync call.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        countDownLatch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        // An unsuccessful status, a missing body, a JSON error or a non-200 code yields null, so
        // the whole block is skipped and only the final countDown runs.
        response.takeIf { it.isSuccessful }?.body
                ?.run {
                    try {
                        offlinePackageSync.parsePackageList(string())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                }
                ?.let { onlineList ->
                    val onlineMap = onlineList.map { it.url to it }.toMap()
                    val localJson = JsonUtils.sharedPreferences
                            .getString("package_info", "")
                    // Local entries are parsed with readFilePath true so their stored filePath can
                    // be reused; no saved JSON gives an empty list.
                    val localList = if (!localJson.isNullOrEmpty()) {
                        JsonUtils.parseModels(JSONArray(localJson), true) ?: ArrayList()
                    } else {
                        ArrayList<ModelInfo>()
                    }
                    val localMap = localList.map { it.name to it }.toMap()
                    // reuse the already extracted local package when it is not older than the online one
                    onlineMap.forEach { onlineModel ->
                        localMap[onlineModel.value.name]?.let { localModel ->
                            if (onlineModel.value.updateTime <= localModel.updateTime) {
                                localModel.filePath.takeUnless { it.isNullOrEmpty() }?.let {
                                    onlineModel.value.needDownload = false
                                    onlineModel.value.filePath = it
                                }
                            }
                        }
                    }
                    // Only models still marked for download are fetched; if none are, the else
                    // branch below runs instead.
                    onlineList.filter { it.needDownload }.takeIf { it.isNotEmpty() }?.also { externalStorageUrl ->
                        val extractSuccess = Ref.BooleanRef()
                        extractSuccess.element = true
                        // One latch slot for each download; each ZipExtractTask counts it down
                        // once its archive has been extracted.
                        val cycleCounter = CountDownLatch(externalStorageUrl.size)
                        externalStorageUrl.forEach { model ->
                            val zipPath = "${OfflineConfig.getRootDirPath()}/${Md5Utils.getMD5(model.name + model.updateTime)}"
                            val zipFilePath = "$zipPath.zip"
                            offlinePackageSync.apiService.download(
                                    model.url, zipFilePath,
                                    ZipExtractTask(zipFilePath, zipPath, model, cycleCounter, extractSuccess)
                            )
                        }
                        try {
                            cycleCounter.await()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        // extractSuccess started as true, so the result here depends only on what
                        // the download tasks wrote into it.
                        success.element = extractSuccess.element
                        // Only models that have a filePath, whether reused or freshly extracted,
                        // are saved back into package_info.
                        val list = onlineList.filter { it.filePath.isNullOrEmpty().not() }
                        val item = with(list) {
                            JSONArray().apply {
                                forEach {
                                    put(
                                            JSONObject().apply {
                                                put("update_time", it.updateTime)
                                                put("name", it.name)
                                                put("url", it.url)
                                                put("filePath", it.filePath)
                                                put("size", it.size)
                                            }
                                    )
                                }
                            }
                        }
                        JsonUtils.sharedPreferences.edit().putString(
                                "package_info", item.toString()
                        ).commit()
                        // Anything in the root directory whose absolute path is not among these is
                        // deleted below.
                        val validFiles = list.map { it.filePath.orEmpty() }.toList()
                        val rootDir = OfflineConfig.getRootDirPath()

                        // remove everything in the root directory that no longer belongs to a package
                        File(rootDir).takeIf { it.exists() && it.isDirectory }?.let { file ->
                            file.listFiles()?.takeIf { it.isNotEmpty() }?.forEach {
                                if (validFiles.contains(it.absolutePath).not()) {
                                    if (it.isFile) {
                                        if (it.delete().not()) {
                                            // A failed delete releases the sync call and leaves
                                            // onResponse at once, so the final countDown is not
                                            // reached a second time.
                                            countDownLatch.countDown()
                                            return
                                        }
                                    } else if (it.isDirectory) {
                                        if (it.deleteRecursively().not()) {
                                            countDownLatch.countDown()
                                            return
                                        }
                                    }
                                }
                            }
                            // File.delete on the root directory succeeds only when it is now
                            // empty.
                            file.delete()
                        }
                    } ?: run {
                        // Nothing needed downloading, so the sync counts as successful without
                        // touching files or package_info.
                        success.element = true
                    }
                }
        // Reached on every path except the early returns above, which count down on their own.
        countDownLatch.countDown()
    }
}
