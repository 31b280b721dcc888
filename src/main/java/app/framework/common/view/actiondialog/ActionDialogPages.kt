package app.framework.common.view.actiondialog

/**
 * The popup page (the server's pop_position) of each page fragment, by its simple class name;
 * a %s in the page takes the fragment's getPageName().
 */
object ActionDialogPages {
    val typeByFragment = mapOf(
        "LikeFragment" to "bookshelf",
        "LibraryFragment" to "bookshelf",
        "FeaturedFragment" to "home",
        "HomeRankingFragment" to "ranking",
        "MineFragment" to "user",
        "GenreMoreFragment" to "genre_%s",
    )

    /** The tab pages, whose type-3 popups fly into the floating rewards entry when closed. */
    val popPositions = setOf("bookshelf", "home", "ranking", "user")

    /** The tab pages, where confirming an exit popup goes back instead of closing the screen. */
    val backPressPages = setOf("bookshelf", "home", "ranking", "user")
}
