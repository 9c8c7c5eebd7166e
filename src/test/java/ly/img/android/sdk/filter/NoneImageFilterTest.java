/*
 * Checks that a NoneImageFilter written to a parcel and read back keeps its name and preview
 * resource ids.
 */
package ly.img.android.sdk.filter;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.R;

@RunWith(RobolectricTestRunner.class)
public class NoneImageFilterTest {

    @Test
    public void carriesItsNameAndPreviewThroughAParcel() {
        NoneImageFilter filter = new NoneImageFilter();
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        NoneImageFilter restored = NoneImageFilter.CREATOR.createFromParcel(parcel);

        // The name id is resolved through the test application's resources, so the check covers
        // the string as well.
        assertEquals("None", RuntimeEnvironment.getApplication().getString(restored.getNameId()));
        assertEquals(R.drawable.imgly_filter_preview_photo, restored.getPreviewId());
    }
}
