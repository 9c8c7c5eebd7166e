/*
 * Base of editor list entries: two final resource ids, a name string and a drawable or raw
 * preview, set once by the constructor or read back from a Parcel as two ints in write order.
 * Entries use the sticker list layout and are selectable unless a subclass overrides these. A
 * frame interface and an aspect interface are declared here as well.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import ly.img.android.R;
import ly.img.android.sdk.models.chunk.RelativeRect;

/**
 * A list entry of the editor: its name string and its preview picture.
 */
public abstract class AbstractConfig implements Parcelable {
    @StringRes
    private final int nameId;
    @DrawableRes
    @RawRes
    private final int previewId;

    public AbstractConfig(@StringRes int nameId, @DrawableRes @RawRes int previewId) {
        this.nameId = nameId;
        this.previewId = previewId;
    }

    @StringRes
    public int getNameId() {
        return nameId;
    }

    @DrawableRes
    @RawRes
    public int getPreviewId() {
        return previewId;
    }

    public int getLayout() {
        return R.layout.imgly_list_item_sticker;
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in AbstractConfig(Parcel).
        dest.writeInt(this.nameId);
        dest.writeInt(this.previewId);
    }

    /**
     * Subclasses that parcel more fields must read them after super(in), which takes the first two
     * ints.
     */
    protected AbstractConfig(Parcel in) {
        this.nameId = in.readInt();
        this.previewId = in.readInt();
    }

    public interface FrameConfigInterface {
        int getFrameId();

        int getFrameMaskId();

        boolean hasMask();

        boolean isNonFrame();

        Rect getImageLimit();

        /**
         * Outer and inner rects each come in a pixel Rect form and a RelativeRect form.
         */
        Rect calculateOuterRect(Rect inputFullRect);

        RelativeRect calculateOuterRect(RelativeRect inputFullRect);

        Rect calculateInnerRect(Rect inputFullRect);

        RelativeRect calculateInnerRect(RelativeRect inputFullRect);

        float getFrameAspect();

        float calculateScale(Rect inputFullRect);

        float[] calculateOuterOffsetAndScale();
    }

    /**
     * Extending Parcelable lets an aspect choice be written into a parcel together with a config
     * that holds one.
     */
    public interface AspectConfigInterface extends Parcelable {
        boolean isFreeCrop();

        float getAspect();

        boolean hasSpecificSize();

        int getCropWidth();

        int getCropHeight();
    }
}
