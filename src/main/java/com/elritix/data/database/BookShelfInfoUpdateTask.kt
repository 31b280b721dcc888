/*
 * Holds the arguments for a bookshelf info update so it can run later as a Runnable, handing all
 * seven stored values unchanged to `LocalProvider$updateBookShelfInfo$1`.updateBookShelfInfo.
 */
package com.elritix.data.database

import kotlin.jvm.internal.Ref.FloatRef

/**
 *
 * BookShelf Info Update Task
 */
class BookShelfInfoUpdateTask(
    val index: Int,
    val provider: BookShelfDao,
    val userId: Int,
    bookInfoList: ArrayList<*>,
    val syncList: List<*>,
    val plusEBookTime: FloatRef,
    val plusNBookTime: FloatRef
) : Runnable {

    /**
     * The caller's ArrayList is stored as a read-only List view of the same object, so later
     * changes by the caller show up here.
     */
    val bookInfoList: List<*> = bookInfoList

    override fun run() {
        `LocalProvider$updateBookShelfInfo$1`.updateBookShelfInfo(
            index,
            provider,
            userId,
            bookInfoList,
            syncList,
            plusEBookTime,
            plusNBookTime
        )
    }

}
