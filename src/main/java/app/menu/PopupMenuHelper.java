/*
 * Builds a popup menu anchored to a view and shows it with icons. The constructor wires a
 * MenuBuilder to a MenuPopupHelper and registers this object for both the menu and presenter
 * callbacks. Callers fill the menu through tintMenuIcons or getMenu, then call show. Opening a
 * submenu shows it in a new popup at the same anchor, while item selection is left unhandled and
 * reported as such.
 */
package app.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

public class PopupMenuHelper implements MenuBuilder.Callback, MenuPresenter.Callback {
    private Context context;
    private MenuBuilder menu;
    private View anchorView;
    private MenuPopupHelper popupHelper;

    public PopupMenuHelper(Context context, View anchorView) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(this);
        this.anchorView = anchorView;
        popupHelper = new MenuPopupHelper(context, menu, anchorView);
        // Routes submenu-open and close events to onOpenSubMenu and onCloseMenu below.
        popupHelper.setPresenterCallback(this);
        // Makes the popup draw item icons, so the tint applied in tintMenuIcons is visible.
        popupHelper.setForceShowIcon(true);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returning false reports that this callback did not handle the item.
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu == null)
            return false;

        // A submenu with no visible items is still reported as handled, but no popup opens.
        if (!subMenu.hasVisibleItems())
            return true;

        // Each call creates a fresh helper for the submenu, anchored to the same view as the main
        // popup.
        new MenuPopupHelper(context, subMenu, anchorView).show();
        return true;
    }

    /**
     * Shows the popup at the anchor view.
     */
    public void show() {
        popupHelper.show();
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater createMenuInflater() {
        return new SupportMenuInflater(context);
    }

    public void tintMenuIcons(int idMenu, int color) {
        MenuInflater menuInflater = createMenuInflater();
        // Inflating appends to the existing menu, so the loop below tints every item in it, not
        // only the ones just added.
        menuInflater.inflate(idMenu, menu);
        for (int i = 0; i < getMenu().size(); i++) {
            MenuItem item = getMenu().getItem(i);
            // SRC_ATOP paints the color over the icon's opaque pixels; items without an icon are
            // skipped.
            if (item.getIcon() != null) item.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
