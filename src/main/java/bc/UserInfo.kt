package bc

/** The signed-in user (app.model2.User). */
typealias UserInfo = app.model2.User
