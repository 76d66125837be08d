/*
 * Receives one API client's connection callbacks and forwards them to the ConnectionListener given
 * through attach. Failures also carry the API and optional flag fixed at construction. attach must
 * come before any callback, or Preconditions.checkNotNull throws a NullPointerException with the
 * message shown.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

/**
 * The callbacks given to one API's client; they forward its events to the connector it is attached to.
 */
public class ClientListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

    private final Api api;
    private final boolean isOptional;
    /**
     * Not final: attach may replace it, and events go to the listener attached last.
     */
    private ConnectionListener listener;

    public ClientListener(Api api, boolean isOptional)
    {
        this.api = api;
        this.isOptional = isOptional;
    }

    public final void attach(ConnectionListener connectionlistener)
    {
        listener = connectionlistener;
    }

    private ConnectionListener attached()
    {
        return Preconditions.checkNotNull(listener, "Callbacks must be attached before the client connects.");
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
        attached().onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause)
    {
        attached().onConnectionSuspended(cause);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult)
    {
        // A failure is passed on unchanged as a binding report, together with the api and
        // isOptional this listener was built with.
        attached().onServiceBindingReported(connectionresult, api, isOptional);
    }
}
