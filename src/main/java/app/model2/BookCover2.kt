package app.model2

/**
 * Equality and hashing still use vert; only the printed name differs.
 */
data class BookCover2(
    val vert: String
) {
    // Reported under the shared "BookCover" name.
    override fun toString(): String = "BookCover(vert=$vert)"
}
