/*
 * One file attached to an express claim: its name, local path, MIME type and a FilePart, all
 * nullable, serialized by Gson under the same key names. mimeType has a setter but no getter, so
 * within this class only serialization reads it.
 */
package com.evbeno.user.module.insurance.claim.activity.express.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel
import upload.FilePart

class ClaimFiles : BaseModel() {
    @Expose
    @SerializedName("fileName")
    private var fileName: String? = null

    @Expose
    @SerializedName("localPath")
    private var localPath: String? = null

    @Expose
    @SerializedName("mimeType")
    private var mimeType: String? = null

    @Expose
    @SerializedName("dataPart")
    private var dataPart: FilePart? = null

    fun getDataPart(): FilePart? {
        return dataPart
    }

    fun getFileName(): String? {
        return fileName
    }

    fun getLocalPath(): String? {
        return localPath
    }

    fun setDataPart(dataPart: FilePart?) {
        this.dataPart = dataPart
    }

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }

    fun setLocalPath(localPath: String?) {
        this.localPath = localPath
    }

    fun setMimeType(mimeType: String?) {
        this.mimeType = mimeType
    }
}
