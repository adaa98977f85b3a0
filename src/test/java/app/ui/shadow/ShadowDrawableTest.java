/*
 * Robolectric tests for ShadowDrawable's size rules. Padding makes room for the shadow and, by
 * default, for the corners. An odd corner radius is evened down, and the offset is kept within the
 * corner radius. Negative sizes throw IllegalArgumentException.
 */
package app.ui.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowDrawableTest {

    private static ShadowDrawable drawable(float radius, float offset, float cornerRadius) {
        // Arguments after the resources are null, then the shadow radius, offset and corner
        // radius; the offset of 2 in the padding test does not change the padding.
        return new ShadowDrawable(RuntimeEnvironment.getApplication().getResources(), null, radius, offset, cornerRadius);
    }

    @Test
    public void paddingMakesRoomForTheShadowAndCorners() {
        ShadowDrawable shadow = drawable(4, 2, 4);
        Rect padding = new Rect();
        shadow.readPadding(padding);
        // vertical: (1 - cos 45) * 4 + 4 * 1.5, horizontal: (1 - cos 45) * 4 + 4, each rounded up
        assertEquals(new Rect(6, 8, 6, 8), padding);

        // Without corner padding the cosine term drops out: horizontal 4, vertical 4 * 1.5 = 6.
        shadow.setAddPaddingForCorners(false);
        shadow.readPadding(padding);
        assertEquals(new Rect(4, 6, 4, 6), padding);
    }

    @Test
    public void sizesAreEvenedAndTheOffsetKeptWithinTheCorner() {
        ShadowDrawable shadow = drawable(4, 7, 5);
        // Corner radius 5 is evened down to 4, and offset 7 is brought down to that corner radius,
        // also 4.
        assertEquals(4f, shadow.getCornerRadius(), 0f);
        assertEquals(4f, shadow.getOffset(), 0f);
    }

    @Test
    public void negativeSizesAreRefused() {
        // The negative offset, the negative corner radius, and a later negative radius through
        // setRadius are each refused.
        assertThrows(IllegalArgumentException.class, () -> drawable(4, -1, 4));
        assertThrows(IllegalArgumentException.class, () -> drawable(4, 2, -1));
        assertThrows(IllegalArgumentException.class, () -> drawable(4, 2, 4).setRadius(-1));
    }
}
