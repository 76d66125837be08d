/*
 * Shows a PopupMenuHelper anchored to a view in a real AppCompat activity and checks the popup
 * window Robolectric records for the application. The anchor is placed in the activity's content
 * before show is called.
 */
package app.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuHelperTest {
    @Test
    public void showsItsMenuAtTheAnchor() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView anchor = new TextView(activity);
        root.addView(anchor);
        activity.setContentView(root);
        PopupMenuHelper helper = new PopupMenuHelper(activity, anchor);
        helper.getMenu().add("Compartir");
        helper.show();
        // The application's latest popup window is taken to be the one the helper opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // Opening a non-null submenu returns true yet leaves the same popup as the latest window;
        // null returns false.
        assertTrue(helper.onOpenSubMenu(new MenuBuilder(activity)));
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(helper.onOpenSubMenu(null));
    }
}
