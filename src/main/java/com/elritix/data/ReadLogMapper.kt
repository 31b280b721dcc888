/*
 * Copies a network read log into ReadLogInfo, field by field.
 */
package com.elritix.data

import com.elritix.data.network.model.ReadLogModel
import app.model2.ReadLogInfo

/**
 * Maps [ReadLogModel] to [ReadLogInfo].
 */
internal object ReadLogMapper : (ReadLogModel) -> ReadLogInfo {

    override fun invoke(it: ReadLogModel): ReadLogInfo {
        // duration is the only field converted, through toLong; the others pass unchanged.
        return ReadLogInfo(
            id = it.id,
            bookName = it.bookName,
            chapterId = it.chapterId,
            readTime = it.readTime,
            duration = it.duration.toLong()
        )
    }
}
