package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;

import java.util.Iterator;
import java.util.Set;

public final class UnconnectedState
    implements ClientStateInterface
{

    private final ApiClientConnector client;
    /**
     * Set while a disconnect is waiting on pending items; connect clears it and posts a reconnect.
     */
    private boolean connectionInProgress;

    public UnconnectedState(ApiClientConnector connector)
    {
        connectionInProgress = false;
        client = connector;
    }

    static ApiClientConnector getClient(UnconnectedState state)
    {
        return state.client;
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
    }

    /**
     * Falls back to InitialState first, then reports the suspension with whether a disconnect was
     * in progress.
     */
    @Override
    public final void onConnectionSuspended(int i)
    {
        client.switchToFailed(null);
        client.callbacks.onConnectionSuspended(i, connectionInProgress);
    }

    @Override
    public final void begin()
    {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult, Api api, boolean flag)
    {
    }

    @Override
    public final void connect()
    {
        if (connectionInProgress)
        {
            connectionInProgress = false;
            client.postTask(new ReconnectTask(this, this));
        }
    }

    @Override
    public final boolean disconnect()
    {
        if (connectionInProgress)
        {
            return false;
        }

        Set set = client.connectionHelper.pendingItems;
        if (set == null || set.isEmpty())
        {
            client.switchToFailed(null);
            return true;
        } else
        {
            connectionInProgress = true;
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
