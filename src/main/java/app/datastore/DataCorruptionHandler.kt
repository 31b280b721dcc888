/*
 * Supplies replacement data on corruption by passing the CorruptionException straight to the
 * caller's produceNewData function.
 */
package app.datastore

import androidx.datastore.core.CorruptionException

class DataCorruptionHandler<T>(val produceNewData: (ex: CorruptionException) -> T) :
    androidx.datastore.core.a<T> {
    override fun a(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
