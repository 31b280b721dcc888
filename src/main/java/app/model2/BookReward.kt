package app.model2

data class BookReward(
    val id: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val amount: Int,
    val type: Int,
    val status: Int,
    val sort: Int,
    val link: String
)
