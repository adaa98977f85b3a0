/*
 * Builds UI components through a process-wide singleton that pairs a swappable Creator with an
 * optional StyleResolver. create first resolves style attributes for the class, then passes the
 * class, the stored context and those attributes to the current Creator. Either collaborator can
 * be replaced at any time through the setters.
 */
package app.ui.widget;

import app.plugin.AppContext;
import app.ui.factory.DefaultCreator;
import app.ui.base.StyleAttrs;
import app.ui.theme.DefaultTheme;

/**
 * 通过可替换的 Creator 和 StyleResolver 创建带样式的组件。
 */
public class ComponentFactory {

	public interface Creator {

		<T> T create(Class<T> clazz, AppContext context, StyleAttrs attrs);

	}

	public interface StyleResolver {

		StyleAttrs resolve(Class clazz, AppContext context);

	}

	/**
	 * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile ComponentFactory instance;

	private AppContext context;
	private Creator creator;
	private StyleResolver styleResolver;

	private ComponentFactory(AppContext context) {
		this.context = context;
		creator = new DefaultCreator();
	}

	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static ComponentFactory getInstance(AppContext context) {
		if (instance == null) {
			synchronized (ComponentFactory.class) {
				if (instance == null) {
					instance = new ComponentFactory(context);
				}
			}
		}
		return instance;
	}
	
	public <T> T create(Class<T> clazz) {
		StyleAttrs attrs = resolveStyle(clazz);
		return createWithStyle(clazz, attrs);
	}
	
	public <T> T createWithStyle(Class<T> clazz, StyleAttrs styleAttrs) {
		return creator.create(clazz, context, styleAttrs);
	}
	
	// 没有设置 StyleResolver 时使用默认样式
	public StyleAttrs resolveStyle(Class clazz) {
		return styleResolver == null ? DefaultTheme.DEFAULT_ATTRS : styleResolver.resolve(clazz, context);
	}
	
	public StyleResolver getStyleResolver() {
		return styleResolver;
	}
	
	public AppContext getContext() {
		return context;
	}
	
	public Creator getCreator() {
		return creator;
	}
	
	public void setStyleResolver(StyleResolver styleResolver) {
		this.styleResolver = styleResolver;
	}

	public void setCreator(Creator creator) {
		this.creator = creator;
	}
	
}
