/*
 * Four web-page actions, the type taken by MenuDialog's result callback.
 */
package app.framework.common.app.web

enum class Action { REFRESH, BACK, FORWARD, REPORT }
