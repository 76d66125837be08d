package app.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * A host's lifecycle level (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and
 * its saved state; a callback added to it is brought up to that level on the main looper.
 */
public final class LifecycleHolder
{

    private final int lifecycleState;
    private final Bundle savedState;

    public LifecycleHolder(int lifecycleState, Bundle savedState)
    {
        this.lifecycleState = lifecycleState;
        this.savedState = savedState;
    }

    static int getLifecycleState(LifecycleHolder holder)
    {
        return holder.lifecycleState;
    }

    static Bundle getSavedState(LifecycleHolder holder)
    {
        return holder.savedState;
    }

    /**
     * The callback's saved state is the bundle stored under its key.
     */
    public void addCallback(String key, LifecycleCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new LifecycleStateRunnable(this, callback, key));
    }
}
