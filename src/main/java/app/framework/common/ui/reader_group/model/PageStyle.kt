package app.framework.common.ui.reader_group.model

/**
 * 页面的样式
 */
enum class PageStyle {

    /**
     * 封面
     */
    COVER,

    /**
     * 内容
     */
    CONTENT,

    /**
     * Loading
     */
    LOADING,

    /**
     * Unlock
     */
    UNLOCK,

    /**
     * 内购
     */
    PAYMENT,

    /**
     * 登陆
     */
    LOGIN,

    /**
     * 错误
     */
    ERROR,

    /**
     * 章节第一页内容
     */
    BOOK_INTRO,
}
