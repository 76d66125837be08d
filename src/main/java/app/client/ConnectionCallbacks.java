package app.client;

import android.os.Bundle;

/**
 * Receives the connection events reported by {@link ApiClientConnector} and its states.
 */
public interface ConnectionCallbacks
{

    /**
     * The flag indicates whether a disconnect was in progress at suspension.
     */
    public abstract void onConnectionSuspended(int i, boolean flag);

    public abstract void onConnectionFailed(c6.b_2 connectionresult);

    public abstract void onConnected(Bundle bundle);
}
