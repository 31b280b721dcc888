package model

/** A gift a reader sent to a book, or a fan's place in the book's ranking (app.model2.BookReward). */
typealias BookReward = app.model2.BookReward
