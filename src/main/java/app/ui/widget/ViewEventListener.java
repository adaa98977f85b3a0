/*
 * StatusListener that copies a Boolean preference value onto a Visitable's visibility and never
 * vetoes the change.
 */
package app.ui.widget;

import android.view.View;

import app.ui.base.PreferenceBinding;
import app.ui.base.Visitable;

public final class ViewEventListener implements PreferenceBinding.StatusListener {
    public final Visitable target;

    public ViewEventListener(Visitable target) {
        this.target = target;
    }

    @Override
    public final boolean onValueChanged(View view, String key, Object value) {
        PreferenceItem.applyVisibility(target, view, key, value);
        return true;
    }
}
