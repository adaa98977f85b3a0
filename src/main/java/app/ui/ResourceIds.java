/*
 * Groups integer resource ids into nested holder classes by kind: attributes, a view id,
 * drawables, dimensions, a color and a styleable set. Each holder has a private constructor, so
 * none is ever instantiated. The adapters and dialog fragments pass these ids as keys to theme and
 * resource-provider lookups, such as Theme.getResourceOrDefault for the arrow, back and menu
 * drawables.
 */
package app.ui;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Attr {
        /**
         * 属性类型编号，用于在属性数组中查询属性值
         */
        public static final int attrTitle = 0x7f010000;
        public static final int attrSubtitle = 0x7f010001;
        public static final int attrIcon = 0x7f010002;
        public static final int attrBackground = 0x7f010003;
        public static final int attrTint = 0x7f010004;

        private Attr() {
        }
    }

    public static final class Id {
        public static final int idContainer = 0x7f050002;

        private Id() {
        }
    }

    public static final class Drawable {
        public static final int drawableBack = 0x7f030002;
        public static final int drawableBackPressed = 0x7f030003;
        public static final int drawableMenu = 0x7f030004;
        public static final int drawableMenuPressed = 0x7f030005;
        public static final int drawableIcon = 0x7f030006;
        public static final int drawableArrowPressed = 0x7f030007;
        public static final int drawableArrow = 0x7f03000a;
        public static final int drawableDivider = 0x7f03000e;

        private Drawable() {
        }
    }

    public static final class Dimen {
        public static final int dimenMargin = 0x7f04000d;
        public static final int dimenPadding = 0x7f04000e;
        public static final int dimenTextSize = 0x7f04000f;
        public static final int dimenHeight = 0x7f040011;

        private Dimen() {
        }
    }

    public static final class Color {
        public static final int colorAccent = 0x7f070000;

        private Color() {
        }
    }

    public static final class Styleable {
        /**
         * Lists the five attribute ids in a fixed order. The index constants below are positions
         * in this array, so reordering it means renumbering them; for example, indexIcon 2 picks
         * attrIcon.
         */
        public static final int[] styleableAttrs = {Attr.attrTitle, Attr.attrSubtitle, Attr.attrIcon, Attr.attrBackground, Attr.attrTint};

        // 各属性在属性数组中的位置
        public static final int indexTitle = 0;
        public static final int indexSubtitle = 1;
        public static final int indexIcon = 2;
        public static final int indexBackground = 3;
        public static final int indexTint = 4;

        private Styleable() {
        }
    }
}
