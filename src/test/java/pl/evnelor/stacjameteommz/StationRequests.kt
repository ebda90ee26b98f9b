/*
 * Robolectric shadow of AsyncHttpClient. Each sendRequest runs the real method through a @Direct
 * reflector and records the returned RequestHandle in a shared list. AppRule.after calls end,
 * which waits until every recorded handle has finished, idles the main looper so the replies reach
 * the app, and empties the list.
 */
package pl.evnelor.stacjameteommz

import android.content.Context
import android.os.Looper
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.ResponseHandlerInterface
import cz.msebera.android.httpclient.client.methods.HttpUriRequest
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient
import cz.msebera.android.httpclient.protocol.HttpContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** Keeps every request that the app's HTTP clients send, so that a test can wait for all of them to end. */
@Implements(AsyncHttpClient::class)
class StationRequests {
    /**
     * The AsyncHttpClient instance this shadow is attached to.
     */
    @RealObject
    private lateinit var client: AsyncHttpClient

    /**
     * Calls the real implementation instead of this shadow again, then records the handle under
     * the list's lock, because requests may be sent from more than one thread.
     */
    @Implementation
    protected fun sendRequest(
        http: DefaultHttpClient, httpContext: HttpContext, request: HttpUriRequest, contentType: String?,
        handler: ResponseHandlerInterface, context: Context?
    ): RequestHandle = reflector(Client::class.java, client)
        .sendRequest(http, httpContext, request, contentType, handler, context).also { synchronized(sent) { sent.add(it) } }

    @ForType(AsyncHttpClient::class)
    private interface Client {
        @Direct
        fun sendRequest(
            http: DefaultHttpClient, httpContext: HttpContext, request: HttpUriRequest, contentType: String?,
            handler: ResponseHandlerInterface, context: Context?
        ): RequestHandle
    }

    companion object {
        /**
         * Shared by every client and guarded by its own monitor.
         */
        private val sent = ArrayList<RequestHandle>()

        /** Waits until every request sent so far is answered or cancelled, and hands their replies on. */
        fun end() {
            // Uses the 10-second default of Station.idleUntil; the test fails if any request is
            // still running by then.
            Station.idleUntil { synchronized(sent) { sent.all { it.isFinished } } }
            // One more idle delivers replies that were posted after the last check.
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(sent) { sent.clear() }
        }
    }
}
