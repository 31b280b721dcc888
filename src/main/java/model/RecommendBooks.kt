package model

/** Books recommended on a book's page under a title: those like it the user has not read (app.model2.RecentCollect). */
typealias RecommendBooks = app.model2.RecentCollect
