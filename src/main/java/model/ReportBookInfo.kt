/*
 * A report entry: an id and name, a reason and a description.
 */
package model

data class ReportBookInfo(
    val id: Int,
    val name: String,
    val reason: String,
    val description: String
)
