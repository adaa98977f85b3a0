/*
 * Draws a rounded rectangle with a soft drop shadow: four gradient-filled corner pieces and edge
 * strips around it, then the content itself through the static Painter. Geometry is cached:
 * setters, bounds changes and state changes only mark boundsDirty, and draw rebuilds the inset
 * rectangle and corner path before painting. offset and cornerRadius are rounded to even integers,
 * offset is capped at cornerRadius, and shadowSize derives from offset; radius is the content
 * corner radius shared by the shadow path and background. getPadding and the minimum-size getters
 * report the room the shadow needs.
 */
package app.ui.shadow;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.update.StringCipher;
import app.ui.common.Dimens;

public class ShadowDrawable extends Drawable {
    /**
     * Shared by every instance and used in draw without a null check, so it must be assigned
     * before the first draw.
     */
    public static Painter painter;
    private final static float SHADOW_SCALE = 1.5f;
    /**
     * About 0.7071; the padding formulas add 1 - COS_45 ≈ 0.2929 of the shadow radius for rounded
     * corners.
     */
    private final static double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Both black; alpha falls from 0x37 next to the content to 0x03 at the shadow's outer edge.
     */
    private final int startColor = 0x37000000;
    private final int endColor = 0x03000000;
    private final int padding = Dimens.dp1;
    private final RectF bounds;
    private float shadowSize;
    private float radius;
    private ColorStateList color;
    private Paint contentPaint;
    private Paint cornerPaint;
    private Paint edgePaint;
    private float cornerRadius;
    private float offset;
    private Path path;
    /**
     * Starts true so the first draw computes geometry; only draw clears it.
     */
    private boolean boundsDirty = true;
    private boolean addPaddingForCorners = true;
    private boolean clamped = false;

    public ShadowDrawable(Resources resources, ColorStateList backgroundColor, float radius,
                          float offset, float cornerRadius) {

        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        setColorInternal(backgroundColor);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // Rounded to the nearest whole pixel, e.g. 3.6 becomes 4.
        this.radius = (int) (radius + .5f);
        this.bounds = new RectF();
        edgePaint = new Paint(cornerPaint);
        edgePaint.setAntiAlias(false);
        setDimensions(offset, cornerRadius);
    }

    private void updateBounds(Rect bounds) {
        // Shadow room is taken off each side: cornerRadius horizontally and 1.5 times it
        // vertically, e.g. cornerRadius 8 on 0,0,100,60 gives 8,12,92,48.
        float inset = cornerRadius * SHADOW_SCALE;
        this.bounds.set(bounds.left + cornerRadius,
                bounds.top + inset,
                bounds.right - cornerRadius,
                bounds.bottom - inset);
        buildShadowPath();
    }

    /**
     * Builds the top-left corner piece around the origin: a quarter ring between circles of radius
     * and radius + shadowSize; drawShadow rotates it for the other corners.
     */
    private void buildShadowPath() {
        float edgeShadowTop = -radius - shadowSize;
        float inset = radius;
        float insetShadow = inset + shadowSize;
        // Share of the gradient covered by the content corner, e.g. radius 10 and shadowSize 5
        // give 10/15 ≈ 0.67, so the colour holds at startColor to there and fades across the ring.
        float startRatio = radius / insetShadow;
        RectF innerBounds = new RectF(-radius, -radius, radius, radius);

        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowSize, -shadowSize);

