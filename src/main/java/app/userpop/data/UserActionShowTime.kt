package app.userpop.data

/** When a user-action popup was last shown (seconds) and whether its floating dialog was closed. */
class UserActionShowTime {
    var id: Int = 0
    var showTime: Int = 0
    var floatDialogClose: Boolean = false
}
