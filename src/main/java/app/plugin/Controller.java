package app.plugin;

/**
 * 插件控制器（BaseDialogFragment.getStorage 交出，尚无成员被调用）
 */
public class Controller {
}
