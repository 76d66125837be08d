/*
 * begin maps each distinct API client to a ServiceBindingListener and sets remaining to the size
 * of that map. A ConnectingStateHolder then runs on the shared executor under the lock, connecting
 * each client or posting an ErrorTask or ReportTask to the connector. Binding reports return
 * through onConnectionFailed, which at step 0 records the first failure and counts down remaining.
 * At zero the state either reports the failure or finishes connecting. The static accessors give
 * the helper classes access to the private fields.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * The connecting state. Step 0 checks Play services for the clients that need them, off the main
 * thread, and connects each client; every client reports its binding once. When all have reported,
 * the client is connected, unless a failure was recorded: then that result is reported.
 */
final class ConnectingState implements ClientStateInterface
{

    private final ApiClientConnector connector;
    /**
     * Api to Boolean, handed to each API's binding listener as whether it is optional.
     */
    private final Map apiOptions;
    private final GoogleApiAvailabilityLight availability;
    private final Lock lock;
    private final Context context;
    /**
     * The step is 0 from begin until finishConnecting sets it to 1. onConnectionFailed acts only
     * at step 0, so reports arriving after the finish are ignored.
     */
    private int step;
    /**
     * Clients still to report. begin sets it and isStepComplete counts it down.
     */
    private int remaining;
    /**
     * The first failure kept by recordFailure. begin clears it, so each attempt starts clean.
     */
    private ConnectionResult failure;

    ConnectingState(ApiClientConnector connector, ClientSettings clientSettings, Map apiOptions,
            GoogleApiAvailabilityLight availability, Api.AbstractClientBuilder clientBuilder, Lock lock, Context context)
    {
        this.connector = connector;
        this.apiOptions = apiOptions;
        this.availability = availability;
        this.lock = lock;
        this.context = context;
    }

    static ApiClientConnector getConnector(ConnectingState state)
    {
        return state.connector;
    }

    static Lock getLock(ConnectingState state)
    {
        return state.lock;
    }

    static GoogleApiAvailabilityLight getAvailability(ConnectingState state)
    {
        return state.availability;
    }

    static Context getContext(ConnectingState state)
    {
        return state.context;
    }

    static boolean checkStep(ConnectingState state, int step)
    {
        return state.step == step;
    }

    /**
     * The first failure is kept; an optional API fails the connection only when the
     * result has a resolution.
     */
    static void recordFailure(ConnectingState state, ConnectionResult connectionresult, Api api, boolean isOptional)
    {
        // An optional API whose result has no resolution gives (!true || false) = false and is
        // ignored. A required API's result is kept only if no failure is stored yet.
        if ((!isOptional || connectionresult.hasResolution()) && state.failure == null)
        {
            state.failure = connectionresult;
        }
    }

    /**
     * Counts one report; true once every client has reported and none failed.
     */
    static boolean isStepComplete(ConnectingState state)
    {
        // With 3 clients, remaining goes 3 → 2 → 1 → 0, and only the third report gets past this
        // check.
        state.remaining--;
        if (state.remaining > 0)
        {
            return false;
        }
        if (state.failure != null)
        {
            reportResult(state, state.failure);
            // After reportResult has switched to disconnected, false stops the caller from also
            // finishing the connection.
            return false;
        }
        return true;
    }

    static void finishConnecting(ConnectingState state)
    {
        // Step 1 is set before the switch, so checkStep(this, 0) rejects any later report.
        state.step = 1;
        state.connector.switchToConnected();
        ExecutorHolder.getExecutor().execute(new ServiceRunnable(state));
        state.connector.callbacks.onConnected(null);
    }

    static void reportResult(ConnectingState state, ConnectionResult connectionresult)
    {
        // The connector is switched to disconnected before the failure callback runs.
        state.connector.switchToDisconnected(connectionresult);
        state.connector.callbacks.onConnectionFailed(connectionresult);
    }

    @Override
    public final void begin()
    {
        step = 0;
        failure = null;
        final Map bindings = new HashMap();
        for (Iterator iterator = apiOptions.keySet().iterator(); iterator.hasNext();)
        {
            Api api = (Api)iterator.next();
            // Keys are clients: if two APIs give the same zab() key, the later put replaces the
            // earlier listener and that client counts once in remaining. Boolean.TRUE.equals
            // treats a missing or null option as not optional.
            bindings.put(connector.apiClients.get(api.zab()),
                    new ServiceBindingListener(this, api, Boolean.TRUE.equals(apiOptions.get(api))));
        }
        remaining = bindings.size();
        // With no clients, connecting finishes at once on this thread and nothing is posted to the
        // executor.
        if (remaining == 0)
        {
            finishConnecting(this);
            return;
        }
        ExecutorHolder.getExecutor().execute(new ConnectingStateHolder(this) {
            @Override
            void runLocked()
            {
                // A disconnect may have replaced this state between posting and running, so in
                // that case nothing is connected.
                if (ApiClientConnector.getState(connector) != ConnectingState.this)
                {
                    return;
                }
                for (Iterator iterator = bindings.entrySet().iterator(); iterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    Api.Client client = (Api.Client)entry.getKey();
                    ServiceBindingListener listener = (ServiceBindingListener)entry.getValue();
                    // A client that does not require Play services counts as SUCCESS without an
                    // availability check.
                    int code = client.requiresGooglePlayServices()
                            ? availability.isGooglePlayServicesAvailable(context, client.getMinApkVersion()) : ConnectionResult.SUCCESS;
                    if (code == ConnectionResult.SUCCESS)
                    {
                        client.connect(listener);
                    } else if (ServiceBindingListener.isOptional(listener))
                    {
                        // This API alone is reported unavailable; the others still connect.
                        connector.postTask(new ErrorTask(this, ConnectingState.this, listener));
                    } else
                    {
                        // A required client that is unavailable fails the whole attempt with the
                        // availability code and no resolution. The return leaves the remaining
                        // clients unconnected.
                        connector.postTask(new ReportTask(this, ConnectingState.this, new ConnectionResult(code, null)));
                        return;
                    }
                }
            }
        });
    }

    @Override
    public final void connect()
    {
    }

    @Override
    public final boolean disconnect()
    {
        // Nothing is pending while connecting, so the switch happens at once and true reports the
        // disconnect complete.
        connector.switchToDisconnected(null);
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
    }

    @Override
    public final void onConnectionSuspended(int cause)
    {
        // A suspension while connecting becomes INTERNAL_ERROR, but this path only switches state
        // and calls no failure callback.
        connector.switchToDisconnected(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult, Api api, boolean isOptional)
    {
        if (checkStep(this, 0))
        {
            recordFailure(this, connectionresult, api, isOptional);
            if (isStepComplete(this))
            {
                finishConnecting(this);
            }
        }
    }
}
