package model

import app.model2.Author

/**
 * The authors the user follows.
 */
data class MobileAdsInitializer(
    val authors: List<Author>
)
