package config

/** The app's web pages (the help center's host). */
object Urls {
    const val SERVICE_TERMS = "https://web.example/v1/h5/common/terms.html"
    const val PRIVACY_POLICY = "https://web.example/v1/h5/common/privacy.html"
    const val WRITE_STORY = "https://web.example/v1/h5/common/writeStory.html"
}
