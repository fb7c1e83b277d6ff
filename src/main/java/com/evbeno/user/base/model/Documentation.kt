/*
 * Bundles a user's documentation state, the documents and insured people with remaining days and
 * flags, as a parcelable record. Two derived checks read document statuses, and writeToParcel and
 * createFromParcel must walk the same order: remaining days, required names, completion flag,
 * counted documents, counted insureds, edit flag.
 */
package com.evbeno.user.base.model

import android.os.Parcel
import android.os.Parcelable
import app.document.model.DocumentStatus

internal data class Documentation(
  val remainingDays: Int,
  val requiredDocuments: List<String>,
  val docCompleted: Boolean,
  val documents: List<Document>,
  val insureds: List<Insured>,
  val isEdit: Boolean) : Parcelable {

  /**
   * True as soon as any one document is NOT_VALID, even when docCompleted is false.
   */
  val hasInvalidDocument: Boolean
    get() = documents.firstOrNull { it.status == DocumentStatus.NOT_VALID } != null

  // Resolved when completed and no document is still NONE, NOT_VALID or in REVISION
  val areDocumentsResolved: Boolean
    get() {
      return docCompleted && documents.firstOrNull { it.status == DocumentStatus.NONE || it.status == DocumentStatus.NOT_VALID || it.status == DocumentStatus.REVISION } == null
    }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(remainingDays)
    dest.writeStringList(requiredDocuments)
    dest.writeInt(if (docCompleted) 1 else 0)
    // The count goes first so the reader knows how many parcelables follow; two documents write 2
    // and then two entries.
    dest.writeInt(documents.size)
    documents.forEach {
      dest.writeParcelable(it, flags)
    }
    dest.writeInt(insureds.size)
    insureds.forEach {
      dest.writeParcelable(it, flags)
    }
    dest.writeInt(if (isEdit) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<Documentation> {
    override fun createFromParcel(parcel: Parcel): Documentation {
      val remainingDays = parcel.readInt()
      val requiredDocuments = parcel.createStringArrayList()
      // Booleans travel as 1 or 0, and any nonzero int reads back as true.
      val docCompleted = parcel.readInt() != 0
      val size = parcel.readInt()
      val documents = ArrayList<Document>(size)
      for (i in 0 until size) {
        // writeParcelable also records each item's class name, and this loader is used to find its
        // CREATOR on the way back.
        documents.add(parcel.readParcelable(Documentation::class.java.classLoader))
      }
      val size2 = parcel.readInt()
      val insureds = ArrayList<Insured>(size2)
      for (i in 0 until size2) {
        insureds.add(parcel.readParcelable(Documentation::class.java.classLoader))
      }
      val isEdit = parcel.readInt() != 0

      return Documentation(remainingDays, requiredDocuments, docCompleted, documents, insureds, isEdit)
    }

    override fun newArray(size: Int): Array<Documentation?> {
      return arrayOfNulls(size)
    }
  }
}
