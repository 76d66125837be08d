/*
 * GoogleApiClient backed by a GoogleApi. enqueue forwards each call to the delegate's doRead and
 * getLooper returns the delegate's looper, while the connection methods inherited from
 * ConnectionlessClient all throw.
 */
package app.client;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl;

public final class ConnectionlessApiClient extends
        ConnectionlessClient
{

    /**
     * The GoogleApi that performs every enqueued call.
     */
    private final GoogleApi delegate;

    public ConnectionlessApiClient(GoogleApi client)
    {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    	delegate = client;
    }

    /**
     * Hands the call to the delegate and returns the call object it gives back.
     */
    @Override
    public final ApiMethodImpl enqueue(ApiMethodImpl apimethodimpl)
    {
        return delegate.doRead(apimethodimpl);
    }

    @Override
    public final Looper getLooper()
    {
        return delegate.getLooper();
    }
}
