/*
 * Replacement for Firebase Storage (not served): the members the app calls, serving the files of a
 * folder on this machine. The folder is the system property "storage.dir", by default "storage" in
 * the working directory; the reference json/drinks.json is the file <folder>/json/drinks.json.
 */

package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class FirebaseStorage private constructor(private val folder: File) {
    val reference: StorageReference
        get() = StorageReference(folder)

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(File(System.getProperty("storage.dir") ?: "storage"))
    }
}

class StorageReference internal constructor(private val file: File) {
    fun child(pathString: String): StorageReference = StorageReference(File(file, pathString))

    /** Completes with the file's bytes, or fails as Storage does when the object is missing or too large. */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> =
        try {
            if (file.length() > maxDownloadSizeBytes) throw IndexOutOfBoundsException("the maximum allowed buffer size was exceeded")
            // A missing file fails here with the file error from readBytes, unlike Firebase
            // Storage, which fails with a StorageException.
            Tasks.forResult(file.readBytes())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}
