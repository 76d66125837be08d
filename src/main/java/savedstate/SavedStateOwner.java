/*
 * A lifecycle owner that also provides a registry of saved state.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner
{
    SavedStateRegistry getSavedStateRegistry();
}
