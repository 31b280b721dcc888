package model

data class LastPageBookInfo(
    val bookId: Int,
    val chapterId: Int,
    val lastPage: Int,
    val totalPages: Int
)
