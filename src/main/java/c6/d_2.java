package c6;

import android.view.MenuItem;

/**
 * Binds a drawer menu item to its stored setting.
 */
public interface d_2 {
    void b(MenuItem item);
}
