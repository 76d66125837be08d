package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives the connection events reported by {@link ApiClientConnector} and its states.
 */
public interface ConnectionCallbacks
{

    /**
     * The flag indicates whether a disconnect was in progress at suspension.
     */
    public abstract void onConnectionSuspended(int i, boolean flag);

    public abstract void onConnectionFailed(ConnectionResult connectionresult);

    public abstract void onConnected(Bundle bundle);
}
