/*
 * Adds the same four-button row to a different host dialog. onHook runs onDialogShow after a
 * method taking a Bundle on a class found by name, and the target container is located by resource
 * id instead of by a fixed chain of children. Share data comes from calling named methods through
 * XposedHelpers on a panel object held in a dialog field, rather than from matching field types. A
 * tap dismisses the dialog, then either opens this module's main activity (code 3) or passes a
 * possibly null ShareInfo to UpdateManager.
 */
package app.share.hook;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import app.util.Logger;
import app.plugin.AppContext;
import hook.base.XposedModuleBase;
import share.model.ShareInfo;

import com.sky.xposed.share.R;
import com.sky.xposed.share.ui.activity.MainActivity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板钩子 - hook外部应用的分享对话框
 */
public class SharePanelHook extends XposedModuleBase {

    public SharePanelHook(AppContext context) {
        super(context);
    }

    // region   获取分享信息

    /**
     * 读取分享信息
     *
     * @param dialog 对话框
     * @return 分享信息
     */
    private ShareInfo readShareInfo(Dialog dialog) {
        try {
            // Chain: a dialog field holds the panel, a panel method returns a context object, and
            // the text comes from one method on it while the items come from a method on another
            // object it returns; any missing name, null link or wrong cast throws and is logged,
            // giving null.
            Object panel = XposedHelpers.getObjectField(dialog, StringCipher.decode(""));
            Object shareContext = XposedHelpers.callMethod(panel, StringCipher.decode(""));
            String text = (String) XposedHelpers.callMethod(shareContext, StringCipher.decode(""));
            List items = (List) XposedHelpers.callMethod(
                    XposedHelpers.callMethod(shareContext, StringCipher.decode("")), StringCipher.decode(""));
            // A null items value makes the ArrayList copy throw, which also ends in the catch and
            // a null result.
            return ShareInfo.of(text, new ArrayList<>(items));
        } catch (Exception e) {
            Logger.errorThrowable(StringCipher.decode(""), e);
        }
        return null;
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
        // Same spacing as elsewhere: 6dp on the left and 24dp, twice 12dp, at the bottom.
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

        // Each of the four items is 64dp wide with 4dp margins on both sides, so the row needs
        // 288dp before it scrolls.
        LinearLayout.LayoutParams lp = Layouts.newLinearParams(Dimens.dpToPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Dimens.dpToPx(context, 4);
        lp.rightMargin = Dimens.dpToPx(context, 4);
        ll.addView(friendView, lp);
        ll.addView(snsView, lp);
        ll.addView(shareView, lp);
        ll.addView(moreView, lp);

        hsv.addView(ll);
        // Inserted at child index 5; the group needs at least five children or addView throws
        // IndexOutOfBoundsException.
        shareGroup.addView(hsv, 5);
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
        if (dialogName.startsWith(StringCipher.decode(""))) {
            Context context = dialog.getContext();
            // The resource id is resolved at runtime from decoded name, type and package strings;
            // if no view is found, groupShare is null and getChildAt throws out of the hook.
            int resId = context.getResources().getIdentifier(StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""));
            ViewGroup groupShare = (ViewGroup) dialog.findViewById(resId);
            View child = groupShare.getChildAt(0);
            addShareButtons(dialog, (LinearLayout) child);
        }
    }

    /**
     * 好友按钮点击回调
     *
     * @param dialog 对话框
     * @param view   按钮布局组件
     */
    private void onFriendClick(Dialog dialog, View view) {
        // Codes: 1 here, 2 and 4 for the next two buttons, and 3 for the last, which opens the
        // main activity instead of sharing.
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
        // Dismissing comes first for every code; the dialog is still used afterwards for its
        // context and share data.
        dialog.dismiss();
        // 3: 打开本模块主界面
        if (3 == action) {
            IntentUtils.startComponentByName(getHost(), StringCipher.decode(""),
                    MainActivity.class.getName());
            return;
        }
        UpdateManager um = new UpdateManager(dialog.getContext());
        um.startUpdate(action, readShareInfoSafe(dialog));
    }

    private ShareInfo readShareInfoSafe(Dialog dialog) {
        ShareInfo shareInfo = null;
        try {
            // readShareInfo already catches Exception, so this catch mainly covers Errors thrown
            // during reflection.
            shareInfo = readShareInfo(dialog);

        } catch (Throwable e) {
            Logger.errorThrowable(StringCipher.decode(""), e);
        }
        return shareInfo;
    }


    @Override
    public void onHook() {
        // Hooks by class name and method name with a single Bundle parameter and runs onDialogShow
        // after the method returns, so it sees whatever views that method set up.
        hookMethodByName(StringCipher.decode(""),
                StringCipher.decode(""), Bundle.class).after(this::onDialogShow);
    }

}
