/*
 * Immutable description of one action row: its name, description and icon resource for display,
 * plus the argument and the ToolbarDialogFragment subclass the row opens. The constructor sets
 * every field once, the getters only read them, and nothing checks them for null.
 */
package app.ui.model;

import app.ui.base.ToolbarDialogFragment;

/**
 * ActionListFragment 的一行：点击后以参数打开对应界面
 */
public class ActivityItem {

    private final String name;
    private final String desc;
    private final int iconRes;
    private final String argument;
    private final Class<? extends ToolbarDialogFragment> fragmentClass;

    public ActivityItem(String name, String desc, int iconRes, String argument,
                        Class<? extends ToolbarDialogFragment> fragmentClass) {
        this.name = name;
        this.desc = desc;
        this.iconRes = iconRes;
        this.argument = argument;
        this.fragmentClass = fragmentClass;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getArgument() {
        return argument;
    }

    public Class<? extends ToolbarDialogFragment> getFragmentClass() {
        return fragmentClass;
    }
}
