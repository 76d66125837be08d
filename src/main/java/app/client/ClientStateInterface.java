package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * One state of {@link ApiClientConnector}: it receives the connector's events while it is current.
 */
interface ClientStateInterface
{

    void begin();

    void connect();

    /**
     * True when the disconnect is complete; false keeps the pending results.
     */
    boolean disconnect();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult connectionresult, Api api, boolean isOptional);
}
