/*
 * Supplier of a list, built around a theme repository; invoking it throws NullPointerException.
 */
package com.elritix.data

internal class RxThemeConfigFunction(
    private val repository: ThemeDataRepository
) : () -> List<Any> {
    override fun invoke(): List<Any> {
        throw NullPointerException()
    }
}
