/*
 * Lets a component insert a child view into a container: appended, with explicit layout params, or
 * at an index.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可以容纳子组件的容器
 */
public interface ItemContainer {

    void addChild(View child);

    void addChildWithParams(View child, ViewGroup.LayoutParams params);

    void addChildAt(View child, int index);
}
