package ly.img.android.sdk.cropper.cropwindow.CropRect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One edge of a crop window: a single coordinate in stage pixels.
 */
public class Edge implements Parcelable {

    private final CropRect.EDGE_POSITION position;
    private float coordinate;

    /**
     * The owning CropRect is handed in by its field initialisers; an edge needs only its position.
     */
    Edge(CropRect cropRect, CropRect.EDGE_POSITION position) {
        this.position = position;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The owning CropRect restores its edges itself.
        dest.writeInt(this.position.ordinal());
        dest.writeFloat(this.coordinate);
    }

    protected Edge(Parcel in) {
        this.position = CropRect.EDGE_POSITION.values()[in.readInt()];
        this.coordinate = in.readFloat();
    }

    public static final Parcelable.Creator<Edge> CREATOR = new Parcelable.Creator<Edge>() {
        @Override
        public Edge createFromParcel(Parcel source) {
            return new Edge(source);
        }

        @Override
        public Edge[] newArray(int size) {
            return new Edge[size];
        }
    };
}
