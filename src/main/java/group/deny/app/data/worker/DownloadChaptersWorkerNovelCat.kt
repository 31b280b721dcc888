/*
 * Downloads a chosen range of one book's chapters as a background WorkManager job and reports
 * progress in a custom notification. doWork reads the book id, name and start and end chapter ids
 * from the input data, resolves that range against the book's chapter list and drops ids already
 * stored as downloaded. It then downloads the remaining chapters one at a time through the
 * repository, blocking on each. Before each chapter it checks the companion counter
 * downloadPageCount, whose values can stop or cancel the job. showProgressNotification must run
 * before the loop, because the loop and showCompletedNotification update the notification and
 * RemoteViews it builds.
 */
package group.deny.app.data.worker

import android.app.ActivityOptions
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.tibok.app.R
import com.bumptech.glide.toCatalogEntity
import com.elritix.data.BookDataRepository
import group.deny.app.util.AppUtils
import group.deny.app.util.AppUtils.toResolvedError
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class DownloadChaptersWorkerNovelCat(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Looked up once, on first use, then reused for every notify and cancel call.
     */
    private val notificationManagerLazy by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    
    fun getNotificationManager(): NotificationManager = notificationManagerLazy
    /**
     * These three are null until showProgressNotification runs, so the safe calls in the loop do
     * nothing before then.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    var notification: android.app.Notification? = null
    var remoteViews: RemoteViews? = null
    /**
     * Registered only when at least one chapter needs downloading; every exit path after that
     * point unregisters it.
     */
    var cancelReceiver: CancelReceiver? = null
    /**
     * Set to the book id, so each book has its own notification slot, and the completion link
     * opens that book.
     */
    var notificationId: Int = 0
    var completedCount = 0
    /**
     * Starts with the ids already stored and gains each chapter downloaded here; the whole set is
     * saved back on every exit after the task check.
     */
    val downloadedChapterIds = mutableSetOf<Int>()

    override suspend fun doWork(): Result = coroutineScope {
        // A missing book id reads as -1.
        val bookId = inputData.getInt("book_id", -1)
        val bookName = (inputData.getString("book_name") ?: "")
        val endChapterId = inputData.getInt("end_chapter_id", 0)
        val startChapterId = inputData.getInt("start_chapter_id", 0)
        notificationId = bookId
        downloadingBookId = bookId

        val repo = RepositoryProvider.getBookRepo()
        val bookShelfRepo = RepositoryProvider.getBookShelfRepo()
        
        try {
            // 没有对应的下载任务时直接返回
            val downloadTask = repo.getDownloadTask(bookId)
            // If there is no download task, or toCatalogEntity yields null for it, the work ends
            // as success without touching notifications or the stored state.
            if (downloadTask?.toCatalogEntity() == null) {
                return@coroutineScope Result.success()
            }

            // 基于传入的开始/结束章节ID确定下载范围
            val chapterList = repo.getBookDetail(bookId, false).data()
            // A null chapter list throws here, and the catch block handles it like any other
            // failure.
            val chapters = chapterList!!
            
            val indexOfStart = chapters.indexOfFirst { it.id == startChapterId }
            val indexOfEnd = chapters.indexOfFirst { it.id == endChapterId }

            // 应用范围截取
            val start = if (indexOfStart < 0) 0 else indexOfStart
            // An id that is not found widens the range to the list's edge. For ids [10, 11, 12,
            // 13] with start 11 and end 99, start becomes 1 and end becomes 3, giving chapters 11,
            // 12 and 13.
            val end = if (indexOfEnd < 0) chapters.size - 1 else indexOfEnd

            // An end index below the start index makes subList throw, and the catch block ends the
            // work. An empty chapter list gives subList(0, 0), which is empty.
            val targetChapters = chapters.subList(start, end + 1)
            
            // 获取订阅章节ID集合
            val subscriptionChapterIds = repo.getSubscriptionChapterIds(bookId).data()
            
            // 获取已下载的章节ID
            val downloadedIds = repo.getDownloadedChapterIds(bookId)
            downloadedChapterIds.addAll(downloadedIds)
            
            // 过滤出需要下载的章节（排除已下载的章节）
            val chaptersToDown = targetChapters
                .filter { !downloadedIds.contains(it.id) }
                .map { it.id }
                .toMutableList()

            val downloadCount = chaptersToDown.size
            
            // State 2 with a count of 0 is written before any download begins. Later exits
            // overwrite it with 0 or 1.
            repo.updateDownloadState(bookId, 2, 0)
            
            if (downloadCount > 0) {
                // Resets the shared counter so that a stop value left by an earlier run cannot end
                // this run early.
                downloadPageCount = 0
                completedCount = 0
                cancelReceiver = CancelReceiver(1)
                val filter = IntentFilter().apply {
                    addAction("cancel_notification_click")
                }
                // From API 34 a context-registered receiver needs an export flag. NOT_EXPORTED
                // still receives the cancel broadcast, because the notification's PendingIntent
                // comes from this app.
                if (Build.VERSION.SDK_INT >= 34) {
                    applicationContext.registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    applicationContext.registerReceiver(cancelReceiver, filter)
                }
                showProgressNotification(applicationContext.getString(R.string.download_page_notification_ing).format(bookName), bookId)
                // If the book is not on the favorite shelf, it is added to the default library.
                // The call is not awaited.
                if (bookShelfRepo.getFavoriteBookShelf(bookId).data().isEmpty()) {
                    bookShelfRepo.addToDefaultLibrary(bookId).subscribe()
                }
                // 通用下载章节
                var progress: Float = 0f
                for (index in chaptersToDown.indices) {
                    // Read before each chapter, so a value set elsewhere takes effect before the
                    // next download starts.
                    when (downloadPageCount) {
                        // Stops cleanly: it saves progress, writes state 0 with the completed
                        // count, and succeeds without the completion notification.
                        2 -> {
                            getNotificationManager().cancel(notificationId)
                            repo.saveDownloadedChapterIds(bookId, downloadedChapterIds.toList())
                            repo.updateDownloadState(bookId, 0, completedCount)
                            cancelReceiver?.let {
                                applicationContext.unregisterReceiver(it)
                            }
                            return@coroutineScope Result.success()
                        }
                        // Saves and clears through cancelDownload, then asks WorkManager to run
                        // the job again.
                        6 -> {
                            cancelDownload(bookId, repo)
                            return@coroutineScope Result.retry()
                        }
                        else -> {
                            val chapterId = chaptersToDown[index]
                            // blockingGet waits for the download. It returns the error, or null on
                            // success. The counters change only in doOnSuccess, so a failed
                            // chapter is never marked downloaded.
                            val throwable = repo.downloadChapter(bookId, chapterId, false).doOnSuccess {
                                runBlocking {
                                    completedCount++
                                    downloadedChapterIds.add(chapterId)
                                    // This throttles updates to about one per tenth of the list.
                                    // With 50 chapters, updates happen at index 0, then at 5 once
                                    // progress is 0.1, then at 10, and so on, until progress
                                    // reaches 1.
                                    if (index >= (downloadCount * progress).toInt() && progress < 1) {
                                        val text =
                                            applicationContext.getString(R.string.download_page_notification_ing)
                                                .format(bookName)
                                        remoteViews?.setTextViewText(R.id.book_download_status, text)
                                        remoteViews?.setViewVisibility(R.id.cancel, View.VISIBLE)
                                        remoteViews?.setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                                        remoteViews?.setViewVisibility(R.id.book_download_click, View.GONE)
                                        remoteViews?.setProgressBar(R.id.book_download_progress, downloadCount, index + 1, false)
                                        getNotificationManager().notify(notificationId, notification)
                                        progress += 0.1f
                                    }
                                }
                            }.ignoreElement().blockingGet()
                            // Only an error resolving to code -1 aborts the job, with state 1. Any
                            // other failure skips that chapter and the loop goes on.
                            if (throwable != null && throwable.toResolvedError().code == -1
                            ) {
                                getNotificationManager().cancel(notificationId)
                                repo.saveDownloadedChapterIds(bookId, downloadedChapterIds.toList())
                                repo.updateDownloadState(bookId, 1, completedCount)
                                cancelReceiver?.let {
                                    applicationContext.unregisterReceiver(it)
                                }
                                return@coroutineScope Result.Failure()
                            }
                        }
                    }
                }
                // Also shown when some chapters failed with errors other than -1.
                val text = applicationContext.getString(R.string.download_page_notification_success).format(bookName)
                showCompletedNotification(text)
            }
            // 保存下载进度
            repo.saveDownloadedChapterIds(bookId, downloadedChapterIds.toList())
            // 更新任务状态及已完成数量
            repo.updateDownloadState(bookId, 0, completedCount)
            Result.success()
        } catch (e: Exception) {
            // 异常情况下也要保存进度
            getNotificationManager().cancel(notificationId)
            repo.saveDownloadedChapterIds(bookId, downloadedChapterIds.toList())
            repo.updateDownloadState(bookId, 0, completedCount)
            cancelReceiver?.run {
                applicationContext.unregisterReceiver(cancelReceiver)
            }
            Result.success()
        } finally {
            // Once this worker ends, no book is downloading.
            downloadingBookId = 0
        }
    }

    /**
     * Builds the custom progress notification and posts it under the given id. It also keeps the
     * builder, views and notification in fields for later updates.
     */
    fun showProgressNotification(message: String, notificationId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { 
            getNotificationManager().apply {
                val channelId = applicationContext.getString(R.string.download_notification_channel_id)
                val channelName = applicationContext.getString(R.string.download_notification_channel_name)
                // The channel is created only when it does not already exist, so repeated calls
                // reuse it.
                if (getNotificationChannel(channelId) == null) {
                    val notificationChannel = ChannelFactory.create(channelId, channelName)
                        .apply {
                            enableLights(true)
                            lightColor = android.graphics.Color.RED
                            setShowBadge(true)
                            description = channelName
                        }
                    createNotificationChannel(notificationChannel)
                }
            }
        }
        // The builder is reused across calls. setOnlyAlertOnce keeps re-posts of the same id from
        // alerting again.
        if (notificationBuilder == null) {
            val notificationChannelId = applicationContext.getString(R.string.download_notification_channel_id)
            notificationBuilder =
                NotificationCompat.Builder(applicationContext, notificationChannelId).apply {
                    setOnlyAlertOnce(true)
                }
        }
        notificationBuilder?.run {
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            // A fresh RemoteViews replaces the field on each call. The loop's progress updates
            // change this instance.
            remoteViews = RemoteViews(applicationContext.packageName, R.layout.app_download_custom_notification)
                .apply {
                    // A max of 0 leaves the bar empty until the loop sets the real chapter count
                    // as the max.
                    setProgressBar(R.id.book_download_progress, 0, 0, false)
                }
            remoteViews?.setTextViewText(R.id.book_download_status, message)
            remoteViews?.apply {
                // Broadcasts the same action the worker's receiver filters on, so tapping the
                // cancel view reaches that receiver.
                PendingIntent.getBroadcast(
                    applicationContext, 1, Intent("cancel_notification_click"),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                ).run {
                    setOnClickPendingIntent(R.id.cancel, this)
                }
            }
            setCustomContentView(remoteViews)
            // Kept so that the loop and showCompletedNotification can re-post this same object
            // after changing its views.
            this@DownloadChaptersWorkerNovelCat.notification = build()
            getNotificationManager().notify(notificationId, notification)
        }
    }

    /**
     * Cancels the notification, saves progress with state 0, clears the repository's download
     * through clearDownload and unregisters the receiver.
     */
    fun cancelDownload(bookId: Int, repo: BookDataRepository) {
        getNotificationManager().cancel(notificationId)    
        // 保存下载进度
        repo.saveDownloadedChapterIds(bookId, downloadedChapterIds.toList())
        
        // 更新任务状态并记录已完成数量
        repo.updateDownloadState(bookId, 0, completedCount)
        repo.clearDownload()
        
        // 清理资源
        cancelReceiver?.let { 
            applicationContext.unregisterReceiver(it) 
        }
    }

    fun showCompletedNotification(message: String) {
        // Opens the book's detail screen through a navigation URI. The scheme, host and path come
        // from string resources, and the book id is filled into the path.
        val intent = Intent("elritix.intent.action.NAVIGATION").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.Builder()
                .authority(applicationContext.getString(R.string.navigation_uri_host))
                .scheme(applicationContext.getString(R.string.navigation_uri_scheme))
                .path(String.format(applicationContext.getString(R.string.download_notification_to_path_detail), notificationId))
                .build()
            // Limiting the intent to this app's package keeps the navigation action inside the
            // app.
            `package` = applicationContext.packageName
        }
        // The content intent is set directly on the built notification, then takes effect when it
        // is re-posted below.
        notification?.contentIntent = PendingIntent.getActivity(applicationContext, 102, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                @Suppress("NewApi")
                ActivityOptions.makeBasic().apply {
                    setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                }.toBundle()
            } else {
                null
            }
        )
        // Hides the cancel button and progress bar, and shows the view meant for tapping.
        remoteViews?.run {
            setTextViewText(R.id.book_download_status, message)
            setViewVisibility(R.id.cancel, View.GONE)
            setViewVisibility(R.id.book_download_progress, View.GONE)
            setViewVisibility(R.id.book_download_click, View.VISIBLE)
        }
        getNotificationManager().notify(notificationId, notification)
        cancelReceiver?.run {
            applicationContext.unregisterReceiver(this)
        }
    }

    companion object {
        /**
         * Static and shared by every instance of this worker. Code outside the loop can set it to
         * 2 or 6 to stop or cancel a running download.
         */
        @JvmField
        var downloadPageCount = 0

        /** The book whose chapters a worker downloads now (the last one started), 0 before any. */
        @JvmField
        var downloadingBookId = 0
    }
}
