/*
 * Adds a horizontal row of four extra buttons to a host app's dialog. When a button is tapped, the
 * dialog closes, then either this module's main activity opens or a ShareInfo read from the
 * dialog's internals goes to UpdateManager. onHook runs onDialogShow after a three-argument method
 * (int, View, ViewGroup.LayoutParams) on a class looked up in the host's class loader, and
 * onDialogShow walks a fixed chain of child views to reach the target LinearLayout. Share data is
 * found by reflection: readShareInfoFallback tries a list-based path first, then a single-object
 * path, and both hand the found object to readShareData. readShareInfoSafe turns any failure along
 * the way into a null ShareInfo.
 */
package app.share.hook;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.update.StringCipher;
import app.update.ui.UpdateManager;
import app.common.ui.IntentUtils;
import app.common.ui.ViewFactory;
import app.ui.common.Dimens;
import app.ui.common.Layouts;
import app.util.CollectionUtil;
import app.util.Logger;
import app.util.Pair;
import app.util.ReflectUtil;
import app.plugin.AppContext;
import hook.base.XposedModuleBase;
import share.model.ShareInfo;

import com.sky.xposed.share.R;
import com.sky.xposed.share.ui.activity.MainActivity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框钩子 - hook外部应用的分享对话框
 */
public class ShareDialogHook extends XposedModuleBase {

    public ShareDialogHook(AppContext context) {
        super(context);
    }

    // region   获取分享信息

    /**
     * 查找分享对象内容类字段
     *
     * @param obj 对象
     * @return 内容类字段
     */
    private Pair<Object, Field> findContentField(Object obj) {
        // Matches a field by the exact class name of its declared type, not by field name, and
        // returns the owner paired with the field so the caller reads the value later; null when
        // no field type matches.
        Field contentField = ReflectUtil.findFieldByType(obj.getClass(),
                type -> StringCipher.decode("").equals(type.getName()));
        return contentField == null ? null : Pair.of(obj, contentField);
    }

    /**
     * 查找分享对象内容类字段
     *
     * @param list 列表
     * @return 内容类字段
     */
    private Pair<Object, Field> findContentFieldInList(List<?> list) {
        // An empty list yields null; otherwise the first element that has a matching field wins
        // and later elements are not checked.
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        for (Object item : list) {
            Pair<Object, Field> pair = findContentField(item);
            if (pair != null) {
                return pair;
            }
        }
        return null;
    }

    /**
     * 读取分享信息
     *
     * @param dialog 对话框
     * @return 分享信息
     */
    private ShareInfo readShareInfo(Dialog dialog) {
        ShareInfo shareInfo = null;
        // Searches the dialog's superclass, not the dialog's own class, for a field whose type
        // name starts with a decoded prefix; its value is the object the rest of the lookup
        // descends into.
        Object snsDialog = ReflectUtil.getFieldValue(dialog,
                ReflectUtil.findFieldByType(dialog.getClass().getSuperclass(),
                        type -> type.getName().startsWith(StringCipher.decode(""))));
        if (snsDialog != null) {
            Object snsView = ReflectUtil.getFieldValue(snsDialog,
                    ReflectUtil.findFieldByType(snsDialog.getClass(),
                            type -> StringCipher.decode("").equals(type.getName())));
            // Unchecked cast to List: if the matched field holds something else, the
            // ClassCastException is not caught here or in readShareInfoFallback and ends in
            // readShareInfoSafe.
            Pair<Object, Field> pair = findContentFieldInList((List) snsView);
            if (pair != null) {
                shareInfo = readShareData(ReflectUtil.getFieldValue(pair.first, pair.second));
            }
        }
        return shareInfo;
    }

