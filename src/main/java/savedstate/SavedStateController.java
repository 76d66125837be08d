/*
 * Links a SavedStateOwner's lifecycle to a new SavedStateRegistry. A controller comes from create,
 * attach has to run while the owner's lifecycle is still INITIALIZED, and it adds a Recreator
 * observer and attaches the registry. performRestore attaches first if needed, then restores only
 * before the owner reaches STARTED. performSave passes the output bundle straight to the registry.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController
{
    public static final Companion companion = new Companion(null);

    public static final SavedStateController create(SavedStateOwner savedStateOwner) {
        return companion.create(savedStateOwner);
    }

    private final SavedStateOwner owner;

    private final SavedStateRegistry registry;

    /**
     * Set by attach; performRestore reads it so that attach is not repeated on that path.
     */
    private boolean isAttached;

    private SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.registry = new SavedStateRegistry();
    }

    // Synthetic constructor used by the companion
    public SavedStateController(SavedStateOwner savedStateOwner, DefaultConstructorMarker marker) {
        this(savedStateOwner);
    }

    public final SavedStateRegistry getRegistry() {
        return this.registry;
    }

    
    /**
     * Throws once the owner has moved past INITIALIZED, for example to CREATED.
     */
    public final void attach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
        }
        lifecycle.addObserver(new Recreator(this.owner));
        this.registry.performAttach(lifecycle);
        this.isAttached = true;
    }

    
    public final void performRestore(Bundle savedState) {
        if (!this.isAttached) {
            // Attaching comes first, so a restore made after initialization fails at attach's
            // INITIALIZED check before the STARTED check below is reached.
            this.attach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();

        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
        }
        this.registry.performRestore(savedState);
    }

    
    public final void performSave(Bundle outBundle) {
        // A null bundle throws here before anything is written.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.performSave(outBundle);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Each call builds a separate controller with its own new registry.
         */
        public final SavedStateController create(SavedStateOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }
}
