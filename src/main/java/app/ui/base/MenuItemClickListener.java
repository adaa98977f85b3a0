/*
 * Forwards popup menu clicks to the owning ToolbarDialogFragment's handleMenuItem and always
 * reports the click as consumed, whatever that method returns.
 */
package app.ui.base;

import android.view.MenuItem;
import android.widget.PopupMenu;

// ToolbarDialogFragment 的 PopupMenu 点击监听器
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ToolbarDialogFragment owner;

    public MenuItemClickListener(ToolbarDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        owner.handleMenuItem(item);
        return true;
    }
}
