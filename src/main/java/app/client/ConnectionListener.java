package app.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection events of the API clients, as {@link ClientListener} hands them to the connector.
 */
public interface ConnectionListener extends GoogleApiClient.ConnectionCallbacks
{

    void onServiceBindingReported(ConnectionResult connectionresult, Api api, boolean isOptional);
}
