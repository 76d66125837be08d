package app.client;

import android.os.Looper;

public final class ConnectionlessApiClient extends
        ConnectionlessClient
{

    private final com.google.android.gms.common.api.b_2 delegate;

    public ConnectionlessApiClient(com.google.android.gms.common.api.b_2 client)
    {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    	delegate = client;
    }

    /**
     * Hands the call to the delegate and always returns null instead of the call object.
     */
    @Override
    public final ApiMethodImpl e(ApiMethodImpl apimethodimpl)
    {
    	delegate.f(apimethodimpl);
        return null;
    }

    /**
     * Uses the delegate's looper.
     */
    @Override
    public final Looper f()
    {
        return delegate.i();
    }
}
