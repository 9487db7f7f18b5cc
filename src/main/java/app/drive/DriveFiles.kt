package app.drive

import android.accounts.Account
import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.io.FileNotFoundException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

// Drive file operations of the backup jobs. Each call blocks, so callers run them off the main thread.

val ioDispatcher: CoroutineContext = Dispatchers.IO

/** The Google account signed in through Firebase, as the Drive client is built for it. */
class DriveAccount(val account: Account?)

fun currentAccount(): DriveAccount =
    DriveAccount(Firebase.auth.currentUser?.email?.let { Account(it, "google.com") })

/**
 * Files of the account that are not in the trash. The client already acts for the account, through
 * its credential.
 */
fun Drive.listFiles(account: Account?, fields: String = "files(id, name, size, createdTime, modifiedTime)"): List<File> =
    files().list().setQ("trashed = false").setFields(fields).execute().files

fun findFileByName(name: String, files: List<File>): File? = files.firstOrNull { it.name == name }

/** The id of the folder with this name, created when missing. */
fun Drive.getFolderId(name: String): String? {
    val folderType = "application/vnd.google-apps.folder"
    val folders = files().list().setQ("mimeType = '$folderType' and name = '$name' and trashed = false")
        .setFields("files(id)").execute().files
    return folders.firstOrNull()?.id
        ?: files().create(File().setName(name).setMimeType(folderType)).setFields("id").execute().id
}

fun Drive.renameFile(fileId: String, newName: String) {
    files().update(fileId, File().setName(newName)).execute()
}

fun Drive.uploadFile(metadata: File, content: AbstractInputStreamContent, name: String, parents: List<String>) {
    metadata.name = name
    metadata.parents = parents
    val request = files().create(metadata, content).setFields("id")
    // One multipart request with the metadata and the content
    request.mediaHttpUploader.isDirectUploadEnabled = true
    request.execute()
}

/** Deletes the file with this name; throws when there is none. */
fun Drive.deleteFile(name: String, account: Account?) {
    val file = findFileByName(name, listFiles(account)) ?: throw FileNotFoundException(name)
    files().delete(file.id).execute()
}
