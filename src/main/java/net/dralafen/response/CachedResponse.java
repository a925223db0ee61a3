/*
 * Holds one HTTP response in a form that Parcel can marshal to bytes for the disk cache.
 * writeToParcel and the Parcel constructor use the same field order, and changing one without the
 * other makes stored entries unreadable.
 */
package net.dralafen.response;

import android.os.Parcel;
import android.os.Parcelable;

import okhttp3.Protocol;

public class CachedResponse implements Parcelable {
    /**
     * Stored by enum ordinal, so the ordinal must mean the same okhttp Protocol when it is written
     * and when it is read.
     */
    public Protocol protocol;
    public int code;
    public String message;
    /**
     * Alternating header names and values, so the length is even.
     */
    public String[] headers;
    public long sentRequestMillis;
    public long receivedResponseMillis;
    public byte[] body;

    public CachedResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null protocol is written as -1 and read back as null, which parseEntry rejects.
        dest.writeInt(protocol == null ? -1 : protocol.ordinal());
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeStringArray(headers);
        dest.writeLong(sentRequestMillis);
        dest.writeLong(receivedResponseMillis);
        dest.writeByteArray(body);
    }

    public CachedResponse(Parcel in) {
        int tmpProtocol = in.readInt();
        this.protocol = tmpProtocol == -1 ? null : Protocol.values()[tmpProtocol];
        this.code = in.readInt();
        this.message = in.readString();
        // Android returns null here when a null array was written, so headers and body can come
        // back null.
        this.headers = in.createStringArray();
        this.sentRequestMillis = in.readLong();
        this.receivedResponseMillis = in.readLong();
        this.body = in.createByteArray();
    }

    /**
     * Used by CacheInterceptor.parseEntry to rebuild entries from unmarshalled parcels.
     */
    public static final Creator<CachedResponse> CREATOR = new Creator<CachedResponse>() {
        @Override
        public CachedResponse createFromParcel(Parcel source) {
            return new CachedResponse(source);
        }

        @Override
        public CachedResponse[] newArray(int size) {
            return new CachedResponse[size];
        }
    };
}