    /**
     * 读取分享信息
     *
     * @param shareData 分享数据对象
     * @return 分享信息
     */
    private ShareInfo readShareData(Object shareData) {
        ShareInfo shareInfo = null;
        if (shareData != null) {
            try {
                // The text is a named field directly on the data object, while the item list sits
                // three named fields deep; a missing field or wrong type throws and is logged
                // below, leaving the result null.
                String text = (String) XposedHelpers.getObjectField(shareData, StringCipher.decode(""));
                List<String> items = (List<String>) XposedHelpers.getObjectField(
                        XposedHelpers.getObjectField(XposedHelpers.getObjectField(shareData, StringCipher.decode("")),
                                StringCipher.decode("")), StringCipher.decode(""));
                // Copying into a new ArrayList gives ShareInfo its own list, detached from the
                // host object; a null items value makes this constructor throw, which the catch
                // turns into a null result.
                shareInfo = ShareInfo.of(text, new ArrayList<>(items));
            } catch (Exception e) {
                Logger.errorThrowable(StringCipher.decode(""), e);
            }
        }
        return shareInfo;
    }

    /**
     * 读取分享信息
     *
     * @param dialog 对话框
     * @return 分享信息
     */
    private ShareInfo readShareInfoFallback(Dialog dialog) {
        // Exceptions from the list-based path are not caught here, so the single-object path runs
        // only when that path returns null, not when it throws.
        ShareInfo shareInfo = readShareInfo(dialog);
        if (shareInfo != null) {
            return shareInfo;
        }
        Object snsDialog = ReflectUtil.getFieldValue(dialog,
                ReflectUtil.findFieldByType(dialog.getClass().getSuperclass(),
                        type -> type.getName().startsWith(StringCipher.decode(""))));
        if (snsDialog != null) {
            Object shareView = ReflectUtil.getFieldValue(snsDialog,
                    ReflectUtil.findFieldByType(snsDialog.getClass(),
                            type -> StringCipher.decode("").equals(type.getName())));
            // Here the field value is inspected as one object instead of scanned as a list; if it
            // is null, getClass() in findContentField throws and readShareInfoSafe catches it.
            Pair<Object, Field> pair = findContentField(shareView);
            if (pair != null) {
                shareInfo = readShareData(ReflectUtil.getFieldValue(pair.first, pair.second));
            }
        }
        return shareInfo;
    }
    // endregion  // 获取分享信息

    // region   Hook分享对话框

