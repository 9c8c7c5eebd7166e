/*
 * Robolectric tests of FrameConfig that use the project's 120x120 JPEG preview picture as frame,
 * so every limit is the whole 120x120 picture. They cover placing the frame around an input rect
 * in pixels and in relative units, the scale that fits the image limit, and the aspect fallback.
 * They also check which kinds of entry have masks or use the limit mask, and a parcel round trip.
 * Aspect is a minimal parcelable aspect config.
 */
package ly.img.android.sdk.models.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ly.img.android.sdk.cropper.cropwindow.CropRect.CropRectTest.assertRelative;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.ImgLySdk;
import ly.img.android.R;
import ly.img.android.sdk.models.chunk.RelativeRect;

@RunWith(RobolectricTestRunner.class)
public class FrameConfigTest {

    /** An aspect config as the app hands one in. */
    static class Aspect implements AbstractConfig.AspectConfigInterface {
        final float aspect;
        final boolean freeCrop;

        Aspect(float aspect, boolean freeCrop) {
            this.aspect = aspect;
            this.freeCrop = freeCrop;
        }

        public boolean isFreeCrop() { return freeCrop; }
        public float getAspect() { return aspect; }
        public boolean hasSpecificSize() { return false; }
        public int getCropWidth() { return 0; }
        public int getCropHeight() { return 0; }
        public int describeContents() { return 0; }

        /**
         * Writes the aspect, then the flag as a byte; createFromParcel reads them in the same
         * order, and any nonzero byte reads back as true.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(aspect);
            dest.writeByte(freeCrop ? (byte) 1 : (byte) 0);
        }

        public static final Parcelable.Creator<Aspect> CREATOR = new Parcelable.Creator<Aspect>() {
            public Aspect createFromParcel(Parcel in) { return new Aspect(in.readFloat(), in.readByte() != 0); }
            public Aspect[] newArray(int size) { return new Aspect[size]; }
        };
    }

    @Before
    public void startSdk() {
        // ImgLySdk keeps the Application in a static field and getAppResource dereferences it, so
        // init must run before any code reads resources through it.
        ImgLySdk.init(RuntimeEnvironment.getApplication());
    }

    /** The project's 120x120 JPEG picture as frame. */
    private static FrameConfig frame(AbstractConfig.AspectConfigInterface aspect) {
        return new FrameConfig(R.string.imgly_color_filter_name_default, R.drawable.imgly_filter_preview_photo, R.drawable.imgly_filter_preview_photo, aspect);
    }

    @Test
    public void placesFrameInPixels() {
        FrameConfig config = frame(null);
        Rect picture = new Rect(0, 0, 120, 120);

        assertEquals(picture, config.getFrameLimit());
        assertEquals(picture, config.getImageLimit());
        assertEquals(picture, config.getOuterLimit());
        // For a 480x240 input the test expects a 240x240 outer rect centred at x 120 to 360, and
        // an inner rect of the same size starting at x -120.
        assertEquals(new Rect(120, 0, 360, 240), config.calculateOuterRect(new Rect(0, 0, 480, 240)));
        assertEquals(new Rect(-120, 0, 120, 240), config.calculateInnerRect(new Rect(0, 0, 480, 240)));
        // With all three limits equal, the expected offset is 0, 0 and the scale 1.
        assertArrayEquals(new float[]{0, 0, 1}, config.calculateOuterOffsetAndScale(), 1e-6f);
    }

    @Test
    public void scaleFitsImageLimitByTheInputsNarrowerSide() {
        FrameConfig config = frame(null);

        // The narrower side, 60 in either orientation, over the 120 limit gives 0.5; the relative
        // case is a 60x60 region of a 120x120 source and gives the same.
        assertEquals(0.5f, config.calculateScale(new Rect(0, 0, 60, 240)), 1e-6f);
        assertEquals(0.5f, config.calculateScale(new Rect(0, 0, 240, 60)), 1e-6f);
        assertEquals(0.5, config.calculateScale(new RelativeRect(new Rect(0, 0, 120, 120), new Rect(30, 30, 90, 90))).doubleValue(), 1e-6);
    }

