/*
 * Abstract filter entry that adds nothing to AbstractConfig: both constructors pass the name and
 * preview resource ids, or the parcel to read them from, straight to the base class.
 */
package ly.img.android.sdk.filter;

import android.os.Parcel;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * A filter entry of the editor's filter list.
 */
public abstract class ImageFilter extends AbstractConfig {

    public ImageFilter(@StringRes int nameId, @DrawableRes @RawRes int previewId) {
        super(nameId, previewId);
    }

    protected ImageFilter(Parcel in) {
        super(in);
    }
}
