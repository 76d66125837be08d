/*
 * Brings a LifecycleCallback up to the owner's current lifecycle level by calling its lifecycle
 * methods in order.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleStateRunnable
    implements Runnable
{

    final LifecycleCallback callback;
    final String key;
    final LifecycleHolder owner;

    LifecycleStateRunnable(LifecycleHolder holder, LifecycleCallback lifecyclecallback, String s)
    {
        owner = holder;
        callback = lifecyclecallback;
        key = s;
    }

    @Override
    public final void run()
    {
        // Each check re-reads the level. Level 3, for example, gives onCreate, onStart and
        // onResume; level 5 adds onStop and onDestroy; level 0 calls nothing.
        if (LifecycleHolder.getLifecycleState(owner) > 0)
        {
            LifecycleCallback target = callback;
            Bundle bundle;
            // onCreate receives the bundle saved under this callback's key, or null when the owner
            // holds no saved state.
            if (LifecycleHolder.getSavedState(owner) != null)
            {
                String bundleKey = key;
                bundle = LifecycleHolder.getSavedState(owner).getBundle(bundleKey);
            } else
            {
                bundle = null;
            }
            target.onCreate(bundle);
        }
        if (LifecycleHolder.getLifecycleState(owner) >= 2)
        {
            callback.onStart();
        }
        if (LifecycleHolder.getLifecycleState(owner) >= 3)
        {
            callback.onResume();
        }
        if (LifecycleHolder.getLifecycleState(owner) >= 4)
        {
            callback.onStop();
        }
        if (LifecycleHolder.getLifecycleState(owner) >= 5)
        {
            callback.onDestroy();
        }
    }
}