    @Test
    public void placesFrameInRelativeUnits() {
        FrameConfig config = frame(null);
        // The rect covers its whole 240x240 source, so it is (0, 0, 1, 1) with aspect 1, and both
        // outer and inner rects are expected to be the whole input at scale 1.
        RelativeRect input = new RelativeRect(new Rect(240, 240, 480, 480), new Rect(240, 240, 480, 480));

        assertEquals(1, config.calculateScale(input).doubleValue(), 1e-6);
        assertRelative(config.calculateOuterRect(input), 0, 0, 1, 1);
        assertRelative(config.calculateInnerRect(input), 0, 0, 1, 1);
    }

    @Test
    public void aspectIsTheGivenConfigsUnlessNullOrFreeCrop() {
        // A fixed aspect of 2 is kept; a free-crop aspect, or none at all, gives 1, the square
        // frame's own aspect.
        assertEquals(2f, frame(new Aspect(2f, false)).getAspect(), 0f);
        assertEquals(1f, frame(new Aspect(2f, true)).getAspect(), 0f);
        FrameConfig own = frame(null);
        assertEquals(1f, own.getAspect(), 0f);
        assertEquals(1f, own.getFrameAspect(), 0f);
        assertFalse(own.isFreeCrop());
        assertFalse(own.hasSpecificSize());
        assertEquals(0, own.getCropWidth());
        assertEquals(0, own.getCropHeight());
        assertEquals(R.layout.imgly_list_item_sticker, own.getLayout());
        // Unlike AbstractConfig's default, a frame entry is expected not to be selectable, while
        // the layout stays the base default.
        assertFalse(own.isSelectable());
    }

    @Test
    public void kindsOfFrameEntry() {
        FrameConfig none = FrameConfig.createNonFrameConfig(R.string.imgly_color_filter_name_default, R.drawable.imgly_filter_preview_photo);
        assertTrue(none.isNonFrame());
        assertFalse(none.hasMask());

        FrameConfig jpeg = frame(null);
        assertFalse(jpeg.isNonFrame());
        assertFalse(jpeg.hasMask());
        // A JPEG frame without a mask uses the limit mask; setIs9Patch returns the config, so
        // calls can be chained.
        assertTrue(jpeg.isUseLimitMask());
        assertTrue(jpeg.setIs9Patch(true).is9Patch());

        // With a separate mask id the entry reports a mask; neither this form nor the maskless
        // four-argument form uses the limit mask.
        FrameConfig png = new FrameConfig(0, 0, android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete, null);
        assertTrue(png.hasMask());
        assertEquals(android.R.drawable.ic_menu_add, png.getFrameId());
        assertEquals(android.R.drawable.ic_menu_delete, png.getFrameMaskId());
        assertFalse(png.isUseLimitMask());
        assertFalse(new FrameConfig(0, 0, android.R.drawable.ic_menu_add, null).isUseLimitMask());
    }

    @Test
    public void parcelRestoresEveryField() {
        FrameConfig config = frame(new Aspect(2f, false)).setIs9Patch(true);
        // The image limit is read once before writing, so the round trip starts from a config
        // whose limit has already been asked for.
        config.getImageLimit();
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        FrameConfig restored = FrameConfig.CREATOR.createFromParcel(parcel);

        assertEquals(config.getNameId(), restored.getNameId());
        assertEquals(config.getPreviewId(), restored.getPreviewId());
        assertEquals(config.getFrameId(), restored.getFrameId());
        assertEquals(config.getFrameMaskId(), restored.getFrameMaskId());
        assertEquals(config.hasMask(), restored.hasMask());
        assertEquals(config.isUseLimitMask(), restored.isUseLimitMask());
        assertTrue(restored.is9Patch());
        assertEquals(2f, restored.getAspect(), 0f);
        assertEquals(config.getImageLimit(), restored.getImageLimit());
        assertEquals(config.getFrameLimit(), restored.getFrameLimit());
    }
}
