/*
 * Ignores its Int argument and passes only while the repository's store count is greater than
 * zero.
 */
package app.framework.common.app.reader

import group.deny.english.injection.RepositoryProvider
import kotlin.jvm.internal.Lambda

internal object StoreCountPredicate : Lambda<Boolean>(1), Function1<Int, Boolean> {

    override fun invoke(p0: Int): Boolean {
        return RepositoryProvider.getStoreCount() > 0
    }
}
