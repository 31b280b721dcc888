/*
 * Downloads a book's chapters in the background as a WorkManager job and reports the run through
 * one system notification. doWork reads the book id, name and requested count from the input data,
 * fetches the chapter list, drops chapters already cached, then loads the rest one at a time and
 * publishes progress after each. It posts a downloading notice before the loop, then a completion
 * notice with a navigation intent, or a failure notice if any step throws. showNotification shares
 * one builder and one notification id across these calls, so each later notice replaces the
 * earlier one.
 */
package group.deny.app.data.worker

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import com.tibok.app.R
import com.elritix.data.BookDataRepository

import group.deny.english.injection.RepositoryProvider

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

import loader.ChapterLoader

/**
 * 书籍章节下载工作线程,可批量下载章节.
 */
class DownloadChaptersWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(
        context,
        params
    ) {
    /**
     * Created on the first showNotification call and reused afterwards, so settings such as
     * only-alert-once carry over between updates.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Taken once per worker instance from the millisecond clock truncated to Int; every notify
     * call in this run uses it, so they all update a single entry.
     */
    private val notificationId = System.currentTimeMillis().toInt()
    private val notificationManager by lazy { applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    override suspend fun doWork(): Result = coroutineScope {
        // Missing keys fall back to -1 for the id, an empty name and a count of 0; a count of 0 or
        // below keeps the whole chapter list below.
        val bookId = inputData.getInt("book_id", -1)
        val bookName = inputData.getString("book_name") ?: ""
        val downloadCount = inputData.getInt("count", 0)
        try {
            val bookRepository: BookDataRepository = RepositoryProvider.getBookRepo()
            // 加载所有章节
            var chapters = bookRepository.getBookDetail(bookId, false).blockingGet()
            // 根据章节数量判断是否缓存全本,如果不缓存全本,则从所有章节中取出下载章节数量
            if (downloadCount > 0) {
                // If downloadCount is larger than the chapter list, all chapters are taken.
                chapters = chapters.subList(0, minOf(downloadCount, chapters.size))
            }
            // 已订阅章节
            val subscribeIds = bookRepository.getSubscriptionChapterIds(bookId).blockingGet()
            // 已缓存过的章节
            val cacheChapterIds = bookRepository.getCachedChapterIds(bookId).blockingGet()

            // 下载章节 = (章节Id - 已缓存章节)
            val downloadIds = chapters
                .filter { cacheChapterIds.contains(it.id.toString()).not() }
                .map { it.id }
                .toMutableList()

            // 判断是否需要显示通知
            val total = downloadIds.size
            // With nothing left to download, no notification is posted at all, neither here nor
            // after the loop.
            if (total > 0) {
                val notifyDownloadTitle =
                    applicationContext.getString(R.string.download_downloading_now)
                val notifyThrottleDownloadTitle = notifyDownloadTitle.format(bookName)
                showNotification(this@DownloadChaptersWorker, notifyThrottleDownloadTitle, null)
            }
            // Chapters load strictly one after another, because blockingGet waits for each load
            // before the next index starts; an error from any load leaves the loop for the catch
            // branch.
            downloadIds.forEachIndexed { index: Int, chapterId: Int ->
                // 逐章下载,每下载完成一章更新一次进度
                val chapter = ChapterLoader.loadChapter(
                    bookRepository, bookId, chapterId
                ).doOnSuccess {
                    // 进度回调
                    runBlocking {
                        // Progress is the count of chapters loaded so far divided by total. For
                        // example, with 4 chapters it reports 0.25, 0.5, 0.75 and 1.0.
                        val progress = (index + 1) * 1.0f / total
                        val outputData = Data.Builder()
                            .put("download_progress", progress)
                            .build()
                        // setProgress is a suspend function, so runBlocking lets the
                        // non-suspending success callback call it and holds the thread until the
                        // progress is published.
                        setProgress(outputData)
                    }
                }.blockingGet()
            }
            // Same condition as total > 0 above, so a completion notice only ever follows a
            // downloading notice.
            if (downloadIds.isNotEmpty()) {
                val intent = Intent("elritix.intent.action.NAVIGATION")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The target URI is built from the scheme, host and path resources, with the path
                // resource formatted with bookId, so book 7 gets its own path.
                intent.data = Uri.Builder()
                    .authority(applicationContext.getString(R.string.navigation_uri_host))
                    .scheme(applicationContext.getString(R.string.navigation_uri_scheme))
                    .path(applicationContext.getString(R.string.download_notification_to_path).format(bookId))
                    .build()
                // Setting the package limits resolution of the intent to this app's own
                // components.
                intent.setPackage(applicationContext.packageName)

                val notifyTitle =
                    applicationContext.getString(R.string.download_has_been_successfully)
                val notifyThrottleTitle = notifyTitle.format(bookName)
                showNotification(this@DownloadChaptersWorker, notifyThrottleTitle, intent)
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception from the repository calls or a chapter load ends here; the failure
            // title is shown with the book name and the work is marked failed, so WorkManager does
            // not retry it.
            val notifyThrottleTitle =
                applicationContext.getString(R.string.download_occurs_failure)
                    .format(bookName)
            showNotification(this@DownloadChaptersWorker, notifyThrottleTitle, null)
            Result.failure()
        }
    }

    /**
     * 显示通知.
     * @param worker 当前工作线程
     * @param title  通知标题
     * @param intent 点击通知时跳转的Intent,为空则不跳转
     */
    private fun showNotification(worker: DownloadChaptersWorker, title: String, intent: Intent?) {
        // 获取通知管理者
        val context = worker.applicationContext
        // Reads the worker's lazy field, so the system service is looked up at most once per
        // worker.
        val notificationManager = worker.notificationManager
        // Android 8.0 起必须创建通知渠道,没有渠道通知栏不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID =
                context.getString(R.string.download_notification_channel_id)
            val CHANNEL_NAME =
                context.getString(R.string.download_notification_channel_name)
            // 尝试读取 通知频道
            var channel =
                notificationManager.getNotificationChannel(CHANNEL_ID)
            // The channel is created only when none exists under this id; an existing channel
            // keeps its own settings, so the light and badge values below apply only on first
            // creation.
            if (null == channel) {
                // 初始化 NotificationChannel
                channel = NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.let {
                    it.enableLights(true)
                    it.lightColor = Color.RED
                    it.setShowBadge(true)
                    it.description = CHANNEL_NAME
                    // 必须调用,否则不显示
                    notificationManager.createNotificationChannel(it)
                }
            }
        }

        // The builder uses the same channel id resource as the channel above, which ties every
        // notice to that channel.
        if (null == worker.notificationBuilder) {
            // 初始化 NotificationBuilder
            val builder = NotificationCompat.Builder(
                context, context.getString(R.string.download_notification_channel_id)
            )
            // 只提醒一次
            builder.setOnlyAlertOnce(true)
            worker.notificationBuilder = builder
        }

        // 更新消息
        val builder = worker.notificationBuilder ?: return
        builder.setSmallIcon(R.mipmap.ic_launcher)
        if (null != intent) {
            // From Android 12 a mutability flag is required, so S and later get FLAG_IMMUTABLE;
            // earlier versions cancel any matching PendingIntent instead.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            // On Android 14 and later the options bundle allows the activity to start from the
            // background when the notice is tapped; earlier versions pass no options.
            val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ActivityOptions.makeBasic().apply {
                    setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                }.toBundle()
            } else {
                null
            }
            val pendingIntent = PendingIntent.getActivity(
                context, 102, intent, flag, bundle
            )
            builder.setContentIntent(pendingIntent)
        }
        // Only the title changes per call, while the shared builder keeps earlier settings;
        // auto-cancel removes the notice once tapped, and high priority allows heads-up display
        // where per-notification priority applies.
        builder.setContentTitle(title)
        // 用户点击就自动消失
        builder.setAutoCancel(true)
        //设置悬挂式Notification
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

        // 显示
        notificationManager.notify(worker.notificationId, builder.build())
    }
}
