// Stand-in for AndroidX WorkManager: runs each unique work's requests in order on a background
// thread, once the network constraint is met; KEEP leaves a pending or running work of the same
// name alone, and a request that asks to retry runs again after its linear backoff. cancelAllWork
// drops pending work and waits for a running one.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

enum class BackoffPolicy { LINEAR }

enum class ExistingWorkPolicy { KEEP }

enum class NetworkType { NOT_REQUIRED, CONNECTED }

class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }

        fun build() = Constraints(networkType)
    }
}

class OneTimeWorkRequest private constructor(
    val workerClass: Class<out Worker>,
    val constraints: Constraints,
    val backoffMillis: Long
) {
    class Builder(private val workerClass: Class<out Worker>) {
        private var constraints = Constraints.Builder().build()
        private var backoffMillis = TimeUnit.SECONDS.toMillis(30)

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }

        /**
         * This stub takes the delay as given, whereas WorkManager raises any backoff below ten
         * seconds to ten seconds.
         */
        fun setBackoffCriteria(policy: BackoffPolicy, delay: Long, timeUnit: TimeUnit) =
            apply { backoffMillis = timeUnit.toMillis(delay) }

        fun build() = OneTimeWorkRequest(workerClass, constraints, backoffMillis)
    }
}

class WorkerParameters(val runAttemptCount: Int)

abstract class Worker(context: Context, val workerParameters: WorkerParameters) {
    val applicationContext: Context = context.applicationContext

    abstract fun doWork(): Result

    class Result private constructor(private val kind: Int) {
        companion object {
            fun success() = Result(0)
            fun retry() = Result(1)
            fun failure() = Result(2)
        }

        internal val isSuccess get() = kind == 0
        internal val isRetry get() = kind == 1
    }
}

class WorkManager private constructor(private val context: Context) {
    private var executor = Executors.newSingleThreadScheduledExecutor()
    private val active = HashSet<String>()

    inner class WorkContinuation(
        private val name: String,
        private val policy: ExistingWorkPolicy,
        private val work: List<OneTimeWorkRequest>
    ) {
        fun enqueue() {
            synchronized(active) {
                if (policy == ExistingWorkPolicy.KEEP && name in active) return
                active.add(name)
            }
            schedule(name, work, 0, 0, 0)
        }
    }

    /** Drops every pending work and waits for a running one to end; later work gets a new thread. */
    fun cancelAllWork() {
        // WorkManager's cancelAllWork returns at once with an Operation, but this stub blocks for
        // up to a minute while a running worker ends.
        val ended = synchronized(active) {
            active.clear()
            executor.also { executor = Executors.newSingleThreadScheduledExecutor() }
        }
        ended.shutdownNow()
        ended.awaitTermination(1, TimeUnit.MINUTES)
    }

    fun beginUniqueWork(name: String, policy: ExistingWorkPolicy, work: List<OneTimeWorkRequest>) =
        WorkContinuation(name, policy, work)

    private fun schedule(name: String, work: List<OneTimeWorkRequest>, index: Int, attempt: Int, delayMillis: Long) {
        executor.schedule({ run(name, work, index, attempt) }, delayMillis, TimeUnit.MILLISECONDS)
    }

    private fun run(name: String, work: List<OneTimeWorkRequest>, index: Int, attempt: Int) {
        val request = work[index]
        // This stub polls the network every 30 seconds, whereas WorkManager runs the work when it
        // learns the constraint is met.
        if (request.constraints.requiredNetworkType == NetworkType.CONNECTED && !connected()) {
            schedule(name, work, index, attempt, NETWORK_RECHECK_MILLIS)
            return
        }
        val result = try {
            request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters(attempt)).doWork()
        } catch (e: Exception) {
            Worker.Result.failure()
        }
        when {
            // The backoff is the delay times the attempts so far, e.g. 30 s, then 60 s, then 90 s.
            // Nothing caps it here, unlike WorkManager's five-hour maximum.
            result.isRetry -> schedule(name, work, index, attempt + 1, request.backoffMillis * (attempt + 1))
            result.isSuccess && index + 1 < work.size -> schedule(name, work, index + 1, 0, 0)
            else -> synchronized(active) { active.remove(name) }
        }
    }

    @Suppress("DEPRECATION")
    private fun connected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private const val NETWORK_RECHECK_MILLIS = 30_000L
        private var instance: WorkManager? = null

        /** One manager per application; a new application ends the old one's work. */
        @Synchronized
        fun getInstance(context: Context): WorkManager {
            val application = context.applicationContext
            if (instance?.context !== application) {
                instance?.executor?.shutdownNow()
                instance = WorkManager(application)
            }
            return instance!!
        }
    }
}
