/*
 * A parcelable document record: writeToParcel writes name, extension, url and the status
 * constant's name as four strings, and CREATOR rebuilds the record through the private
 * constructor, which reads them back in that order.
 */
package com.evbeno.user.base.model

import android.os.Parcel
import android.os.Parcelable
import app.document.model.DocumentStatus

internal data class Document(val name: String,
                        val extension: String,
                        val url: String,
                        val status: DocumentStatus) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(extension)
    dest.writeString(url)
    dest.writeString(status.name)
  }

  companion object CREATOR : Parcelable.Creator<Document> {
    override fun createFromParcel(parcel: Parcel): Document {
      return Document(parcel)
    }

    override fun newArray(size: Int): Array<Document?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * DocumentStatus.valueOf throws IllegalArgumentException if the string names no constant.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      DocumentStatus.valueOf(parcel.readString())
  )
}
