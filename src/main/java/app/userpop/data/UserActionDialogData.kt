package app.userpop.data

data class UserActionDialogData(val expireTime: Long, val pops: LinkedHashMap<*, *>) {
    var count: Int = 0
}
