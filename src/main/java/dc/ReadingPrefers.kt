package dc

/** The reading preferences the server offers, each with whether the reader has it checked. */
data class ReadingPrefers(val list: List<ReadingPrefer>)

data class ReadingPrefer(val id: Int, val name: String, val check: Boolean)
