package utils

import group.deny.english.injection.RepositoryProvider

/** A local time in ms corrected by the clock offset the API client measured against the server. */
fun Long.adjustTimestamp(): Long = this - RepositoryProvider.store.network.client.headerInterceptor.timeOffset * 1000
