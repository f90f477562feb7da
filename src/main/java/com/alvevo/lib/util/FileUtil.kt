/*
 * File-system helpers built around one app directory. getAppBaseDirectory chooses that directory
 * and creates it. getImageBaseDirectory and getFrame place files inside it, and getAllFiles lists
 * every regular file below it, which clearAllPicture then deletes one by one. Every directory
 * getter calls mkdirs, so callers never have to create these directories first.
 */
package com.alvevo.lib.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.alvevo.lib.manager.ImageManager
import java.io.File
import java.io.FileOutputStream

/**
 * The app keeps its captures, imports and rendered files under one base directory; what is not
 * pending upload there is deleted on start (getAllFiles) and at logout (clearAllPicture).
 */
object FileUtil {

    /** Stands for "no file" where a File must be given, e.g. as the default of a stream. */
    @JvmField
    val EMPTY_FILE = File("")

    private const val IMAGE_DIRECTORY = "images"

    /** The app's private directory on external storage, or in internal storage if there is none. */
    @JvmStatic
    fun getAppBaseDirectory(context: Context): File {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        // mkdirs returns false when the directory already exists, so its result is ignored and the
        // path is returned either way.
        dir.mkdirs()
        return dir
    }

    /** Where imported pictures are copied to, inside the base directory. */
    @JvmStatic
    fun getImageBaseDirectory(context: Context): File {
        val dir = File(getAppBaseDirectory(context), IMAGE_DIRECTORY)
        dir.mkdirs()
        return dir
    }

    /** Absolute paths of all files under the base directory. */
    @JvmStatic
    fun getAllFiles(context: Context): List<String> =
            getAppBaseDirectory(context).walkTopDown().filter { it.isFile }.map { it.absolutePath }.toList()

    /** Deletes every file under the base directory. */
    @JvmStatic
    fun clearAllPicture(context: Context) {
        // Only files are deleted. The directories, including the images directory, stay in place,
        // and a file that cannot be deleted is skipped without notice.
        getAllFiles(context).forEach { delete(it) }
    }

    /** Makes the directory (and its parents) if it does not exist yet. */
    @JvmStatic
    fun checkDirectory(path: String?) {
        path?.let { File(it).mkdirs() }
    }

    /**
     * Returns false for a null path, a missing file or a failed deletion. File.delete also removes
     * an empty directory.
     */
    @JvmStatic
    fun delete(path: String?): Boolean = path != null && File(path).delete()

    @JvmStatic
    fun isExtrenalStorageMounted(): Boolean =
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * The frame image at url, fitted in size x size px, as a PNG file (it keeps the transparency an
     * overlay needs) in the base directory. Blocks; null if the image cannot be had.
     */
    @JvmStatic
    fun getFrame(context: Context, url: String?, size: Int): File? {
        val bitmap = ImageManager.getBitmap(context, url, size) ?: return null
        // The name depends only on url and size, so fetching the same frame again overwrites the
        // earlier file. For example, size 512 gives frame_<hash>_512.png, and a null url hashes to
        // 0.
        val file = File(getAppBaseDirectory(context), "frame_" + url.hashCode() + "_" + size + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
