package app.table;

import android.view.MenuItem;

/**
 * Binds a drawer menu item to its stored setting.
 */
public interface MenuItemBinder {
    void bindMenuItem(MenuItem item);
}
