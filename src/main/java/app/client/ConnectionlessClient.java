/*
 * GoogleApiClient base for clients that have no connection of their own. Every connection,
 * blocking-connect, status-query and listener-registration method here is final and throws
 * UnsupportedOperationException with one fixed message. A subclass therefore cannot restore these
 * methods and only supplies the remaining members, as ConnectionlessApiClient does with enqueue
 * and getLooper.
 */
package app.client;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public abstract class ConnectionlessClient extends GoogleApiClient
{

    /**
     * Text carried by every UnsupportedOperationException this class throws.
     */
    private final String message;

    public ConnectionlessClient(String s)
    {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    @Override
    public final void connect()
    {
        // Callers that try to connect get an unchecked exception instead of a silent no-op.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String args[])
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void disconnect()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean isConnected()
    {
        // Even this query throws, so code cannot probe a connectionless client for its state;
        // isConnecting and hasConnectedApi behave the same way.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void registerConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void unregisterConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final ConnectionResult blockingConnect()
    {
        // Neither blocking overload waits: both throw at once, whatever timeout is given.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final ConnectionResult blockingConnect(long timeout, TimeUnit unit)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final ConnectionResult getConnectionResult(Api api)
    {
        // There is no per-API ConnectionResult to report, so the lookup throws.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final PendingResult<Status> clearDefaultAccountAndReconnect()
    {
        // Throws rather than returning a PendingResult, so no Status is ever produced.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void reconnect()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void registerConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks)
    {
        // Registration and the matching checks all throw, so no connection callback or failure
        // listener can be attached to or found on this client.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void unregisterConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void stopAutoManage(FragmentActivity activity)
    {
        // Auto-management is refused as well, for any activity.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean hasConnectedApi(Api api)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean isConnecting()
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean isConnectionCallbacksRegistered(GoogleApiClient.ConnectionCallbacks callbacks)
    {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean isConnectionFailedListenerRegistered(GoogleApiClient.OnConnectionFailedListener listener)
    {
        throw new UnsupportedOperationException(message);
    }
}
