/*
 * Attaches a SavedStateOwner to a view as a tag stored under ResourceIds.viewTagId, so code
 * holding the view can read the owner back.
 */
package savedstate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwnerKt
{
    public static final void setViewTreeOwner(View view,
                                              SavedStateOwner savedStateOwner) {
        // Only the view is checked; a null owner stores a null tag.
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ResourceIds.viewTagId, savedStateOwner);
    }
}
