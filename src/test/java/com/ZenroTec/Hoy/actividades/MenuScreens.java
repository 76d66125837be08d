/*
 * Helpers shared by the menu screen tests. fromMainMenu starts a screen with the exact intent the
 * main menu's button produced. searchView returns the search action view from a toolbar's menu,
 * and row lays a list out and returns a bound row view. Each helper idles the main looper first,
 * so posted menu and adapter work has run.
 */
package com.ZenroTec.Hoy.actividades;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolor.MenuInicio;

import org.robolectric.Robolectric;

/** Test helper: opens screens from the main menu, reaches their search view and list rows. */
final class MenuScreens {

    /** Clicks the main menu's button and starts the screen it asks for. */
    static <T extends Activity> T fromMainMenu(int button, Class<T> screen) {
        MenuInicio menu = Robolectric.buildActivity(MenuInicio.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // Comparing class names makes a wrong button fail with the started component named.
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("menu started " + intent.getComponent());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static SearchView searchView(Activity activity, int toolbar, int item) {
        // Idles first so the toolbar's menu has been created before the item is looked up.
        shadowOf(getMainLooper()).idle();
        Toolbar bar = activity.findViewById(toolbar);
        return (SearchView) bar.getMenu().findItem(item).getActionView();
    }

    static View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        // A tall 1080 by 4000 layout binds the leading rows; for a row that was not laid out,
        // findViewHolderForAdapterPosition returns null and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Private so the helper class is never instantiated.
     */
    private MenuScreens() {
    }
}
