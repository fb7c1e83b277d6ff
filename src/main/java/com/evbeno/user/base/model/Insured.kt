/*
 * A parcelable insured person whose three fields are written and read in the same order:
 * government id, role id, then the main-driver flag as an int.
 */
package com.evbeno.user.base.model

import android.os.Parcel
import android.os.Parcelable

internal data class Insured(
  val governmentId: String,
  val roleId: Int,
  val isMainDriver: Boolean) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(governmentId)
    dest.writeInt(roleId)
    // Stored as 1 or 0; createFromParcel treats any nonzero value as true.
    dest.writeInt(if (isMainDriver) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<Insured> {
    override fun createFromParcel(parcel: Parcel): Insured {
      val governmentId = parcel.readString()
      val roleId = parcel.readInt()
      val isMainDriver = parcel.readInt() != 0

      return Insured(governmentId, roleId, isMainDriver)
    }

    override fun newArray(size: Int): Array<Insured?> {
      return arrayOfNulls(size)
    }
  }
}
