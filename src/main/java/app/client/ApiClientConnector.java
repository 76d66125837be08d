/*
 * Turns connection events into calls on a replaceable state object and moves the connector between
 * DisconnectedState, ConnectingState and ConnectedState. Event callbacks take the shared lock
 * before forwarding to the current state, while connect and disconnect call the state without the
 * lock and rely on the volatile field. Each transition takes the lock, assigns the new state,
 * calls its begin and then signals connectedCondition. Work for the looper thread goes to
 * ClientHandler as messages: code 1 carries a ClientTask and code 2 a RuntimeException.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Delegates connection events to the current connection state object; state changes happen under the shared lock.
 */
public final class ApiClientConnector implements ClientState, ConnectionListener
{

    /**
     * Constructor wiring: each listener is attached to this connector, and the starting state is
     * DisconnectedState before any event can arrive.
     */
    private final Context context;
    /**
     * Also read by the states: ConnectedState checks its pendingItems before disconnecting, and
     * ServiceBindingListener compares the current looper with its looper.
     */
    final ConnectionHelper connectionHelper;
    final ConnectionCallbacks callbacks;
    /**
     * Cleared only when a disconnect completes at once; a deferred disconnect leaves its entries
     * in place.
     */
    final Map pendingResults = new HashMap();
    /**
     * Supplied by the caller, also handed to ConnectingState and exposed through getLock, so this
     * connector and the states serialize on one lock.
     */
    private final Lock lock;
    /**
     * Created from the shared lock and signalled on every transition.
     */
    private final Condition connectedCondition;
    private final GoogleApiAvailabilityLight availability;
    final Map apiClients;
    final ClientSettings clientSettings;
    final Map apiOptions;
    private final ClientHandler handler;
    final Api.AbstractClientBuilder clientBuilder;
    /**
     * Volatile because connect, disconnect, dump and isConnected read the state without taking
     * the lock; transitions still write it only under the lock.
     */
    private volatile ClientStateInterface state;
    private ConnectionResult connectionResult;
    int pendingCount;

    public ApiClientConnector(Context context, ConnectionHelper connectionHelper, Lock lock, Looper looper, GoogleApiAvailabilityLight availability,
            Map apiClients, ClientSettings clientSettings, Map apiOptions, Api.AbstractClientBuilder clientBuilder,
            ArrayList listeners, ConnectionCallbacks callbacks)
    {
        connectionResult = null;
        this.context = context;
        this.lock = lock;
        this.availability = availability;
        this.apiClients = apiClients;
        this.clientSettings = clientSettings;
        this.apiOptions = apiOptions;
        this.clientBuilder = clientBuilder;
        this.connectionHelper = connectionHelper;
        this.callbacks = callbacks;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            ClientListener listener = (ClientListener)iterator.next();
            listener.attach(this);
        }

        // The handler runs on the supplied looper, so posted tasks and exceptions are handled on
        // that looper's thread.
        handler = new ClientHandler(this, looper);
        connectedCondition = lock.newCondition();
        state = new DisconnectedState(this);
    }

    static ClientStateInterface getState(ApiClientConnector connector)
    {
        return connector.state;
    }

    static Lock getLock(ApiClientConnector connector)
    {
        return connector.lock;
    }

    @Override
    public final void onConnected(Bundle bundle)
    {
        lock.lock();
        try
        {
            // Holding the lock keeps a concurrent transition from replacing the state while it
            // handles the event.
            state.onConnected(bundle);
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final void connect()
    {
        state.connect();
    }

    @Override
    public final void disconnect()
    {
        // The state returns true only when it disconnected immediately. ConnectedState, for
        // example, returns false while pending items remain or a disconnect is already under way,
        // and then pendingResults is kept.
        if (state.disconnect()) {
            pendingResults.clear();
        }
    }

    @Override
    public final void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String args[])
    {
        // String.valueOf turns a null prefix into "null". The two extra spaces indent each
        // client's dump one level, so a prefix of "  " becomes "    ".
        String innerPrefix = String.valueOf(s).concat("  ");
        printwriter.append(s).append("mState=").println(state);
        for (Iterator iterator = apiOptions.keySet().iterator(); iterator.hasNext();)
        {
            // For each API in apiOptions, checkNotNull throws if apiClients holds no client under
            // its api.zab() key, so every listed API needs a client.
            Api api = (Api)iterator.next();
            printwriter.append(s).append(api.zad()).println(":");
            ((Api.Client)Preconditions.checkNotNull(
                    (Api.Client)apiClients.get(api.zab()))).dump(innerPrefix, filedescriptor, printwriter, args);
        }

    }

    @Override
    public final boolean isConnected()
    {
        // True exactly while the current state is a ConnectedState.
        return state instanceof ConnectedState;
    }

    final void switchToConnected()
    {
        lock.lock();
        try
        {
            connectionHelper.onConnectionEstablished();
            state = new ConnectedState(this);
            // begin runs after the assignment, so anything it reaches through the connector
            // already sees the new state.
            state.begin();
            // Waiters are woken on every transition, whichever state is installed.
            connectedCondition.signalAll();
        }
        finally
        {
            lock.unlock();
        }
    }

    final void switchToConnecting()
    {
        lock.lock();
        try
        {
            // A fresh ConnectingState gets the settings, options, availability checker, client
            // builder, shared lock and context it needs to start the connection.
            state = new ConnectingState(this, clientSettings, apiOptions, availability, clientBuilder, lock, context);
            state.begin();
            connectedCondition.signalAll();
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Stores the result before installing DisconnectedState; a null result is accepted, as
     * ConnectedState passes null.
     */
    final void switchToDisconnected(ConnectionResult connectionresult)
    {
        lock.lock();
        try
        {
            connectionResult = connectionresult;
            state = new DisconnectedState(this);
            state.begin();
            connectedCondition.signalAll();
        }
        finally
        {
            lock.unlock();
        }
    }

    final void postTask(ClientTask task)
    {
        // Message code 1 carries a ClientTask, while postException uses code 2, so the handler can
        // tell the two apart.
        Message message = handler.obtainMessage(1, task);
        handler.sendMessage(message);
    }

    @Override
    public final void onConnectionSuspended(int i)
    {
        lock.lock();
        try
        {
            state.onConnectionSuspended(i);
        }
        finally
        {
            lock.unlock();
        }
    }

    final void postException(RuntimeException runtimeexception)
    {
        Message message = handler.obtainMessage(2, runtimeexception);
        handler.sendMessage(message);
    }

    @Override
    public final void onServiceBindingReported(ConnectionResult connectionresult, Api api,
            boolean isOptional)
    {
        lock.lock();
        try
        {
            // Every binding report is forwarded as onConnectionFailed with the API and its
            // optional flag, even a successful one; ConnectedState ignores these.
            state.onConnectionFailed(connectionresult, api, isOptional);
        }
        finally
        {
            lock.unlock();
        }
    }
}
