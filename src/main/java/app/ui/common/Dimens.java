/*
 * Converts between dp, sp and pixels using a Context's display metrics, rounding each product or
 * quotient by adding 0.5 and truncating to int. initDimens fills the static screen size and dpN
 * fields; they are assigned nowhere else, so every one stays 0 until it runs and changes only when
 * it is called again.
 */
package app.ui.common;

import android.content.Context;

public class Dimens {

    private Dimens() {
    }

    public static int screenWidth;
    public static int screenHeight;

    public static int dp1;
    public static int dp2;
    public static int dp3;
    public static int dp4;
    public static int dp5;
    public static int dp6;
    public static int dp7;
    public static int dp8;
    public static int dp9;
    public static int dp10;
    public static int dp11;
    public static int dp12;
    public static int dp13;
    public static int dp14;
    public static int dp15;
    public static int dp17;
    public static int dp18;
    public static int dp24;
    public static int dp25;
    public static int dp30;
    public static int dp36;
    public static int dp40;
    public static int dp45;
    public static int dp50;
    public static int dp55;
    public static int dp60;
    public static int dp100;
    public static int dp120;
    public static int dp330;

    /**
     * Rounds half up for positive values: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, truncated
     * to 3 px. Negative products truncate toward zero instead, so -1.2 becomes (int) -0.7 = 0.
     */
    public static int scaleRound(float value, float density) {
        return (int) (value * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return scaleRound(dp, getDensity(context));
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * scaledDensity includes the user's font scale, so sp conversions differ from dp ones whenever
     * that setting is not 1.
     */
    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Must run before any dpN field is read, for example before Dialogs builds its input dialog;
     * each field holds N dp at this context's density, so dp24 at density 3 is 72 px.
     */
    public static void initDimens(Context context) {
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);

        dp1 = dpToPx(context, 1.0f);
        dp2 = dpToPx(context, 2.0f);
        dp3 = dpToPx(context, 3.0f);
        dp4 = dpToPx(context, 4.0f);
        dp5 = dpToPx(context, 5.0f);
        dp6 = dpToPx(context, 6.0f);
        dp7 = dpToPx(context, 7.0f);
        dp8 = dpToPx(context, 8.0f);
        dp9 = dpToPx(context, 9.0f);
        dp10 = dpToPx(context, 10.0f);
        dp11 = dpToPx(context, 11.0f);
        dp12 = dpToPx(context, 12.0f);
        dp13 = dpToPx(context, 13.0f);
        dp14 = dpToPx(context, 14.0f);
        dp15 = dpToPx(context, 15.0f);
        dp17 = dpToPx(context, 17.0f);
        dp18 = dpToPx(context, 18.0f);

        dp24 = dpToPx(context, 24);
        dp25 = dpToPx(context, 25);
        dp30 = dpToPx(context, 30);
        dp36 = dpToPx(context, 36);
        dp40 = dpToPx(context, 40);
        dp45 = dpToPx(context, 45);
        dp50 = dpToPx(context, 50);
        dp55 = dpToPx(context, 55);
        dp60 = dpToPx(context, 60);
        dp100 = dpToPx(context, 100);
        dp120 = dpToPx(context, 120);
        dp330 = dpToPx(context, 330);
    }

    /**
     * Inverse of dpToPx with the same rounding: 100 px at density 2.75 is 36.36, plus 0.5,
     * truncated to 36 dp.
     */
    public static int pxToDp(Context context, float px) {
        return divideRounded(px, getDensity(context));
    }

    public static int divideRounded(float a, float b) {
        return (int) (a / b + 0.5f);
    }

    /**
     * Same formula as divideRounded; pxToSp uses it with scaledDensity as the divisor.
     */
    public static int divideRoundedSp(float a, float b) {
        return (int) (a / b + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return divideRoundedSp(px, getScaledDensity(context));
    }

    public static int scaleRoundSp(float value, float scaledDensity) {
        return (int) (value * scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return scaleRoundSp(sp, getScaledDensity(context));
    }

}
