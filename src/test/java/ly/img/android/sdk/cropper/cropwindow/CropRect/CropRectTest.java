/*
 * Robolectric tests of CropRect with a 500x500 picture fitted into a 1000x500 stage, so the
 * picture occupies stage x 250 to 750. Each test sets a crop relative to the picture and checks
 * where the four edges land in stage pixels. They also check how out-of-range crops are pulled
 * back, and that a parcel round trip restores edges and rects.
 */
package ly.img.android.sdk.cropper.cropwindow.CropRect;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.sdk.models.chunk.RelativeRect;

@RunWith(RobolectricTestRunner.class)
public class CropRectTest {

    /**
     * A 100x100 source, so pixel values read as percentages of the picture.
     */
    private static final Rect UNIT = new Rect(0, 0, 100, 100);

    private final CropRect cropRect = new CropRect();

    @Before
    public void showPictureInStage() {
        // A 500x500 picture fitted into a 1000x500 stage.
        cropRect.setStageAndImageRect(new Rect(0, 0, 1000, 500), new Rect(250, 0, 750, 500));
    }

    private void assertEdges(float left, float top, float right, float bottom) {
        assertEquals(left, cropRect.left.getCoordinate(), 0.01f);
        assertEquals(top, cropRect.top.getCoordinate(), 0.01f);
        assertEquals(right, cropRect.right.getCoordinate(), 0.01f);
        assertEquals(bottom, cropRect.bottom.getCoordinate(), 0.01f);
    }

    /**
     * Public so FrameConfigTest reuses it for its RelativeRect checks.
     */
    public static void assertRelative(RelativeRect rect, double left, double top, double width, double height) {
        assertEquals(left, rect.left().doubleValue(), 1e-6);
        assertEquals(top, rect.top().doubleValue(), 1e-6);
        assertEquals(width, rect.width().doubleValue(), 1e-6);
        assertEquals(height, rect.height().doubleValue(), 1e-6);
    }

    @Test
    public void relativeCropComesBackAndSitsOnStagePixels() {
        // Fractions 0.1, 0.2, 0.6, 0.7 of the 500-pixel picture at x 250 give 250 + 50 = 300, then
        // 100, 550 and 350.
        cropRect.setRelativeCrop(new RelativeRect(UNIT, 10, 20, 60, 70));

        assertEdges(300, 100, 550, 350);
        assertEquals(250, cropRect.getWidth(), 0.01f);
        assertEquals(250, cropRect.getHeight(), 0.01f);
        // The picture spans half the stage width starting a quarter in, read as left, top, width,
        // height.
        assertRelative(cropRect.getRelativeImageRect(), 0.25, 0, 0.5, 1);
        assertRelative(cropRect.getRelativeCropRegion(), 0.1, 0.2, 0.5, 0.5);
        assertEquals(1, cropRect.getRelativeCropRegion().getSourceAspect().doubleValue(), 1e-6);
    }

    @Test
    public void cropLeftOfAndAboveThePictureIsMovedIn() {
        // Placed as is, the crop would span x 150 to 400 and y -50 to 200; shifting it by 100 and
        // 50 keeps its 250x250 size inside the picture.
        cropRect.setRelativeCrop(new RelativeRect(UNIT, -20, -10, 30, 40));

        assertEdges(250, 0, 500, 250);
    }

    @Test
    public void cropLargerThanThePictureShrinksAroundItsCentre() {
        cropRect.setRelativeCrop(new RelativeRect(UNIT, 0, 0, 200, 100));

        // 1000x500 fitted into 500x500 is 500x250, centred on the moved crop's centre (750, 250).
        assertEdges(500, 125, 1000, 375);
    }

    @Test
    public void parcelRestoresEdgesAndRects() {
        cropRect.setRelativeCrop(new RelativeRect(UNIT, 10, 20, 60, 70));
        Parcel parcel = Parcel.obtain();
        // Floats are written as they are, so the restored coordinates must match with zero
        // tolerance.
        cropRect.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        CropRect restored = CropRect.CREATOR.createFromParcel(parcel);

        assertEquals(cropRect.left.getCoordinate(), restored.left.getCoordinate(), 0f);
        assertEquals(cropRect.top.getCoordinate(), restored.top.getCoordinate(), 0f);
        assertEquals(cropRect.right.getCoordinate(), restored.right.getCoordinate(), 0f);
        assertEquals(cropRect.bottom.getCoordinate(), restored.bottom.getCoordinate(), 0f);
        assertEquals(cropRect.getImageRect(), restored.getImageRect());
        assertEquals(cropRect.getStageRect(), restored.getStageRect());
    }
}
