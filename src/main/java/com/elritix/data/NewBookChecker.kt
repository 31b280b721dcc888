package com.elritix.data

import com.elritix.data.network.model.CheckNewBookModel

/**
 * Determines whether the book is newly listed and within its new book validity period.
 */
internal object NewBookChecker :
    (CheckNewBookModel) -> Boolean {

    override fun invoke(it: CheckNewBookModel): Boolean {
        // The comparison is in whole seconds (5999 ms gives 5), and an expiry equal to now counts
        // as expired.
        return it.isNew && (it.expireTime > System.currentTimeMillis() / 1000)
    }

}
