/*
 * A selectable profession name and code that Android can pass in a Parcel, with the selection
 * state stored as an int.
 */
package app.policy.medical

import android.os.Parcel
import android.os.Parcelable

class ProfessionOption(val professionName: String, val professionCode: String, var selected: Boolean = false) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel; selected is written as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.professionName)
        out.writeString(this.professionCode)
        out.writeInt(if (this.selected) 1 else 0)
    }

    private class ProfessionOptionCreator : Parcelable.Creator<ProfessionOption> {
        /**
         * Reads name then code; a null string throws on !!, and any nonzero int means selected.
         */
        override fun createFromParcel(parcel: Parcel): ProfessionOption = ProfessionOption(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        override fun newArray(size: Int): Array<ProfessionOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfessionOption> = ProfessionOptionCreator()
    }
}
