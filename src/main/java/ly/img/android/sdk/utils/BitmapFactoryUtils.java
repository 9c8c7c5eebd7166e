package ly.img.android.sdk.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.ImgLySdk;

public class BitmapFactoryUtils {

    /**
     * @return {width, height} of the picture as stored, read without decoding its pixels and not
     * scaled for screen density
     */
    public static float[] decodeSize(Resources resources, @DrawableRes @RawRes int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = resources.openRawResource(resId)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException ignored) {
            // Only thrown by close(); the bounds are read by then.
        }
        return new float[]{options.outWidth, options.outHeight};
    }

    /**
     * @return true when the resource's data starts with the JPEG marker FF D8
     */
    public static boolean checkIsJpegResource(@DrawableRes @RawRes int resId) {
        try (InputStream stream = ImgLySdk.getAppResource().openRawResource(resId)) {
            return stream.read() == 0xFF && stream.read() == 0xD8;
        } catch (IOException e) {
            return false;
        }
    }
}
