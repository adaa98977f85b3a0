/*
 * Collects shared UI constants in nested interfaces: numeric mode values, color ints and color
 * pairs, text sizes, and one configuration key. Interface fields are implicitly public static
 * final. Apart from the arrays and the key, each one is a compile-time constant that is inlined
 * where it is used.
 */
package app.ui;

import app.update.StringCipher;

/**
 * UI 常量接口
 */
public interface UiConstants {

    /**
     * 值模式常量
     */
    interface Modes {
        /**
         * Mode values run consecutively from 0 to 6.
         */
        int modeNone = 0;
        int modeSingle = 1;
        int modeDouble = 2;
        int modeTriple = 3;
        int modeQuad = 4;
        int modeFive = 5;
        int modeSix = 6;
    }

    /**
     * 颜色常量
     */
    interface Colors {

        int colorShadowDark = 0xFF000000;       // Color.BLACK
        int colorGrayDark = 0xFF888888;         // Color.GRAY
        int colorWhite = 0xFFFFFFFF;            // Color.WHITE
        int colorGrayLight = 0xFFEEEEEE;
        int colorOverlay = 0x33000000;
        int colorWhiteAlt = 0xFFFFFFFF;         // Color.WHITE
        int colorTeal = 0xFF24586E;
        int colorGrayDeep = 0xFFC5C5C5;
        int colorGrayDark2 = 0xFF888888;        // Color.GRAY
        int colorGrayLight2 = 0xFFEEEEEE;
        int colorGrayLight3 = 0xFFEEEEEE;

        int colorGrayDim = 0xFF666666;

        int colorGrayLight4 = 0xFFEEEEEE;
        int colorGrayDim2 = 0xFF666666;

        // 颜色数组
        int[] colorGradient = {0xFFFFFFFF, 0xFFC5C5C5};
        int[] colorGradientStart = {0x00000000, 0x66666666};
        int[] colorGradientEnd = {0xFFFFFFFF, 0xFFC5C5C5};
        int[] colorGradientPair = {0xFFFFFFFF, 0xFFFFFFFF}; // WHITE, WHITE
    }

    /**
     * 尺寸常量
     */
    interface Sizes {
        int textSizeLarge = 14;
        int textSizeSmall = 11;
        int textSizeMedium = 12;
    }

    /**
     * 配置键常量
     */
    interface Keys {
        /**
         * A method call computes this value when Keys is first initialized. Unlike the other
         * fields, it is not inlined as a compile-time constant.
         */
        String key = StringCipher.decrypt("");
    }
}
