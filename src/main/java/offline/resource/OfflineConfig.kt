package offline.resource

import android.app.Application

object OfflineConfig {
    lateinit var ROOT_DIR_PATH: String

    var application: Application? = null
    lateinit var BASE_URL: String
    var cacheDirPath: String? = null
    var version: String? = "1"
    var appId: String? = null
    var channel: String? = null
    var token: String? = null
    var deviceId: String? = null
    var userId: String? = null

    val reservedNames = hashSetOf("native")

    fun getRootDirPath(): String {
        return ROOT_DIR_PATH
    }

    // Set by MiniNovelApp: the hosts whose pages may use the packages, and the request headers.
    val domainWhiteList = mutableSetOf<String>()
    var userAgent = ""
    var lang = ""
    var timezone = ""
    var operator = ""

    fun getContext(): Application? = application

}
