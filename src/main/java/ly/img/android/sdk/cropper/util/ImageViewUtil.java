package ly.img.android.sdk.cropper.util;

import android.graphics.Rect;

public class ImageViewUtil {

    /**
     * @return the rect of a bitmap scaled to fit the view wholly, keeping its aspect, centred in
     * the view
     */
    public static Rect getBitmapRectCenterInside(float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        float width = bitmapWidth * scale;
        float height = bitmapHeight * scale;
        float left = (viewWidth - width) / 2;
        float top = (viewHeight - height) / 2;
        return new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
    }
}
