/*
 * Keeps a rect as BigDecimal fractions of a source rect, rounded to DECIMAL64's 16 digits,
 * together with the source's width-to-height aspect. The constructors and
 * getRelativeRectCenterInside turn pixels into fractions, translateCoordinateSystem re-bases one
 * relative rect onto another, and getRectF maps fractions back to pixels of a target rect. offset
 * and scale change the instance in place.
 */
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A rect held as fractions of a source rect: x of the source's width from its left edge, y of its
 * height from its top. It also keeps the source's aspect (width / height).
 */
public class RelativeRect {

    /**
     * Every division uses this context, since an unbounded quotient such as 1/3 would make
     * BigDecimal.divide throw ArithmeticException.
     */
    public static final MathContext MATH_CONTEXT = MathContext.DECIMAL64;
    public static final BigDecimal HALF = new BigDecimal("0.5");

    private BigDecimal left;
    private BigDecimal top;
    private BigDecimal right;
    private BigDecimal bottom;
    private BigDecimal sourceAspect;

    private RelativeRect(BigDecimal left, BigDecimal top, BigDecimal right, BigDecimal bottom, BigDecimal sourceAspect) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.sourceAspect = sourceAspect;
    }

    /**
     * Example: source (0, 0, 100, 100) and edges 10, 20, 60, 70 give 0.1, 0.2, 0.6, 0.7 with
     * aspect 1; a source of zero width or height throws ArithmeticException.
     */
    public RelativeRect(Rect source, float left, float top, float right, float bottom) {
        this(relative(left, source.left, source.width()), relative(top, source.top, source.height()),
                relative(right, source.left, source.width()), relative(bottom, source.top, source.height()),
                divide(source.width(), source.height()));
    }

    public RelativeRect(Rect source, Rect rect) {
        this(source, rect.left, rect.top, rect.right, rect.bottom);
    }

    private static BigDecimal relative(float value, int sourceStart, int sourceLength) {
        return new BigDecimal(value).subtract(new BigDecimal(sourceStart)).divide(new BigDecimal(sourceLength), MATH_CONTEXT);
    }

    private static BigDecimal divide(float a, float b) {
        return new BigDecimal(a).divide(new BigDecimal(b), MATH_CONTEXT);
    }

    /**
     * @return where an image sits when fitted wholly and centred in the stage, relative to the stage
     */
    public static RelativeRect getRelativeRectCenterInside(float imageWidth, float imageHeight, float stageWidth, float stageHeight) {
        BigDecimal imageAspect = divide(imageWidth, imageHeight);
        BigDecimal stageAspect = divide(stageWidth, stageHeight);
        BigDecimal width = BigDecimal.ONE;
        BigDecimal height = BigDecimal.ONE;
        // A wider image spans the full width; otherwise, equal aspects included, it spans the full
        // height. Example: image 500x500 in stage 1000x500 gives aspects 1 and 2, so width 0.5,
        // left (1 - 0.5) / 2 = 0.25 and result (0.25, 0, 0.75, 1).
        if (imageAspect.compareTo(stageAspect) > 0) {
            height = stageAspect.divide(imageAspect, MATH_CONTEXT);
        } else {
            width = imageAspect.divide(stageAspect, MATH_CONTEXT);
        }
        BigDecimal left = BigDecimal.ONE.subtract(width).multiply(HALF, MATH_CONTEXT);
        BigDecimal top = BigDecimal.ONE.subtract(height).multiply(HALF, MATH_CONTEXT);
        return new RelativeRect(left, top, left.add(width), top.add(height), stageAspect);
    }

    public BigDecimal left() {
        return left;
    }

    public BigDecimal top() {
        return top;
    }

    public BigDecimal width() {
        return right.subtract(left);
    }

    public BigDecimal height() {
        return bottom.subtract(top);
    }

    public BigDecimal getSourceAspect() {
        return sourceAspect;
    }

    /**
     * Addition is exact, so moving keeps the size exactly.
     */
    public void offset(BigDecimal dx, BigDecimal dy) {
        left = left.add(dx);
        right = right.add(dx);
        top = top.add(dy);
        bottom = bottom.add(dy);
    }

    /**
     * Scales about the source's origin, not the rect's centre; sourceAspect stays as it was.
     */
    public void scale(BigDecimal factor) {
        left = left.multiply(factor, MATH_CONTEXT);
        top = top.multiply(factor, MATH_CONTEXT);
        right = right.multiply(factor, MATH_CONTEXT);
        bottom = bottom.multiply(factor, MATH_CONTEXT);
    }

    /**
     * Re-expresses this rect, given relative to the same source as region, relative to region.
     */
    public RelativeRect translateCoordinateSystem(RelativeRect region) {
        // The new aspect is the region's own pixel aspect. Example: region (0.25, 0, 0.75, 1) of
        // an aspect-2 source gives 0.5 * 2 / 1 = 1, and an edge at x 0.5 maps to (0.5 - 0.25) /
        // 0.5 = 0.5.
        BigDecimal width = region.width();
        BigDecimal height = region.height();
        return new RelativeRect(
                left.subtract(region.left).divide(width, MATH_CONTEXT),
                top.subtract(region.top).divide(height, MATH_CONTEXT),
                right.subtract(region.left).divide(width, MATH_CONTEXT),
                bottom.subtract(region.top).divide(height, MATH_CONTEXT),
                width.multiply(region.sourceAspect).divide(height, MATH_CONTEXT));
    }

    /**
     * @return the absolute rect, where target is the source
     */
    public RectF getRectF(Rect target) {
        // Example: left 0.1 in target (250, 0, 750, 500) gives 250 + 0.1 * 500 = 300.
        return new RectF(
                target.left + left.floatValue() * target.width(),
                target.top + top.floatValue() * target.height(),
                target.left + right.floatValue() * target.width(),
                target.top + bottom.floatValue() * target.height());
    }

    public static class Is {
        private final BigDecimal value;

        private Is(BigDecimal value) {
            this.value = value;
        }

        public static Is value(BigDecimal value) {
            return new Is(value);
        }

        /**
         * compareTo ignores scale, so 1.0 and 1.00 count as equal, unlike BigDecimal.equals.
         */
        public boolean lessOrEqual(BigDecimal other) {
            return value.compareTo(other) <= 0;
        }
    }
}
