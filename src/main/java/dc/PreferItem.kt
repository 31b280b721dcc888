package dc

/** One reading-preference setting: its name and value. */
data class PreferItem(val name: String, val value: Int)
