/*
 * Only finishIds is stored; the other three arguments are not kept.
 */
package app.model2

class BookFinishList(
    timeStamp: Long,
    message: String,
    flag: Boolean,
    val finishIds:List<Any>
)
