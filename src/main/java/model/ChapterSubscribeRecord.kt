package model

/** One unlock of a book's chapters (app.model2.CostDetail). */
typealias ChapterSubscribeRecord = app.model2.CostDetail
