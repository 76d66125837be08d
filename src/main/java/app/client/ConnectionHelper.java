package app.client;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the connector shares with the client that owns it: the looper its reports arrive on and the
 * results still waiting for their callbacks.
 */
public class ConnectionHelper
{

    private final Looper looper;
    /**
     * Pending com.google.android.gms.common.api.PendingResult objects; a disconnect drops their callbacks.
     */
    public final Set pendingItems = Collections.synchronizedSet(new HashSet());

    public ConnectionHelper(Looper looper)
    {
        this.looper = looper;
    }

    public Looper getLooper()
    {
        return looper;
    }

    /**
     * Called just before the connected state is installed. This helper queues no reconnect, so
     * there is nothing to cancel here.
     */
    void onConnectionEstablished()
    {
    }
}
