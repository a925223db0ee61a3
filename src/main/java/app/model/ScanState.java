/*
 * Carries scan and crop state (flags, scale factors, confidence and threshold, two card-side
 * attributes, and geometry with rotation) between Android components through a Parcel.
 * writeToParcel packs the fields into four typed arrays, and the Parcel constructor unpacks them
 * in the same order. CREATOR routes platform unparceling to that constructor. The fields are
 * public and mutable, and setActive is the one method that keeps two of them consistent.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.card.model.RawDataAttribute;

public final class ScanState implements Parcelable {
    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, which must
     * read exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<ScanState> CREATOR = new Parcelable.Creator<ScanState>() {
        @Override
        public ScanState createFromParcel(Parcel in) {
            return new ScanState(in);
        }

        @Override
        public ScanState[] newArray(int size) {
            return new ScanState[size];
        }
    };

    public boolean enabled;

    public boolean visible;

    public boolean locked;

    public boolean selected;

    public boolean flipped;

    public boolean mirrored;

    public boolean cropped;

    public boolean active;

    public boolean pending;

    public boolean closed;

    public float scaleX;

    public float scaleY;

    public float confidence;

    public float threshold;

    public RawDataAttribute frontAttribute;

    public RawDataAttribute backAttribute;

    public int orientation;

    public int width;

    public int height;

    public int left;

    public int top;

    public int rotation;

    public int quality;

    /**
     * Geometry and quality start at 0 and rotation at -1. Flags, floats and both attributes keep
     * Java defaults, so the attributes are null until set.
     */
    public ScanState() {
        this.height = 0;
        this.width = 0;
        this.left = 0;
        this.top = 0;
        this.rotation = -1;
        this.quality = 0;
    }

    /**
     * Turning active off also clears pending, so this setter never leaves pending true on an
     * inactive state. It returns this so calls can be chained.
     */
    public ScanState setActive(boolean active) {
        this.active = active;
        if (!active) pending = false;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order and the array sizes here (10 booleans, 4 floats, 2 strings, 7 ints) must match
        // the Parcel constructor exactly, or fields land in the wrong places.
        out.writeBooleanArray(new boolean[]{ this.enabled, this.visible, this.locked, this.selected, this.flipped, this.mirrored, this.cropped, this.active, this.pending, this.closed });
        out.writeFloatArray(new float[]{ this.scaleX, this.scaleY, this.confidence, this.threshold });
        // Both attributes must be non-null before writing, since toString is called on them. Their
        // text must also be accepted by RawDataAttribute.valueOf when it is read back.
        out.writeStringArray(new String[]{ this.frontAttribute.toString(), this.backAttribute.toString() });
        out.writeIntArray(new int[]{ this.orientation, this.width, this.height, this.left, this.top, this.rotation, this.quality });
    }

    public ScanState(Parcel in) {
        // Arrays are preallocated to the written lengths because the Parcel read methods fill an
        // existing array whose size must match what was written.
        boolean[] flags = new boolean[10];
        in.readBooleanArray(flags);
        this.enabled = flags[0];
        this.visible = flags[1];
        this.locked = flags[2];
        this.selected = flags[3];
        this.flipped = flags[4];
        this.mirrored = flags[5];
        this.cropped = flags[6];
        this.active = flags[7];
        this.pending = flags[8];
        this.closed = flags[9];

        float[] floats = new float[4];
        in.readFloatArray(floats);
        this.scaleX = floats[0];
        this.scaleY = floats[1];
        this.confidence = floats[2];
        this.threshold = floats[3];

        String[] strings = new String[2];
        in.readStringArray(strings);
        this.frontAttribute = RawDataAttribute.valueOf(strings[0]);
        this.backAttribute = RawDataAttribute.valueOf(strings[1]);

        int[] ints = new int[7];
        in.readIntArray(ints);
        this.orientation = ints[0];
        this.width = ints[1];
        this.height = ints[2];
        this.left = ints[3];
        this.top = ints[4];
        this.rotation = ints[5];
        this.quality = ints[6];
    }
}
