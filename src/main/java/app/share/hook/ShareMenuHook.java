/*
 * Hooks a host method taking (View, Bundle) and, for instances whose class name starts with a
 * decrypted prefix, adds a four-item share row to the inflated view. If that view already contains
 * a share button, the row is not added there. Instead, a field on the instance whose type is
 * assignable to a decrypted class is located, and that type's own (View, Bundle) method is hooked
 * once so the row is added when it inflates. MenuHost hides where the row goes, which context is
 * used and how the menu closes, so addSharePanel and dispatchShare serve both cases. On a tap the
 * menu closes, then type 3 opens MainActivity and other types pass a ShareInfo taken from the
 * activity, its share button or a field object to UpdateManager.
 */
package app.share.hook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.util.Logger;
import app.util.ReflectUtil;
import app.util.ResourceUtil;
import app.plugin.AppContext;
import hook.base.XposedModuleBase;
import app.update.StringCipher;
import app.common.ui.IntentUtils;
import app.common.ui.MethodFinder;
import app.common.ui.ViewFactory;
import share.model.ShareInfo;
import app.update.ui.UpdateManager;
import app.ui.common.Dimens;
import app.ui.common.Layouts;

import com.sky.xposed.share.R;
import com.sky.xposed.share.ui.activity.MainActivity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ShareMenuHook extends XposedModuleBase {
    /**
     * Set by the first hookTargetClass call and never cleared, so only one class is hooked however
     * many times a menu with a share button is inflated.
     */
    private Class<?> targetClass;

    public ShareMenuHook(AppContext context) {
        super(context);
    }

    private Field findTargetField(Class<?> clazz) {
        // Matches the field by the name of its type
        return ReflectUtil.findFieldByType(clazz, type -> {
            String typeName = type.getName();
            return StringCipher.decrypt("").equals(typeName)
                    || StringCipher.decrypt("").equals(typeName)
                    || StringCipher.decrypt("").equals(typeName);
        });
    }

    /**
     * Calls a decrypted method on the given object to reach its Activity. For one specific
     * activity simple name it prefers the share button view and falls back to an object obtained
     * from another view. Every other activity is read directly with extractInfo.
     */
    private ShareInfo extractInfoFromActivity(Object activity) {
        Activity act = (Activity) XposedHelpers.callMethod(activity, StringCipher.decrypt(""));
        String activityName = act.getClass().getSimpleName();
        if (StringCipher.decrypt("").equals(activityName)) {
            View shareButton = act.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
            if (shareButton != null) {
                return extractInfoFromView(shareButton);
            }
            View decorView = act.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
            Object menuInflater = XposedHelpers.callMethod(decorView, StringCipher.decrypt(""));
            return extractInfo(menuInflater);
        }
        return extractInfo(act);
    }

    /**
     * Searches the instance's class for a matching field, then only its direct superclass. The
     * field's value is read, a nested field is taken from it and a method on that is called for
     * the URL; the ShareInfo gets an empty first argument.
     */
    private ShareInfo extractInfo(Object instance) {
        if (instance == null) {
            return null;
        }
        Class<?> clazz = instance.getClass();
        Field targetField = findTargetField(clazz);
        if (targetField == null) {
            targetField = findTargetField(clazz.getSuperclass());
        }
        Object targetObj = ReflectUtil.getFieldValue(instance, targetField);
        if (targetObj == null) {
            return null;
        }
        Object baseInfo = XposedHelpers.getObjectField(targetObj, StringCipher.decrypt(""));
        String url = (String) XposedHelpers.callMethod(baseInfo, StringCipher.decrypt(""));
        return ShareInfo.ofSingle("", url);
    }

    /**
     * Gets a bridge object from the view through a decrypted method. On that object's class it
     * picks a method with no parameters, no annotations and a declared return type of exactly
     * Object, invokes it, and asks the result for the URL.
     */
    private ShareInfo extractInfoFromView(Object menuItem) {
        Object bridge = XposedHelpers.callMethod(menuItem, StringCipher.decrypt(""));
        // The only method without parameters and annotations that returns Object
        Method target = MethodFinder.findMethod(bridge.getClass(), method -> {
            Class<?>[] paramTypes = method.getParameterTypes();
            Class<?> returnType = method.getReturnType();
            Annotation[] annotations = method.getAnnotations();
            return paramTypes.length == 0
                    && annotations.length == 0
                    && Object.class == returnType;
        });
        Object baseInfo = ReflectUtil.invoke(bridge, target);
        String url = (String) XposedHelpers.callMethod(baseInfo, StringCipher.decrypt(""));
        return ShareInfo.ofSingle("", url);
    }

    /**
     * Hooks the given class's (View, Bundle) method only on the first call; onLayoutInflated then
     * runs after each inflation of that class.
     */
    private void hookTargetClass(Class<?> clazz) {
        if (targetClass != null) {
            return;
        }
        targetClass = clazz;
        hookMethodOn(targetClass, StringCipher.decrypt(""), View.class, Bundle.class).
                after(param -> onLayoutInflated(param));
    }

    /**
     * Implemented anonymously in onInflateView and onLayoutInflated; close is always called before
     * a share is dispatched.
     */
    public interface MenuHost {
        void addToContainer(View view);

        Context getContext();

        void close();
    }

    /**
     * Same sizing as the dialog hook: 6dp left and 24dp bottom padding, 64dp-wide items with 4dp
     * margins. Where the row ends up is left to host.addToContainer.
     */
    private void addSharePanel(Object activity, MenuHost host) {
        AppContext context = getHost();
        int paddingLeft = Dimens.dpToPx(context, 6);
        int paddingHor = Dimens.dpToPx(context, 12);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setPadding(paddingLeft, 0, 0, paddingHor << 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout shareFriend = ViewFactory.createImageLabelItem(context, R.drawable.ic_friend, StringCipher.decrypt(""), view -> dispatchShare(1, activity, host));
        LinearLayout shareSns = ViewFactory.createImageLabelItem(context, R.drawable.ic_sns, StringCipher.decrypt(""), view -> dispatchShare(2, activity, host));
        LinearLayout shareNormal = ViewFactory.createImageLabelItem(context, R.drawable.ic_share, StringCipher.decrypt(""), view -> dispatchShare(4, activity, host));
        LinearLayout more = ViewFactory.createImageLabelItem(context, R.drawable.ic_more, StringCipher.decrypt(""), view -> dispatchShare(3, activity, host));

        LinearLayout.LayoutParams lps = Layouts.newLinearParams(Dimens.dpToPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Dimens.dpToPx(context, 4);
        lps.rightMargin = Dimens.dpToPx(context, 4);

        layout.addView(shareFriend, lps);
        layout.addView(shareSns, lps);
        layout.addView(shareNormal, lps);
        layout.addView(more, lps);
        scrollView.addView(layout);
        host.addToContainer(scrollView);
    }

    private boolean hasShareButton(ViewGroup layout) {
        return layout.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt(""))) != null;
    }

    /**
     * After-callback: args[0] is the inflated layout, and instances whose class name does not
     * start with the decrypted prefix are skipped.
     */
    private void onInflateView(XC_MethodHook.MethodHookParam param) throws Throwable {
        Object activity = param.thisObject;
        String activityName = activity.getClass().getName();
        ViewGroup layout = (ViewGroup) param.args[0];
        if (!activityName.startsWith(StringCipher.decrypt(""))) {
            return;
        }
        if (hasShareButton(layout)) {
            attachToExistingMenu(activity, layout);
        } else {
            LinearLayout container = layout.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
            View more = layout.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
            addSharePanel(activity, new MenuHost() {
                @Override
                public Context getContext() {
                    return more.getContext();
                }

                @Override
                public void addToContainer(View view) {
                    // Prefers the container found by id; otherwise the row goes into the "more"
                    // view's parent.
                    if (container != null) {
                        container.addView(view);
                    } else {
                        ViewGroup parent = (ViewGroup) more.getParent();
                        // Inserts before the parent's last three children, e.g. with 7 children at
                        // index 4; the parent needs at least three children for the index to be
                        // valid.
                        parent.addView(view, parent.getChildCount() - 3);
                    }
                }

                @Override
                public void close() {
                    // Closing is done by simulating a click on the "more" view.
                    more.performClick();
                }
            });
        }
    }

    /**
     * After-callback on the class registered by hookTargetClass; the row is added to the container
     * found by id in the inflated layout.
     */
    private void onLayoutInflated(XC_MethodHook.MethodHookParam param) throws Throwable {
        Object activity = param.thisObject;
        ViewGroup layout = (ViewGroup) param.args[0];
        ViewGroup container = layout.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
        View more = layout.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
        addSharePanel(activity, new MenuHost() {
            @Override
            public void addToContainer(View view) {
                int paddingHor = Dimens.dpToPx(getContext(), 6);
                int paddingVert = Dimens.dpToPx(getContext(), 10);
                // 6dp left, 10dp >> 1 = 5dp top and 10dp bottom padding, applied to the row before
                // it is added.
                view.setPadding(paddingHor, paddingVert >> 1, 0, paddingVert);
                container.addView(view);
            }

            @Override
            public Context getContext() {
                return container.getContext();
            }

            @Override
            public void close() {
                // Falls back to clicking another menu item found by id; if neither view exists,
                // closing does nothing.
                if (more != null) {
                    more.performClick();
                } else {
                    View menuItem = layout.findViewById(ResourceUtil.findViewId(getContext(), StringCipher.decrypt("")));
                    if (menuItem != null) {
                        menuItem.performClick();
                    }
                }
            }
        });
    }

    /**
     * Returns without hooking when the list view is absent or no field's type is assignable to the
     * decrypted class. Otherwise the field's declared type, which may be a subtype of that class,
     * is what gets hooked.
     */
    private void attachToExistingMenu(Object activity, ViewGroup menuView) {
        ViewGroup listView = menuView.findViewById(ResourceUtil.findViewId(getHost(), StringCipher.decrypt("")));
        if (listView == null) {
            return;
        }
        Class<?> searchType = findClass(StringCipher.decrypt(""));
        Field targetField = ReflectUtil.findFieldByType(activity.getClass(), searchType::isAssignableFrom);
        if (targetField == null) {
            return;
        }
        Class<?> clazz = targetField.getType();
        hookTargetClass(clazz);
    }

    private void dispatchShare(int shareType, Object activity, MenuHost host) {
        // The menu is closed before the share starts; extraction then reads from the activity
        // object, and the resulting info may be null.
        host.close();
        if (3 == shareType) {
            IntentUtils.startComponentByName(getHost(), StringCipher.decrypt(""), MainActivity.class.getName());
        } else {
            new UpdateManager(host.getContext()).startUpdate(shareType, safeExtractInfo(activity));
        }
    }

    /**
     * Catches Throwable so any failure in the reflective lookups yields a logged null instead of
     * breaking the click handler.
     */
    private ShareInfo safeExtractInfo(Object activity) {
        try {
            return extractInfoFromActivity(activity);
        } catch (Throwable e) {
            Logger.errorThrowable(StringCipher.decrypt(""), e);
        }
        return null;
    }

    @Override
    public void onHook() {
        hookMethodByName(StringCipher.decrypt(""),
                StringCipher.decrypt(""), View.class, Bundle.class).after(param -> onInflateView(param));
    }
}