    /**
     * 添加分享按钮
     *
     * @param dialog     对话框
     * @param shareGroup 分享布局组
     */
    private void addShareButtons(Dialog dialog, LinearLayout shareGroup) {
        AppContext context = getHost();

        int paddingSmall = Dimens.dpToPx(context, 6);
        int paddingBig = Dimens.dpToPx(context, 12);
        HorizontalScrollView hsv = new HorizontalScrollView(context);
        // Left padding is 6dp and bottom padding is 12dp shifted left once, i.e. 24dp.
        hsv.setPadding(paddingSmall, 0, 0, paddingBig << 1);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout friendView = ViewFactory.createImageLabelItem(context,
                R.drawable.ic_friend, StringCipher.decode(""), v -> onFriendClick(dialog, v));
        LinearLayout snsView = ViewFactory.createImageLabelItem(context,
                R.drawable.ic_sns, StringCipher.decode(""), v -> onSnsClick(dialog, v));
        LinearLayout shareView = ViewFactory.createImageLabelItem(context,
                R.drawable.ic_share, StringCipher.decode(""), v -> onShareClick(dialog, v));
        LinearLayout moreView = ViewFactory.createImageLabelItem(context,
                R.drawable.ic_more, StringCipher.decode(""), v -> onMoreClick(dialog, v));

        // One LayoutParams object is shared by all four items: 64dp wide plus 4dp on each side, so
        // each slot takes 72dp and the row 288dp, scrolling horizontally when the dialog is
        // narrower.
        LinearLayout.LayoutParams lp = Layouts.newLinearParams(Dimens.dpToPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Dimens.dpToPx(context, 4);
        lp.rightMargin = Dimens.dpToPx(context, 4);
        ll.addView(friendView, lp);
        ll.addView(snsView, lp);
        ll.addView(shareView, lp);
        ll.addView(moreView, lp);

        hsv.addView(ll);
        // Inserted at child index 4, after the group's first four children; if the group has fewer
        // than four children, addView throws IndexOutOfBoundsException.
        shareGroup.addView(hsv, 4);
    }

    /**
     * 分享对话框Hook回调
     *
     * @param param Hook参数
     */
    private void onDialogShow(XC_MethodHook.MethodHookParam param) throws Throwable {
        // 动态添加分享布局
        Dialog dialog = (Dialog) param.thisObject;
        String dialogName = dialog.getClass().getName();
        // Only dialogs whose class name starts with one of two decoded prefixes are changed; every
        // other dialog passes through untouched.
        if (dialogName.startsWith(StringCipher.decode(""))
                || dialogName.startsWith(StringCipher.decode(""))) {
            // 按固定层级查找分享布局
            View view = (View) param.getResult();
            View container = ((ViewGroup) view).getChildAt(0);
            View groupShare = ((ViewGroup) container).getChildAt(1);
            View child = ((ViewGroup) groupShare).getChildAt(0);
            LinearLayout shareGroup = (LinearLayout) ((ViewGroup) child).getChildAt(0);
            addShareButtons(dialog, shareGroup);
        }
    }

    /**
     * 好友按钮点击回调
     *
     * @param dialog 对话框
     * @param view   按钮布局组件
     */
    private void onFriendClick(Dialog dialog, View view) {
        // Action codes passed on: 1 for this button, 2 for the next, 4 for the third and 3 for the
        // last; the view argument is unused.
        handleShareAction(dialog, 1);
    }

    /**
     * 朋友圈按钮点击回调
     *
     * @param dialog 对话框
     * @param view   按钮布局组件
     */
    private void onSnsClick(Dialog dialog, View view) {
        handleShareAction(dialog, 2);
    }

    /**
     * 分享按钮点击回调
     *
     * @param dialog 对话框
     * @param view   按钮布局组件
     */
    private void onShareClick(Dialog dialog, View view) {
        handleShareAction(dialog, 4);
    }

    /**
     * 更多按钮点击回调
     *
     * @param dialog 对话框
     * @param view   按钮布局组件
     */
    private void onMoreClick(Dialog dialog, View view) {
        handleShareAction(dialog, 3);
    }
    // endregion  // Hook分享对话框

    private void handleShareAction(Dialog dialog, int action) {
        // Dismissing comes first for every action, including code 3; the dialog object is still
        // read afterwards for its context and share data.
        dialog.dismiss();
        // 3: 打开本模块主界面
        if (3 == action) {
            IntentUtils.startComponentByName(getHost(), StringCipher.decode(""),
                    MainActivity.class.getName());
            return;
        }
        // Reached for codes 1, 2 and 4; the ShareInfo may be null when reading failed, and it is
        // passed on as is.
        UpdateManager um = new UpdateManager(dialog.getContext());
        um.startUpdate(action, readShareInfoSafe(dialog));
    }

    private ShareInfo readShareInfoSafe(Dialog dialog) {
        ShareInfo shareInfo = null;
        // Catching Throwable rather than Exception also covers errors raised by the reflective
        // lookups.
        try {
            shareInfo = readShareInfoFallback(dialog);
        } catch (Throwable e) {
            Logger.errorThrowable(StringCipher.decode(""), e);
        }
        return shareInfo;
    }

    @Override
    public void onHook() {
        // findClassIfExists returns null when the first decoded name isn't found; only then is a
        // second name tried through the base class's findClass.
        Class<?> clazz = XposedHelpers.findClassIfExists(StringCipher.decode(""), getClassLoader());
        if (clazz == null) {
            clazz = findClass(StringCipher.decode(""));
        }
        // The hook runs after the method returns, so its result view exists, and the parameter
        // types must match the host method exactly.
        hookMethodOn(clazz, StringCipher.decode(""), int.class, View.class, ViewGroup.LayoutParams.class).after(this::onDialogShow);
    }

}
