/*
 * Callback that takes a list of theme config models and keeps a theme repository and cache key;
 * invoking it always throws NullPointerException.
 */
package com.elritix.data

import com.elritix.data.network.model.ThemeConfigModel

internal class FetchThemeConfigCallback(
    private val repository: ThemeDataRepository,
    private val cacheKey: String
) : (List<ThemeConfigModel>) -> Unit {
    override fun invoke(it: List<ThemeConfigModel>) {
        throw NullPointerException()
    }
}
