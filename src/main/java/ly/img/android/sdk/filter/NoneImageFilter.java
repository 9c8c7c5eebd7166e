/*
 * An ImageFilter built with the default filter name string and the filter preview drawable, with
 * no state of its own. Parceling hands everything to the superclass, and CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package ly.img.android.sdk.filter;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.R;

public class NoneImageFilter extends ImageFilter {

    public NoneImageFilter() {
        super(R.string.imgly_color_filter_name_default, R.drawable.imgly_filter_preview_photo);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no extra fields to write, so the superclass's data is the whole parcel.
        super.writeToParcel(dest, flags);
    }

    protected NoneImageFilter(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NoneImageFilter> CREATOR = new Parcelable.Creator<NoneImageFilter>() {
        @Override
        public NoneImageFilter createFromParcel(Parcel source) {
            return new NoneImageFilter(source);
        }

        @Override
        public NoneImageFilter[] newArray(int size) {
            return new NoneImageFilter[size];
        }
    };
}
