/*
 * Exercises SavedStateController through a minimal owner that pairs a LifecycleRegistry with a
 * controller built from that same owner. Restored state waits on a lifecycle observer until
 * ON_CREATE, then comes back out of performSave under the same key. Restoring once the owner is
 * STARTED throws. ViewTreeOwnerKt tags a view with its owner.
 */
package savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    /**
     * Key under which the registry's bundle sits inside the outer saved bundle; the tests write
     * and read it directly, so it must match the key the registry uses.
     */
    private static final String KEY = "savedstate.SavedStateRegistry.key";

    private static class Owner implements SavedStateOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        /**
         * Declared after lifecycle because field initializers run in order, so the registry
         * already exists when create(this) receives the half-built owner.
         */
        final SavedStateController controller = SavedStateController.create(this);

        @Override public Lifecycle getLifecycle() { return lifecycle; }
        @Override public SavedStateRegistry getSavedStateRegistry() { return controller.getRegistry(); }
    }

    @Test
    public void restoredStateComesBackOutOfSave() {
        Owner owner = new Owner();
        Bundle state = new Bundle();
        state.putString("versiculo", "Juan 3:16");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, state);
        owner.controller.performRestore(saved);
        // Restoring on an INITIALIZED owner adds one observer; the ON_CREATE event fires it and
        // removes it, so the count goes from 1 to 0.
        assertEquals(1, owner.lifecycle.getObserverCount());
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertEquals(0, owner.lifecycle.getObserverCount());
        Bundle out = new Bundle();
        owner.controller.performSave(out);
        assertEquals("Juan 3:16", out.getBundle(KEY).getString("versiculo"));
    }

    @Test
    public void restoreAfterStartedFails() {
        Owner owner = new Owner();
        owner.controller.attach();
        // From INITIALIZED, ON_START moves the registry to STARTED, the state that makes
        // performRestore throw.
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        try {
            // null is enough here, since the state check fails before any bundle is read.
            owner.controller.performRestore(null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("performRestore cannot be called when owner is STARTED", e.getMessage());
        }
    }

    @Test
    public void viewIsTaggedWithItsOwner() {
        Owner owner = new Owner();
        View view = new View(RuntimeEnvironment.getApplication());
        ViewTreeOwnerKt.setViewTreeOwner(view, owner);
        assertSame(owner, view.getTag(ResourceIds.viewTagId));
    }
}
