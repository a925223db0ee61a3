/*
 * Carries nullable URL strings and an int flag through an Android Parcel; CREATOR reads back the
 * list and then the int, the same order writeToParcel writes them.
 */
package app.resource.manifest

import android.os.Parcel
import android.os.Parcelable

class UrlListParcel(
    val urls: List<String?>,
    val flags: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(urls)
        // this.flags is the stored property, which the parameter named flags shadows.
        out.writeInt(this.flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlListParcel> = object : Parcelable.Creator<UrlListParcel> {
            override fun createFromParcel(parcel: Parcel): UrlListParcel =
                UrlListParcel(parcel.createStringArrayList(), parcel.readInt())

            override fun newArray(size: Int): Array<UrlListParcel?> = arrayOfNulls(size)
        }
    }
}
