/*
 * Holds one selected entry as flat fields, and its bookId is a String, not an Int.
 */
package app.model2

/**
 * Carries both a plain cover string and a nullable BookCover object.
 */
data class Selected(
    val type: String,

    val bookId: String,

    val desc: String,

    val title: String,

    val sectionType: Int,

    /**
     *  封面
     */
    val cover: String,

    val width: Int,

    val height: Int,

    val subclassName: String,

    val adType: String,

    val adLink: String,

    val readNum: Int,

    val like: Int,

    val bookCover: BookCover?
)
