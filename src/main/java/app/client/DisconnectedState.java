/*
 * The connector's idle state. begin disconnects every API client in the connector's apiClients,
 * connect moves the connector to connecting, disconnect reports completion at once, and all
 * connection events are ignored.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.util.Iterator;

/**
 * The disconnected state: entering it disconnects every API client; connect starts connecting.
 */
final class DisconnectedState implements ClientStateInterface
{

    private final ApiClientConnector client;

    DisconnectedState(ApiClientConnector connector)
    {
        client = connector;
    }

    @Override
    public final void begin()
    {
        // Runs on each entry into this state, so clients that were connecting or connected are all
        // told to disconnect.
        for (Iterator iterator = client.apiClients.values().iterator(); iterator.hasNext();)
        {
            ((Api.Client)iterator.next()).disconnect();
        }
    }

    @Override
    public final void connect()
    {
        client.switchToConnecting();
    }

    @Override
    public final boolean disconnect()
    {
        // Nothing is pending here, so the disconnect is already complete.
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
    }

    @Override
    public final void onConnectionSuspended(int cause)
    {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult, Api api, boolean isOptional)
    {
    }
}
