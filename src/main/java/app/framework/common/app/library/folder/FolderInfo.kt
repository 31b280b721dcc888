/*
 * Carries a folder's name and size across Parcel boundaries; the Parcel constructor must read
 * fields in the same order writeToParcel writes them, name then size.
 */
package app.framework.common.app.library.folder

import android.os.Parcel
import android.os.Parcelable

data class FolderInfo(val folderName: String, val folderSize: Int) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        parcel.writeInt(folderSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = FolderInfoCreator()
    }
}
