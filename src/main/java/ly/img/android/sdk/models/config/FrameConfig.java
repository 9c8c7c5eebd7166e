/*
 * Describes a frame drawn around an image: a frame resource, an optional mask resource and an
 * optional aspect config it can defer to. The decoded pixel size of the frame resource is read
 * once, cached, and used as the image limit. Each geometry method scales that limit so it fits an
 * input rect and then centres it there, either in integer pixels or as BigDecimal RelativeRect
 * values. The cached sizes are written to the parcel as well, so a restored instance has no need
 * to decode them again.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import java.math.BigDecimal;

import ly.img.android.ImgLySdk;
import ly.img.android.R;
import ly.img.android.sdk.models.chunk.RelativeRect;
import ly.img.android.sdk.operator.ChunkIntermediary;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

public class FrameConfig extends AbstractConfig implements AbstractConfig.FrameConfigInterface, AbstractConfig.AspectConfigInterface {
    @RawRes
    @DrawableRes
    private final int frameId;
    @RawRes
    @DrawableRes
    private final int frameMaskId;
    /**
     * Null until getImageLimit first runs; after that it holds the same Rect object as
     * frameLimits.
     */
    @Nullable
    private Rect imageLimit;
    private final AspectConfigInterface aspectConfig;
    private final boolean hasMaskResource;
    private final boolean useLimitMask;

    /**
     * Marks a missing frame or mask resource; isNonFrame compares frameId against this value.
     */
    private static final int NON_RESOURCE_ID = -1;
    /**
     * Cache for the decoded frame size; it stays null until getFrameLimit is first called.
     */
    @Nullable
    private Rect frameLimits = null;
    private boolean is9Patch = false;

    /**
     * Used only by createNonFrameConfig; frameId stays NON_RESOURCE_ID, so isNonFrame returns
     * true.
     */
    private FrameConfig(@StringRes int nameId, @DrawableRes @RawRes int previewId) {
        super(nameId, previewId);

        this.frameId = NON_RESOURCE_ID;
        this.frameMaskId = NON_RESOURCE_ID;
        this.imageLimit = null;
        this.aspectConfig = null;
        this.hasMaskResource = false;
        this.useLimitMask = false;
    }

    public static FrameConfig createNonFrameConfig(@StringRes int nameId, @DrawableRes @RawRes int previewId) {
        return new FrameConfig(nameId, previewId);
    }

    public FrameConfig(@StringRes int nameId, @DrawableRes @RawRes int previewId, @DrawableRes @RawRes int frameId, @Nullable AspectConfigInterface aspectConfig) {
        super(nameId, previewId);
        this.frameId = frameId;
        this.frameMaskId = NON_RESOURCE_ID;
        this.imageLimit = null;
        this.aspectConfig = aspectConfig;
        this.hasMaskResource = false;
        // Set from BitmapFactoryUtils.checkIsJpegResource on the frame resource, whereas the
        // constructor that takes a mask always sets it to false.
        this.useLimitMask = BitmapFactoryUtils.checkIsJpegResource(frameId);
    }

    public FrameConfig(@StringRes int nameId, @DrawableRes @RawRes int previewId, @DrawableRes @RawRes int frameId,
                       @DrawableRes @RawRes int frameMaskId, @Nullable AspectConfigInterface aspectConfig) {
        super(nameId, previewId);
        this.frameId = frameId;
        this.frameMaskId = frameMaskId;
        this.imageLimit = null;
        this.aspectConfig = aspectConfig;
        // This constructor alone sets hasMask to true, and it does so whatever value frameMaskId
        // holds.
        this.hasMaskResource = true;
        this.useLimitMask = false;
    }

    /**
     * Returns this, so it can be chained onto a constructor call.
     */
    public FrameConfig setIs9Patch(boolean is9Patch) {
        this.is9Patch = is9Patch;
        return this;
    }

    public boolean is9Patch() {
        return is9Patch;
    }

    public boolean isUseLimitMask() {
        return useLimitMask;
    }

    @Override
    @DrawableRes
    @RawRes
    public int getFrameId() {
        return frameId;
    }

    @Override
    @DrawableRes
    @RawRes
    public int getFrameMaskId() {
        return frameMaskId;
    }


    @Override
    public boolean hasMask() {
        return hasMaskResource;
    }

    @Override
    public boolean isNonFrame() {
        return frameId == NON_RESOURCE_ID;
    }

    @Override
    public Rect getImageLimit() {
        if (imageLimit == null) {
            imageLimit = getFrameLimit();
        }

        return imageLimit;
    }

    /**
     * Scales the outer limit and the image limit by calculateScale, then moves both by the same
     * amount, so the frame stays wrapped around the scaled image limit placed in the middle of the
     * input.
     */
    @Override
    public Rect calculateOuterRect(Rect inputFullRect) {
        Rect rect = getOuterLimit();
        Rect inRect = getImageLimit();
        float scaleFactor = calculateScale(inputFullRect);
        RectF scaledRect = ChunkIntermediary.scaleRectFSize(new RectF(rect), scaleFactor);
        RectF scaledInRect = ChunkIntermediary.scaleRectFSize(new RectF(inRect), scaleFactor);

        // Lines up the scaled limit's top-left with the input's top-left and adds half the spare
        // space. For an input of (0,0,400,400) and a scaled limit of 400x200 at (0,0), the shift
        // is (0,100).
        scaledRect.offset(
                inputFullRect.left - scaledInRect.left + (inputFullRect.width() - scaledInRect.width()) / 2f,
                inputFullRect.top - scaledInRect.top + (inputFullRect.height() - scaledInRect.height()) / 2f
        );
        Rect resultRect = new Rect();
        // Rounds each float edge to the nearest int.
        scaledRect.round(resultRect);

        return resultRect;
    }

    @Override
    public RelativeRect calculateOuterRect(RelativeRect inputFullRect) {
        Rect rect = getOuterLimit();
        Rect inRect = getImageLimit();
        RelativeRect inRelativeRect = new RelativeRect(inRect, inRect);
        RelativeRect resultRect = new RelativeRect(inRect, rect);

        resultRect.offset(
                inputFullRect.left().subtract(inRelativeRect.left())
                        .add(inputFullRect.width().subtract(inRelativeRect.width()).multiply(RelativeRect.HALF, RelativeRect.MATH_CONTEXT)),
                inputFullRect.top().subtract(inRelativeRect.top())
                        .add(inputFullRect.height().subtract(inRelativeRect.height()).multiply(RelativeRect.HALF, RelativeRect.MATH_CONTEXT))
        );

        return resultRect;
    }

    @Override
    public Rect calculateInnerRect(Rect inputFullRect) {
        Rect inRect = getImageLimit();
        float scaleFactor = calculateScale(inputFullRect);
        Rect scaledInRect = ChunkIntermediary.scaleRectSize(inRect, scaleFactor);

        // The shift is minus half the spare space, in integer arithmetic: an input of 400x400 with
        // a scaled limit of 400x201 shifts by (0,-99).
        scaledInRect.offset(
                -(inputFullRect.width() - scaledInRect.width()) / 2,
                -(inputFullRect.height() - scaledInRect.height()) / 2
        );

        return scaledInRect;
    }

    @Override
    public RelativeRect calculateInnerRect(RelativeRect inputFullRect) {
        Rect inRect = getImageLimit();
        BigDecimal scaleFactor = calculateScale(inputFullRect);
        RelativeRect scaledInRect = new RelativeRect(inRect, inRect);

        // Scales by calculateScale(RelativeRect) before the shift, so here the offset is based on
        // the scaled size.
        scaledInRect.scale(scaleFactor);
        scaledInRect.offset(
                inputFullRect.width().subtract(scaledInRect.width()).multiply(RelativeRect.HALF, RelativeRect.MATH_CONTEXT).negate(),
                inputFullRect.height().subtract(scaledInRect.height()).multiply(RelativeRect.HALF, RelativeRect.MATH_CONTEXT).negate()
        );

        return scaledInRect;
    }

    @Override
    public float getFrameAspect() {
        Rect inRect = getImageLimit();

        // Float division, so a limit of zero height gives Infinity or NaN and does not throw.
        return ((float) inRect.width()) / inRect.height();
    }

    /**
     * Decodes the size of the frame resource only once and caches it; the float sizes are cut down
     * to int, so 199.7 becomes 199.
     */
    public Rect getFrameLimit() {
        if (frameLimits == null) {
            float[] frameLimitF = BitmapFactoryUtils.decodeSize(ImgLySdk.getAppResource(), frameId);
            frameLimits = new Rect(0, 0, (int) frameLimitF[0], (int) frameLimitF[1]);
        }
        return frameLimits;
    }

    /**
     * Returns the factor that fits the image limit inside the input. With an input of 400x400
     * (aspect 1) and a limit of 200x100 (aspect 2), the width decides: 400/200 = 2. With an input
     * of 800x200 (aspect 4), the height decides: 200/100 = 2. In both cases the result is 400x200.
     */
    @Override
    public float calculateScale(Rect inputFullRect) {
        Rect inRect = getImageLimit();

        float inputRegionAspect = ((float) inputFullRect.width()) / inputFullRect.height();
        float inRectAspect = ((float) inRect.width()) / inRect.height();

        if (inputRegionAspect < inRectAspect) {
            return ((float) inputFullRect.width()) / inRect.width();
        } else {
            return ((float) inputFullRect.height()) / inRect.height();
        }
    }

    /**
     * Works like the float version, but lessOrEqual sends equal aspects to the width branch, while
     * the float version sends them to the height branch.
     */
    public BigDecimal calculateScale(RelativeRect inputFullRect) {
        Rect inRect = getImageLimit();
        RelativeRect relativeInRect = new RelativeRect(inRect, inRect);

        BigDecimal inputRegionAspect = inputFullRect.getSourceAspect();
        final BigDecimal inRectAspect = relativeInRect.getSourceAspect();

        if (RelativeRect.Is.value(inputRegionAspect).lessOrEqual(inRectAspect)) {
            return inputFullRect.width().divide(relativeInRect.width(), RelativeRect.MATH_CONTEXT);
        } else {
            return inputFullRect.height().divide(relativeInRect.height(), RelativeRect.MATH_CONTEXT);
        }
    }

    /**
     * Returns {offsetX, offsetY, scale}. The scale is the image limit divided by the outer limit
     * along the side chosen by aspect, and the offsets are the image limit's left and top
     * multiplied by that scale. A frame whose two limits are both (0,0,200,100) gives {0, 0, 1}.
     */
    @Override
    public float[] calculateOuterOffsetAndScale() {
        Rect outRect = getOuterLimit();
        Rect inRect = getImageLimit();

        float outRectAspect = ((float) outRect.width()) / outRect.height();
        float inRectAspect = ((float) inRect.width()) / inRect.height();

        float scaleFactor;
        if (outRectAspect < inRectAspect) {
            scaleFactor = ((float) inRect.width()) / outRect.width();
        } else {
            scaleFactor = ((float) inRect.height()) / outRect.height();
        }

        float outOffsetX = inRect.left * scaleFactor;
        float outOffsetY = inRect.top * scaleFactor;

        return new float[]{
                outOffsetX, outOffsetY, scaleFactor
        };
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_sticker;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * @return a {@link Rect} enclosing both the frame limit and the image limit
     */
    public Rect getOuterLimit() {
        Rect frameLimit = getFrameLimit();
        Rect inRect = getImageLimit();
        return new Rect(
                Math.min(frameLimit.left, inRect.left),
                Math.min(frameLimit.top, inRect.top),
                Math.max(frameLimit.right, inRect.right),
                Math.max(frameLimit.bottom, inRect.bottom));
    }

    @Override
    public boolean isFreeCrop() {
        return false;
    }

    @Override
    public float getAspect() {
        // Uses the aspect config's ratio when one is set and it is not free crop; otherwise the
        // frame's own width/height ratio is used.
        if (aspectConfig != null && !aspectConfig.isFreeCrop()) {
            return aspectConfig.getAspect();
        }
        return getFrameAspect();
    }

    @Override
    public boolean hasSpecificSize() {
        return false;
    }

    @Override
    public int getCropWidth() {
        return 0;
    }

    @Override
    public int getCropHeight() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go in as single bytes, and the order must match the Parcel constructor exactly.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.useLimitMask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMaskResource ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frameId);
        dest.writeInt(this.frameMaskId);
        // The cached limit rects are written as well, and they may still be null if they were
        // never computed.
        dest.writeParcelable(this.aspectConfig, flags);
        dest.writeParcelable(this.imageLimit, flags);
        dest.writeParcelable(this.frameLimits, flags);
        dest.writeByte(this.is9Patch ? (byte) 1 : (byte) 0);
    }

    protected FrameConfig(Parcel in) {
        super(in);
        this.useLimitMask = in.readByte() != 0;
        this.hasMaskResource = in.readByte() != 0;
        this.frameId = in.readInt();
        this.frameMaskId = in.readInt();
        // Reads in the same order writeToParcel writes; the fields left null before writing come
        // back null, so they are computed lazily again when next needed.
        this.aspectConfig = in.readParcelable(AspectConfigInterface.class.getClassLoader());
        this.imageLimit = in.readParcelable(Rect.class.getClassLoader());
        this.frameLimits = in.readParcelable(Rect.class.getClassLoader());
        this.is9Patch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FrameConfig> CREATOR = new Parcelable.Creator<FrameConfig>() {
        @Override
        public FrameConfig createFromParcel(Parcel source) {
            return new FrameConfig(source);
        }

        @Override
        public FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };
}
