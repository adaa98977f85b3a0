package app.plugin;

/**
 * 插件提供者（BaseDialogFragment.getUrlFactory 交出，尚无成员被调用）
 */
public class Provider {
}
