/*
 * One log entry pairing an Int date with a premium amount and status text.
 */
package app.model2

data class FuelLogItem(
    val date: Int,
    val premium: Int,
    val status: String
)
