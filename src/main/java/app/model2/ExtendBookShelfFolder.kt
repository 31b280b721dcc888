/*
 * A mutable shelf folder with name, sort order, pin flag and its books, where every field has a
 * default.
 */
package app.model2

/**
 * 文件夹
 */
data class ExtendBookShelfFolder(
    var tId: String = "",
    /** 文件夹名  */
    var folderName: String = "",
    /** 本地排序用  */
    var order: Float = 0f,
    /** 置顶标识  */
    var top: Int = 0,
    /** 创建文件夹时间  */
    var createTime: Long = 0,
    var books: MutableList<ExtendBookShelf> = mutableListOf(),
    /** 可点击添加文件夹  */
    var addFolderType: Boolean = false,
    /** 书籍更新状态  */
    var bookUpdateState: Boolean = false,
) {
    /**
     * Builds an otherwise default, empty folder with only id and name set.
     */
    constructor(id: String, name: String) : this() {
        tId = id
        folderName = name
    }
}
