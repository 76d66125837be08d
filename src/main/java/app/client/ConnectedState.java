/*
 * State used while connected. A suspension drops the connector to DisconnectedState and reports
 * it, and connection and binding events are ignored. A disconnect is either done at once or
 * deferred while pending results remain. A connect during a deferred disconnect cancels it and
 * posts a ReconnectTask.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;

import java.util.Iterator;
import java.util.Set;

public final class ConnectedState
    implements ClientStateInterface
{

    private final ApiClientConnector client;
    /**
     * Set when disconnect finds pending items; connect clears it again.
     */
    private boolean disconnectInProgress;

    public ConnectedState(ApiClientConnector connector)
    {
        disconnectInProgress = false;
        client = connector;
    }

    static ApiClientConnector getClient(ConnectedState state)
    {
        return state.client;
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
    }

    /**
     * Falls back to DisconnectedState first, then reports the suspension with whether a disconnect was
     * in progress.
     */
    @Override
    public final void onConnectionSuspended(int i)
    {
        client.switchToDisconnected(null);
        client.callbacks.onConnectionSuspended(i, disconnectInProgress);
    }

    @Override
    public final void begin()
    {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult, Api api, boolean isOptional)
    {
    }

    @Override
    public final void connect()
    {
        // Without a deferred disconnect, connect does nothing, since the client is already
        // connected.
        if (disconnectInProgress)
        {
            disconnectInProgress = false;
            client.postTask(new ReconnectTask(this, this));
        }
    }

    @Override
    public final boolean disconnect()
    {
        if (disconnectInProgress)
        {
            // A second disconnect while one is deferred changes nothing and keeps the connector's
            // pendingResults.
            return false;
        }

        Set set = client.connectionHelper.pendingItems;
        // A null or empty set means nothing is outstanding, so the state switches straight away
        // and the connector clears its pendingResults.
        if (set == null || set.isEmpty())
        {
            client.switchToDisconnected(null);
            return true;
        } else
        {
            disconnectInProgress = true;
            // Each pending result drops its callback, so none fires after the disconnect.
            Iterator iterator = set.iterator();
            while (iterator.hasNext())
            {
                ((PendingResult)iterator.next()).setResultCallback(null);
            }
            return false;
        }
    }
}
