package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for AndroidX ExifInterface (androidx.exifinterface:exifinterface, which the registries reached here do
 * not serve). Glide reads each image's orientation with it before decoding; these are the members Glide calls, and
 * the platform's own android.media.ExifInterface reads the tags.
 */
public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
