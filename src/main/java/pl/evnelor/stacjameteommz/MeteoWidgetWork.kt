package pl.evnelor.stacjameteommz

import android.content.Context
import android.os.SystemClock
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The widgets' auto-refresh work: records when it ran, so onReceive can skip the system's own
 * update, and refreshes every widget. A failure asks WorkManager to retry with its backoff.
 */
class MeteoWidgetWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        return try {
            applicationContext.getSharedPreferences("pl.evnelor.stacjameteommz", Context.MODE_PRIVATE)
                .edit().putLong("workmanager_last_execute", SystemClock.elapsedRealtime()).apply()
            MeteoWidget.updateWidgets(applicationContext)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
