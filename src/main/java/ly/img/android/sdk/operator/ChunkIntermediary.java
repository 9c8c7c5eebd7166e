package ly.img.android.sdk.operator;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Rect helpers for the chunked image operations; each returns a new rect and leaves its argument
 * as it was.
 */
public class ChunkIntermediary {

    public static RectF scaleRectFSize(RectF rect, float scale) {
        return new RectF(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
    }

    public static Rect scaleRectSize(Rect rect, float scale) {
        return new Rect(Math.round(rect.left * scale), Math.round(rect.top * scale), Math.round(rect.right * scale), Math.round(rect.bottom * scale));
    }
}
