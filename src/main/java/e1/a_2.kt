package e1

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import c1.c
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Provides Privacy Sandbox topics.
 */
abstract class a_2 {

    abstract fun b(request: GetTopicsRequest): z7.a_2<GetTopicsResponse>

    private class a_3(private val mTopicsManager: TopicsManager) :
        a_2() {

        override fun b(request: GetTopicsRequest): z7.a_2<GetTopicsResponse> {
            // Runs the suspending call on the IO dispatcher in a fresh scope that no caller
            // cancels.
            return CoroutineScope(Dispatchers.IO).async { mTopicsManager.getTopics(request) }
                .c()
        }
    }

    companion object b_2 {
        /**
         * Returns an instance for the given [Context], or null when no topics manager is available.
         */
        @JvmStatic
        fun a(context: Context): a_2? {
            // Yields null where the platform has no topics manager, so callers must handle null.
            return TopicsManager
                .obtain(context)
                ?.let {topicsManager ->
                    a_3(topicsManager)
                }
        }
    }
}
