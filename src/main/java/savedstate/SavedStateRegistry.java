package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * The saved state of one owner: attached once to the owner's lifecycle, restored once from the
 * owner's saved bundle, and written back into each bundle the owner saves.
 */
public final class SavedStateRegistry
{
    private static final String SAVED_COMPONENTS_KEY = "savedstate.SavedStateRegistry.key";

    private boolean attached;

    private boolean restored;

    private Bundle restoredState;

    public final void performAttach(Lifecycle lifecycle) {
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.attached = true;
    }

    public final void performRestore(Bundle savedState) {
        if (!this.attached) {
            throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
        }
        if (this.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        this.restoredState = savedState != null ? savedState.getBundle(SAVED_COMPONENTS_KEY) : null;
        this.restored = true;
    }

    /**
     * The restored state is written back out, so it survives the next recreation too.
     */
    public final void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (this.restoredState != null) {
            components.putAll(this.restoredState);
        }
        if (!components.isEmpty()) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
        }
    }
}
