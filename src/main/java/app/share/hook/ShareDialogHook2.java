/*
 * Locates a dialog class by a decrypted name, finds its private method that returns a View and
 * takes three parameters, and hooks it so that a horizontally scrolling row of four share items is
 * inserted into the dialog's layout after the host builds its view. onHook has to run first. The
 * remaining methods run only from that after-callback and from the items' click listeners. A tap
 * dismisses the dialog, then either opens the module's MainActivity (type 3) or passes the share
 * type and a ShareInfo, read reflectively out of the dialog, to UpdateManager.
 */
package app.share.hook;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.util.Logger;
import app.util.Pair;
import app.util.ReflectUtil;
import app.plugin.AppContext;
import hook.base.XposedModuleBase;
import app.update.StringCipher;
import app.common.ui.IntentUtils;
import app.common.ui.ViewFactory;
import share.model.ShareInfo;
import app.update.ui.UpdateManager;
import app.ui.common.Dimens;
import app.ui.common.Layouts;

import com.sky.xposed.share.R;
import com.sky.xposed.share.ui.activity.MainActivity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ShareDialogHook2 extends XposedModuleBase {
    /**
     * Passed to hookMethodOn as the hooked method's signature; findDialogMethod only checks that
     * the method has three parameters, not their types, so these must match the real ones.
     */
    private Object[] hookParamTypes = {int.class, View.class, ViewGroup.LayoutParams.class};

    public ShareDialogHook2(AppContext context) {
        super(context);
    }

    /**
     * Returns null when no private View-returning method with exactly three parameters is found,
     * and onHook then installs nothing.
     */
    private Pair<Class<?>, Method> findDialogMethod() {
        String className = StringCipher.decrypt("");
        Class<?> dialogClass = XposedHelpers.findClassIfExists(className, getClassLoader());
        // The private method that takes three parameters and returns a View
        Method method = ReflectUtil.findMethod(dialogClass, candidate -> {
            int modifier = candidate.getModifiers();
            Class<?> returnType = candidate.getReturnType();
            Class<?>[] parameterTypes = candidate.getParameterTypes();
            return Modifier.isPrivate(modifier)
                    && View.class.equals(returnType)
                    && parameterTypes != null
                    && parameterTypes.length == 3;
        });
        return method == null ? null : Pair.of(dialogClass, method);
    }

    /**
     * Follows a chain of three fields. The first is declared in the dialog's superclass and its
     * type name starts with a decrypted prefix; the next two are matched by exact type name. The
     * last object is handed to parseShareInfo. Only the first hop is null-checked, so any failure
     * further along is left for safeExtractInfo to catch and log.
     */
    private ShareInfo extractInfoFromDialog(Dialog dialog) {
        Field dataField = ReflectUtil.findFieldByType(dialog.getClass().getSuperclass(),
                type -> type.getName().startsWith(StringCipher.decrypt("")));
        Object dataObj = ReflectUtil.getFieldValue(dialog, dataField);
        if (dataObj == null) {
            return null;
        }
        Field outerField = ReflectUtil.findFieldByType(dataObj.getClass(), type -> {
            String typeName = type.getName();
            return StringCipher.decrypt("").equals(typeName);
        });
        Object outerObj = ReflectUtil.getFieldValue(dataObj, outerField);
        Field targetField = ReflectUtil.findFieldByType(outerObj.getClass(), type -> {
            String typeName = type.getName();
            return StringCipher.decrypt("").equals(typeName);
        });
        Object targetObj = ReflectUtil.getFieldValue(outerObj, targetField);
        return parseShareInfo(targetObj);
    }

    /**
     * Reads a URL field, then walks two nested fields down to a string list. The list is copied
     * into a new ArrayList before building ShareInfo. Any missing field, failed cast or null list
     * lands in the catch and yields null after logging.
     */
    private ShareInfo parseShareInfo(Object data) {
        if (data == null) {
            return null;
        }
        try {
            String url = (String) XposedHelpers.getObjectField(data, StringCipher.decrypt(""));
            Object base1 = XposedHelpers.getObjectField(data, StringCipher.decrypt(""));
            Object base2 = XposedHelpers.getObjectField(base1, StringCipher.decrypt(""));
            List<String> baseList = (List<String>) XposedHelpers.getObjectField(base2, StringCipher.decrypt(""));
            return ShareInfo.of(url, new ArrayList<>(baseList));
        } catch (Exception e) {
            Logger.errorThrowable(StringCipher.decrypt(""), e);
            return null;
        }
    }

    /**
     * Builds the same four-item row used by the menu hook and inserts it at child index 4 of the
     * given LinearLayout, which must already hold at least four children for that index to be
     * valid.
     */
    private void addShareButtons(Dialog dialog, LinearLayout viewGroup) {
        AppContext context = getHost();
        int paddingLeft = Dimens.dpToPx(context, 6);
        int paddingHor = Dimens.dpToPx(context, 12);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        // 6dp left padding and 12dp << 1 = 24dp bottom padding.
        scrollView.setPadding(paddingLeft, 0, 0, paddingHor << 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Share types: 1 and 2 and 4 go to UpdateManager, 3 opens the module's own MainActivity;
        // each listener captures the dialog so it can be dismissed on tap.
        LinearLayout shareFriend = ViewFactory.createImageLabelItem(context, R.drawable.ic_friend, StringCipher.decrypt(""), view -> dispatchShare(dialog, 1));
        LinearLayout shareSns = ViewFactory.createImageLabelItem(context, R.drawable.ic_sns, StringCipher.decrypt(""), view -> dispatchShare(dialog, 2));
        LinearLayout shareNormal = ViewFactory.createImageLabelItem(context, R.drawable.ic_share, StringCipher.decrypt(""), view -> dispatchShare(dialog, 4));
        LinearLayout more = ViewFactory.createImageLabelItem(context, R.drawable.ic_more, StringCipher.decrypt(""), view -> dispatchShare(dialog, 3));

        // One LayoutParams object, 64dp wide with 4dp side margins, is reused for all four items.
        LinearLayout.LayoutParams lps = Layouts.newLinearParams(Dimens.dpToPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Dimens.dpToPx(context, 4);
        lps.rightMargin = Dimens.dpToPx(context, 4);

        layout.addView(shareFriend, lps);
        layout.addView(shareSns, lps);
        layout.addView(shareNormal, lps);
        layout.addView(more, lps);
        scrollView.addView(layout);
        viewGroup.addView(scrollView, 4);
    }

    /**
     * After-callback: returns without changes unless the dialog's runtime class name starts with a
     * decrypted prefix. It then descends fixed child indexes 0, 1, 0, 0 of the view the hooked
     * method returned, so the host layout must keep that exact nesting.
     */
    private void onDialogShown(XC_MethodHook.MethodHookParam param) throws Throwable {
        Dialog dialog = (Dialog) param.thisObject;
        String dialogName = dialog.getClass().getName();
        if (!dialogName.startsWith(StringCipher.decrypt(""))) {
            return;
        }
        // Walk down the returned view tree to the row that holds the share items
        ViewGroup dialogRootView = (ViewGroup) param.getResult();
        ViewGroup rootView = (ViewGroup) dialogRootView.getChildAt(0);
        ViewGroup container = (ViewGroup) rootView.getChildAt(1);
        ViewGroup shareView = (ViewGroup) container.getChildAt(0);
        LinearLayout shareLayout = (LinearLayout) shareView.getChildAt(0);
        addShareButtons(dialog, shareLayout);
    }

    /**
     * The dialog is dismissed before acting, for every share type; extraction still reads from the
     * dismissed dialog object, and its result may be null.
     */
    private void dispatchShare(Dialog dialog, int shareType) {
        dialog.dismiss();
        if (3 == shareType) {
            IntentUtils.startComponentByName(getHost(), StringCipher.decrypt(""), MainActivity.class.getName());
        } else {
            new UpdateManager(dialog.getContext()).startUpdate(shareType, safeExtractInfo(dialog));
        }
    }

    /**
     * Catches Throwable so any reflection failure along the field chain becomes a logged null
     * rather than an exception in the click handler.
     */
    private ShareInfo safeExtractInfo(Dialog dialog) {
        try {
            return extractInfoFromDialog(dialog);
        } catch (Throwable e) {
            Logger.errorThrowable(StringCipher.decrypt(""), e);
        }
        return null;
    }

    @Override
    public void onHook() {
        Pair<Class<?>, Method> result = findDialogMethod();
        if (result != null) {
            hookMethodOn(result.first, result.second.getName(), hookParamTypes).after(param -> onDialogShown(param));
        }
    }
}
