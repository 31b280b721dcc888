package model

/** The user's score for a book: [score]'s rating is 1 to 5 stars, 0 when the user gave none. */
data class ScoreDetail(val score: ScoreRating)

data class ScoreRating(val rating: Float)
