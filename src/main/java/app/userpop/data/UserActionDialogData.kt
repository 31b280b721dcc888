/*
 * Pairs an expiry time with insertion-ordered pops; count sits outside equals, hashCode and copy.
 */
package app.userpop.data

data class UserActionDialogData(val expireTime: Long, val pops: LinkedHashMap<String, UserActionPop>) {
    var count: Int = 0
}
