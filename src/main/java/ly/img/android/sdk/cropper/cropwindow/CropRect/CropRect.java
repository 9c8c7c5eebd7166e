/*
 * Keeps a crop window as four Edge objects in stage pixel coordinates, together with a stage rect
 * and an image rect that describe where the picture sits. getRelativeCropRegion turns the edge
 * positions into a RelativeRect measured against the image area, and setRelativeCrop does the
 * reverse, pushing the result back inside the image rect before it writes each edge. Until
 * setStageAndImageRect is called, both rects are empty, so these conversions only make sense after
 * it.
 */
package ly.img.android.sdk.cropper.cropwindow.CropRect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.cropper.util.ImageViewUtil;
import ly.img.android.sdk.models.chunk.RelativeRect;

public class CropRect implements Parcelable {

    public static final int MIN_CROP_LENGTH_PX = 40;

    public Edge top = new Edge(this, EDGE_POSITION.TOP);
    public Edge left = new Edge(this, EDGE_POSITION.LEFT);
    public Edge right = new Edge(this, EDGE_POSITION.RIGHT);
    public Edge bottom = new Edge(this, EDGE_POSITION.BOTTOM);

    protected Rect imageRect = new Rect();
    protected Rect stageRect = new Rect();

    public float getWidth() {
        return right.getCoordinate() - left.getCoordinate();
    }

    public float getHeight() {
        return bottom.getCoordinate() - top.getCoordinate();
    }

    /**
     * Keeps the passed Rect objects themselves, not copies, so any later change the caller makes
     * to them shows up here.
     */
    public void setStageAndImageRect(Rect outputStageRect, Rect outputBitmapRect) {
        stageRect = outputStageRect;
        imageRect = outputBitmapRect;
    }

    public Rect getImageRect() {
        return imageRect;
    }

    public Rect getStageRect() {
        return stageRect;
    }

    /**
     * Only the widths and heights of the two rects are passed on, so their positions play no part
     * in this result.
     */
    public RelativeRect getRelativeImageRect() {
        Rect stageRect = getStageRect();
        return RelativeRect.getRelativeRectCenterInside(imageRect.width(), imageRect.height(), stageRect.width(), stageRect.height());
    }

    public synchronized RelativeRect getRelativeCropRegion() {
        // The edges are first taken relative to the stage and then re-expressed in the coordinate
        // system of the image area, so a crop that covers the whole image area comes out in image
        // terms rather than stage terms.
        RelativeRect relativeRect = new RelativeRect(getStageRect(), left.getCoordinate(), top.getCoordinate(), right.getCoordinate(), bottom.getCoordinate());
        return relativeRect.translateCoordinateSystem(getRelativeImageRect());
    }

    public synchronized void setRelativeCrop(RelativeRect relativeCropRect) {
        RectF cropRectF = relativeCropRect.getRectF(getImageRect());
        float top = cropRectF.top;
        float left = cropRectF.left;
        // Only the top-left corner is pulled inside the image rect, and the size is kept: a crop
        // mapped to (80,40) with image rect left/top (100,50) moves to (100,50), while right and
        // bottom shift by the same amount.
        if (cropRectF.top < imageRect.top) {
            top = imageRect.top;
        }
        if (cropRectF.left < imageRect.left) {
            left = imageRect.left;
        }
        cropRectF.offsetTo(left, top);

        // A crop that is wider or taller than the image is resized by
        // ImageViewUtil.getBitmapRectCenterInside and kept on its old centre; the half sizes use
        // integer division, so a width of 501 gives 250 on each side.
        if (cropRectF.width() > imageRect.width() || cropRectF.height() > imageRect.height()) {
            Rect bitmapRect = ImageViewUtil.getBitmapRectCenterInside(cropRectF.width(), cropRectF.height(), imageRect.width(), imageRect.height());
            cropRectF = new RectF(
                    cropRectF.centerX() - bitmapRect.width() / 2,
                    cropRectF.centerY() - bitmapRect.height() / 2,
                    cropRectF.centerX() + bitmapRect.width() / 2,
                    cropRectF.centerY() + bitmapRect.height() / 2);
        }
        // Both this method and getRelativeCropRegion lock this object, so a reader there never
        // sees the four edges half updated.
        this.top.setCoordinate(cropRectF.top);
        this.left.setCoordinate(cropRectF.left);
        this.right.setCoordinate(cropRectF.right);
        this.bottom.setCoordinate(cropRectF.bottom);
    }

    enum EDGE_POSITION {
        LEFT , TOP , RIGHT , BOTTOM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.top, flags);
        dest.writeParcelable(this.left, flags);
        dest.writeParcelable(this.right, flags);
        dest.writeParcelable(this.bottom, flags);
        dest.writeParcelable(this.imageRect, flags);
        dest.writeParcelable(this.stageRect, flags);
    }

    public CropRect() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would mix up the edges and the rects.
     */
    protected CropRect(Parcel in) {
        this.top = in.readParcelable(Edge.class.getClassLoader());
        this.left = in.readParcelable(Edge.class.getClassLoader());
        this.right = in.readParcelable(Edge.class.getClassLoader());
        this.bottom = in.readParcelable(Edge.class.getClassLoader());
        this.imageRect = in.readParcelable(Rect.class.getClassLoader());
        this.stageRect = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<CropRect> CREATOR = new Parcelable.Creator<CropRect>() {
        @Override
        public CropRect createFromParcel(Parcel source) {
            return new CropRect(source);
        }

        @Override
        public CropRect[] newArray(int size) {
            return new CropRect[size];
        }
    };
}
