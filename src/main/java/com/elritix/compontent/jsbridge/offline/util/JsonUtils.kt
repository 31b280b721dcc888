/*
 * Turns a JSON array of model entries into ModelInfo objects and provides the shared preferences
 * store for the model download cache.
 */
package com.elritix.compontent.jsbridge.offline.util

import android.content.Context
import android.content.SharedPreferences
import model.ModelInfo
import offline.resource.OfflineConfig
import org.json.JSONArray
import org.json.JSONException

object JsonUtils {
    /**
     * 解析模型配置
     */
    fun parseModels(jsonArray: JSONArray, readFilePath: Boolean): ArrayList<ModelInfo>? {
        // Each entry needs update_time, name, url and size, plus filePath when readFilePath is
        // true. A missing or mistyped field throws JSONException, which ends the loop and returns
        // what was parsed so far, never null. If the second of three entries lacks url, only the
        // first is returned.
        val modelInfoList = ArrayList<ModelInfo>()
        try {
            for (i in 0 until jsonArray.length()) {
                val data = jsonArray.getJSONObject(i)
                val updateAt = data.getInt("update_time")
                val name = data.getString("name")
                val url = data.getString("url")
                val size = data.getLong("size")
                var filePath: String? = null
                if (readFilePath) {
                    filePath = data.getString("filePath")
                }
                val modelInfo = ModelInfo(updateAt, name, url, size, filePath)
                modelInfoList.add(modelInfo)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return modelInfoList
    }

    val sharedPreferences: SharedPreferences by lazy {
        // Opened on first access; OfflineConfig's context must be set by then, or the non-null
        // assertion throws.
        OfflineConfig.getContext()!!.getSharedPreferences("model_dow_cache", Context.MODE_PRIVATE)
    }

}