        if (path == null) {
            path = new Path();
        } else {
            // Reuses the existing path rather than allocating one per rebuild.
            path.reset();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(-radius, 0);
        path.rLineTo(-shadowSize, 0);
        path.arcTo(outerBounds, 180f, 90f, false);
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();
        cornerPaint.setShader(new RadialGradient(0f, 0f, radius + shadowSize,
                new int[]{startColor, startColor, endColor},
                new float[]{0f, startRatio, 1f},
                Shader.TileMode.CLAMP));
        // Vertical fade that reaches endColor at edgeShadowTop, the same outer distance as the
        // corner pieces.
        edgePaint.setShader(new LinearGradient(0, -radius + shadowSize,
                0, edgeShadowTop,
                new int[]{startColor, startColor, endColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        edgePaint.setAntiAlias(false);
    }

    /**
     * With corner padding it adds (1 - cos 45°) of shadowRadius, e.g. 8 and 10 give 8 + 2.93 =
     * 10.93; otherwise cornerRadius alone.
     */
    public static float calcHorizontalPadding(float cornerRadius, float shadowRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((1 - COS_45) * shadowRadius + cornerRadius);
        } else {
            return cornerRadius;
        }
    }

    public static float calcVerticalPadding(float cornerRadius, float shadowRadius, boolean addPaddingForCorners) {
        // Vertical room is 1.5 times cornerRadius, matching updateBounds; 8 and 10 give 12 + 2.93
        // = 14.93.
        float padding = cornerRadius * SHADOW_SCALE;
        if (addPaddingForCorners) {
            return (float) ((1 - COS_45) * shadowRadius + padding);
        } else {
            return padding;
        }
    }

    private void drawShadow(Canvas canvas) {
        final float edgeShadowTop = -radius - shadowSize;
        final float inset = radius + padding;
        // Distance from each bounds corner to the centre of its corner piece.
        final float offsetRightLeft = offset / 2 + inset;

        // Edge strips are skipped when the corner pieces already meet along that side.
        final boolean drawHorizontalEdges = (bounds.width() - 2 * offsetRightLeft) > 0;
        final boolean drawVerticalEdges = (bounds.height() - 2 * offsetRightLeft) > 0;
        // LT
        {
            final int saved = canvas.save();
            // Each block moves the origin to a corner centre and rotates so the top-left path and
            // a strip along negative y serve that corner; restoreToCount undoes both.
            canvas.translate(bounds.left + offsetRightLeft, bounds.top + offsetRightLeft);
            canvas.drawPath(path, cornerPaint);
            if (drawHorizontalEdges) {
                canvas.drawRect(0, edgeShadowTop,
                        bounds.width() - 2 * offsetRightLeft, -radius,
                        edgePaint);
            }
            canvas.restoreToCount(saved);
        }
        // RB
        {
            final int saved = canvas.save();
            canvas.translate(bounds.right - offsetRightLeft, bounds.bottom - offsetRightLeft);
            canvas.rotate(180f);
            canvas.drawPath(path, cornerPaint);
            if (drawHorizontalEdges) {
                // This strip runs to -radius + shadowSize, shadowSize further toward the content
                // than the other three.
                canvas.drawRect(0, edgeShadowTop,
                        bounds.width() - 2 * offsetRightLeft, -radius + shadowSize,
                        edgePaint);
            }
            canvas.restoreToCount(saved);
        }
        // LB
        {
            final int saved = canvas.save();
            canvas.translate(bounds.left + offsetRightLeft, bounds.bottom - offsetRightLeft);
            canvas.rotate(270f);
            canvas.drawPath(path, cornerPaint);
            if (drawVerticalEdges) {
                canvas.drawRect(0, edgeShadowTop,
                        bounds.height() - 2 * offsetRightLeft, -radius,
                        edgePaint);
            }
            canvas.restoreToCount(saved);
        }
        // RT
        {
            final int saved = canvas.save();
            canvas.translate(bounds.right - offsetRightLeft, bounds.top + offsetRightLeft);
            canvas.rotate(90f);
            canvas.drawPath(path, cornerPaint);
            if (drawVerticalEdges) {
                canvas.drawRect(0, edgeShadowTop,
                        bounds.height() - 2 * offsetRightLeft, -radius,
                        edgePaint);
            }
            canvas.restoreToCount(saved);
        }
    }

    private void setColorInternal(ColorStateList color) {
        // Null becomes transparent so color is never null after construction, which onStateChange
        // relies on.
        if (color == null) {
            color = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.color = color;
        contentPaint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
    }

    private void setDimensions(float offset, float cornerRadius) {
        if (offset < 0) {
            // Negative values are rejected before any rounding.
            throw new IllegalArgumentException(StringCipher.decrypt("ypfJ4giYov7wGfk9") + offset + StringCipher.decrypt("93Lfriz62pLfQ/Uy"));
        }
        if (cornerRadius < 0) {
            throw new IllegalArgumentException(StringCipher.decrypt("9bg+g1JUznLthTGF") + cornerRadius + StringCipher.decrypt("93Lfriz62pLfQ/Uy"));
        }
        offset = toEvenInt(offset);
        cornerRadius = toEvenInt(cornerRadius);

        // e.g. offset 7.2 and cornerRadius 4 round to 6 and 4, then offset drops to 4.
        if (offset > cornerRadius) {
            offset = cornerRadius;
            if (!clamped) {
                clamped = true;
            }
        }
        // Fields start at 0, so a construction where both round to 0 returns here and leaves
        // shadowSize at 0.
        if (this.offset == offset && this.cornerRadius == cornerRadius) {
            return;
        }
        this.offset = offset;
        this.cornerRadius = cornerRadius;
        shadowSize = (int) ((offset * SHADOW_SCALE) + padding + .5f);
        boundsDirty = true;
        invalidateSelf();
    }

    private int toEvenInt(float dimension) {
        // Rounds half up, then steps odd results down, e.g. 5.4 gives 4 and 6.6 gives 6; inputs
        // are non-negative, so % 2 == 1 catches every odd value.
        int value = (int) (dimension + .5f);
        if (value % 2 == 1) {
            return value - 1;
        }
        return value;
    }

    @Override
    public void draw(Canvas canvas) {
        // Geometry is rebuilt at most once per change, from the bounds current at draw time.
        if (boundsDirty) {
            updateBounds(getBounds());
            boundsDirty = false;
        }
        // The shadow moves down by half the offset; the shift is undone so the background draws at
        // the unshifted bounds.
        canvas.translate(0, offset / 2);
        drawShadow(canvas);
        canvas.translate(0, -offset / 2);
        painter.drawBackground(canvas, bounds, radius, contentPaint);
    }

    public ColorStateList getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha reaches all three paints, while the colour filter below affects only the content.
        contentPaint.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        contentPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Rounded up so the integer padding is never below the fractional value, e.g. 14.93
        // becomes 15.
        int vOffset = (int) Math.ceil(calcVerticalPadding(cornerRadius, radius, addPaddingForCorners));
        int hOffset = (int) Math.ceil(calcHorizontalPadding(cornerRadius, radius, addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }


    public void readPadding(Rect rect) {
        getPadding(rect);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public boolean isStateful() {
        return (color != null && color.isStateful()) || super.isStateful();
    }

    public float getMinWidth() {
        // Room for two corners plus shadow on each side, e.g. cornerRadius 4 and radius 10 give 2
        // * max(4, 12 + p) + 2 * (4 + p) = 32 + 4p, p being padding.
        final float content = 2 * Math.max(cornerRadius, radius + padding + cornerRadius / 2);
        return content + (cornerRadius + padding) * 2;
    }

    public float getMinHeight() {
        final float content = 2 * Math.max(cornerRadius, radius + padding + cornerRadius * SHADOW_SCALE / 2);
        return content + (cornerRadius * SHADOW_SCALE + padding) * 2;
    }

    public float getOffset() {
        return offset;
    }

    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    public void setColor(ColorStateList color) {
        setColorInternal(color);
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsDirty = true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Returns false without a redraw when the state's colour equals the current one.
        final int newColor = color.getColorForState(stateSet, color.getDefaultColor());
        if (contentPaint.getColor() == newColor) {
            return false;
        }
        contentPaint.setColor(newColor);
        boundsDirty = true;
        invalidateSelf();
        return true;
    }

    public void setRadius(float radius) {
        if (radius < 0) {
            throw new IllegalArgumentException(StringCipher.decrypt("yJ8EIIvpuSDHmeyg") + radius + StringCipher.decrypt("93Lfriz62pLfQ/Uy"));
        }
        // Compared after rounding, so 9.6 counts as equal to a stored 10.
        radius = (int) (radius + .5f);
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        boundsDirty = true;
        invalidateSelf();
    }

    /**
     * Sets the value the constructor took as cornerRadius, so it is rounded to an even integer and
     * can pull offset down.
     */
    public void setCornerRadius(float radius) {
        setDimensions(offset, radius);
    }

    public void setOffset(float offset) {
        setDimensions(offset, cornerRadius);
    }

    public interface Painter {
        /**
         * Receives the inset bounds, radius and contentPaint, whose colour, alpha and filter are
         * managed by the drawable.
         */
        void drawBackground(Canvas canvas, RectF bounds, float radius, Paint paint);
    }
}
