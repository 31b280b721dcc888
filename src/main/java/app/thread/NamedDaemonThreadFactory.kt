/*
 * Every thread this factory creates gets the same fixed name and daemon flag given to the
 * constructor.
 */
package app.thread

import java.util.concurrent.ThreadFactory

/**
 * 创建具名的线程，用来更好的管理线程。
 * daemon是指明这个线程是否守护线程。守护线程会在所有非守护线程死亡的时候自动结束执行。
 */
class NamedDaemonThreadFactory(private val name:String, private val daemon:Boolean):ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, name)
        // This must be set before the thread starts, because setDaemon throws once the thread is
        // alive.
        thread.isDaemon = daemon
        return thread
    }
}
