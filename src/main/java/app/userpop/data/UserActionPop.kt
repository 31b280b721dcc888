/*
 * Pairs a runtime flag with action details keyed by string.
 */
package app.userpop.data

data class UserActionPop(val runtime: Boolean, val actions: Map<String, UserActionPopActionDetail>)
