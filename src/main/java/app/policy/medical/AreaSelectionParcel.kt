/*
 * Carries a chosen overview area and detail area, each as a name and a code, and writes them to an
 * Android Parcel so they can be rebuilt later.
 */
package app.policy.medical

import android.os.Parcel
import android.os.Parcelable

class AreaSelectionParcel(
    /**
     * 区域名称
     */
    val areaOverviewName: String = "",

    /**
     * 地区代码
     */
    val areaOverviewCode: String = "",

    /**
     * 区域名称
     */
    val areaDetailName: String = "",

    /**
     * 地区代码
     */
    val areaDetailCode: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, or names and codes would land
     * in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.areaOverviewName)
        out.writeString(this.areaOverviewCode)
        out.writeString(this.areaDetailName)
        out.writeString(this.areaDetailCode)
    }

    companion object CREATOR : Parcelable.Creator<AreaSelectionParcel> {
        override fun createFromParcel(parcel: Parcel): AreaSelectionParcel {
            // Each readString is asserted non-null, so a parcel that holds a null string throws
            // here.
            return AreaSelectionParcel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AreaSelectionParcel?> {
            return arrayOfNulls(size)
        }
    }
}
