/*
 * Component contract: accept adds it to an ItemContainer, and setVisibility shows or hides it.
 */
package app.ui.base;

/**
 * 可加入容器、可切换显示的组件
 */
public interface Visitable {

    Visitable accept(ItemContainer container);

    void setVisibility(boolean visible);
}
