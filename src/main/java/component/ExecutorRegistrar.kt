package component

import androidx.appcompat.widget.c3_2
import annotations.BackgroundQualifier
import annotations.BlockingQualifier
import annotations.LiteQualifier
import annotations.UiQualifier
import dispatch.CountDownTimer2
import dispatch.Qualified
import kotlinx.coroutines.a1_2
import java.util.concurrent.Executor

/**
 * Builds a dispatcher over the executor whose qualifier matches kind.
 */
class ExecutorRegistrar(val kind: Int) : CountDownTimer2 {

    override fun create(componentContainer: c3_2): Any {
        return createExecutor(componentContainer)
    }

    fun createExecutor(componentContainer: c3_2): a1_2 {
        // Kinds 0, 1 and 2 choose background, lite and blocking; every other value chooses UI.
        when (kind) {
            0 -> {
                // The container lookup uses both the qualifier annotation and the Executor type,
                // so each kind gets its own executor.
                val executor = componentContainer.e(
                    Qualified(BackgroundQualifier::class.java, Executor::class.java)
                ) as Executor
                return a1_2(executor)
            }
            1 -> {
                val executor = componentContainer.e(
                    Qualified(LiteQualifier::class.java, Executor::class.java)
                ) as Executor
                return a1_2(executor)
            }
            2 -> {
                val executor = componentContainer.e(
                    Qualified(BlockingQualifier::class.java, Executor::class.java)
                ) as Executor
                return a1_2(executor)
            }
            else -> {
                val executor = componentContainer.e(
                    Qualified(UiQualifier::class.java, Executor::class.java)
                ) as Executor
                return a1_2(executor)
            }
        }
    }

    companion object {
        /** Component factory that provides a dispatcher over the background qualified executor. */
        val BACKGROUND = ExecutorRegistrar(0)
        /** Component factory that provides a dispatcher over the lite qualified executor. */
        val LITE = ExecutorRegistrar(1)
        /** Component factory that provides a dispatcher over the blocking qualified executor. */
        val BLOCKING = ExecutorRegistrar(2)
        /** Component factory that provides a dispatcher over the ui qualified executor. */
        val UI = ExecutorRegistrar(3)
    }
}
