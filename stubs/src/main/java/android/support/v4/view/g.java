// Stand-in for the support library's shortened menu-item helper, which no registry serves under
// this name. It hands on to the real MenuItemCompat of support-compat.
package android.support.v4.view;

import android.view.MenuItem;

public final class g {
    private g() {
    }

    /** Expands the item's action view, such as a refresh spinner. */
    public static boolean b(MenuItem item) {
        return MenuItemCompat.expandActionView(item);
    }

    /** Collapses the item's action view. */
    public static boolean a(MenuItem item) {
        return MenuItemCompat.collapseActionView(item);
    }
}
