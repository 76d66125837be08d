/*
 * Offers the suspending Privacy Sandbox TopicsManager to callers as a ListenableFuture. from
 * obtains the manager for a context, and returns null when none is available. getTopicsAsync runs
 * getTopics on Dispatchers.IO and turns the resulting Deferred into a future. Cancelling that
 * future cancels the coroutine.
 */
package e1

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async

/**
 * The deferred's outcome as a ListenableFuture; cancelling the future cancels the deferred.
 * (ads-adservices-java has this adapter too, but internal to its module.)
 */
@OptIn(ExperimentalCoroutinesApi::class)
private fun <T : Any> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        completer.addCancellationListener({ cancel() }, Executor { it.run() })
        // A null cause completes the future with the result, a CancellationException cancels it,
        // and any other error fails it with that error. The cancellation listener above runs on
        // the thread that cancels.
        invokeOnCompletion { e ->
            when (e) {
                null -> completer.set(getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(e)
            }
        }
        "Deferred.asListenableFuture"
    }

/**
 * Provides Privacy Sandbox topics.
 */
abstract class TopicsManagerFutures {

    /**
     * The returned future completes with the topics response, or fails with the error thrown by
     * getTopics.
     */
    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class Api33Ext4JavaImpl(private val mTopicsManager: TopicsManager) :
        TopicsManagerFutures() {

        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call gets a new scope with no parent, so cancelling the returned future is the
            // only way to stop the call.
            return CoroutineScope(Dispatchers.IO).async { mTopicsManager.getTopics(request) }
                .asListenableFuture()
        }
    }

    companion object {
        /**
         * Returns an instance for the given [Context], or null when no topics manager is available.
         */
        @JvmStatic
        fun from(context: Context): TopicsManagerFutures? {
            // When obtain returns null, from returns null as well, and no wrapper is created.
            return TopicsManager
                .obtain(context)
                ?.let {topicsManager ->
                    Api33Ext4JavaImpl(topicsManager)
                }
        }
    }
}
