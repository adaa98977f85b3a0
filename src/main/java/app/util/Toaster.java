package app.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    private static final Toaster INSTANCE = new Toaster();

    private Context context;
    private int gravity = -1;

    private Toaster() {

    }

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public static void showResId(int id) {
        INSTANCE.showResource(id, Toast.LENGTH_SHORT);
    }

    public static void showResIdWithDuration(int id, int duration) {
        INSTANCE.showResource(id, duration);
    }

    public static void showText(CharSequence text) {
        INSTANCE.showMessage(text, Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(CharSequence text, int duration) {
        INSTANCE.showMessage(text, duration);
    }

    public int getGravity() {
        return gravity;
    }

    public Toaster withContext(Context ctx) {
        if (context == null) {
            this.context = ctx.getApplicationContext();
        }
        return this;
    }

    public Toaster withGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void showResource(int id, int duration) {
        showMessage(context.getString(id), duration);
    }

    public void showMessage(CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
