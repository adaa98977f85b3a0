/*
 * Contract for a list entry: an int id, a display label and an untyped extra value.
 */
package app.ui.model;

/**
 * 列表项
 */
public interface ListItem {

    int getId();

    String getLabel();

    Object getExtra();
}
