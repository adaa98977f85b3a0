/*
 * Builds a component through its public (AppContext, StyleAttrs) constructor by reflection. A
 * missing constructor, a failing constructor or an abstract class ends in IllegalArgumentException
 * carrying the class name and the cause.
 */
package app.ui.factory;

import app.plugin.AppContext;
import app.ui.base.StyleAttrs;
import app.ui.widget.ComponentFactory;

/**
 * 通过组件的 (AppContext, StyleAttrs) 构造方法创建组件
 */
public class DefaultCreator implements ComponentFactory.Creator {

    @Override
    public <T> T create(Class<T> clazz, AppContext context, StyleAttrs attrs) {
        try {
            return clazz.getConstructor(AppContext.class, StyleAttrs.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }
}
