/*
 * Rebuilds FolderInfo objects from a Parcel and creates arrays of them, acting as the CREATOR that
 * FolderInfo exposes.
 */
package app.framework.common.app.library.folder

import android.os.Parcel
import android.os.Parcelable

class FolderInfoCreator : Parcelable.Creator<FolderInfo> {
    override fun createFromParcel(parcel: Parcel): FolderInfo {
        return FolderInfo(parcel)
    }

    override fun newArray(size: Int): Array<FolderInfo?> {
        return arrayOfNulls(size)
    }
}
