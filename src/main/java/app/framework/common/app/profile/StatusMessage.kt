/*
 * Holds a numeric status code with its message as a ProfileStatus value.
 */
package app.framework.common.app.profile

class StatusMessage(val code: Int, val message: String) : ProfileStatus()
