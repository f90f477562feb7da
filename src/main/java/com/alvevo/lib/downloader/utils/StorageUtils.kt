/*
 * Checks the external storage state and creates named folders under the shared Pictures or Movies
 * directories. publicDirectory ensures the shared directory exists or throws IOException. The two
 * folder helpers wrap its result in a DocumentFile, create the named subfolder in it, and return
 * null when that exception is thrown.
 */
package com.alvevo.lib.downloader.utils

import android.os.Environment
import android.support.v4.provider.DocumentFile
import java.io.File
import java.io.IOException

object StorageUtils {

    fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        // Only fully mounted media counts as writable; a read-only mount fails here but passes
        // isExternalStorageReadable.
        return Environment.MEDIA_MOUNTED == state
    }

    fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    @JvmStatic
    @Suppress("deprecation")
    fun externalAppPictureDirectory(folderName: String): DocumentFile? {
        var dir: DocumentFile? = null
        try {
            // createDirectory can itself return null when creation fails, so callers must handle
            // null even when no exception was thrown.
            dir = DocumentFile.fromFile(publicDirectory(Environment.DIRECTORY_PICTURES)).createDirectory(folderName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return dir
    }

    @JvmStatic
    @Suppress("deprecation")
    fun externalAppVideoDirectory(folderName: String): DocumentFile? {
        var dir: DocumentFile? = null
        try {
            dir = DocumentFile.fromFile(publicDirectory(Environment.DIRECTORY_MOVIES)).createDirectory(folderName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return dir
    }

    @Throws(IOException::class)
    @Suppress("DEPRECATION")
    fun publicDirectory(directory: String): File {
        val folder = Environment.getExternalStoragePublicDirectory(directory)
        // mkdirs returns false when the folder already exists, so the exists-and-isDirectory check
        // lets an existing directory through, while a plain file at that path leads to the
        // exception.
        if (folder.mkdirs() || folder.exists() && folder.isDirectory) {
            return folder
        } else {
            throw IOException("Cannot ensure parent directory")
        }
    }
}
