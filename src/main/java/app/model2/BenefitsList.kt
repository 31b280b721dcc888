package app.model2

/**
 * One welfare task with its reward and progress.
 */
data class BenefitsList(
    val id: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val type: Int,
    val status: Int,
    val coin: Int,
    val premium: Int,
    val count: Int,
    val total: Int,
    val link: String,
    val buttonText: String,
    val startTime: Long,
    val endTime: Long,
    val sort: Int,
    val tag: String,
    val label: String,
    val reward: Int,
    val progress: Int,
    val limit: Int,
    val extra: String
)
