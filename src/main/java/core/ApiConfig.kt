package core

/**
 * Values the API client sends with every request (HeaderInterceptor); MiniNovelApp fills them at
 * start.
 */
object ApiConfig {
    var UA = ""
    var VERSION_NAME = ""
    var CHANNEL = ""
    var MEDIA_SOURCE = ""
    var BUILD_CHANNEL = ""
    var DEVICE_ID = ""
    var LANG = ""
    var TIMEZONE = ""
    var OPERATOR_INFO = ""
}
