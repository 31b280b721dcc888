/*
 * The three steps of the email flow, in order.
 */
package app.framework.common.app.settings.email

enum class EmailState {
    INPUT_EMAIL,
    VERIFY_CODE,
    SET_PWD
}
