/*
 * Looks up MIME types through Android's MimeTypeMap from a URL, a bare extension or a file name;
 * the first two report an unknown type as an empty string, the file-name variant as null.
 */
package com.alvevo.lib.downloader.utils

import android.text.TextUtils
import android.webkit.MimeTypeMap
import org.apache.commons.io.FilenameUtils

object MimeTypeUtils {

    // url = file path or whatever suitable URL you want.
    fun getMimeTypeFromUrl(url: String): String {
        // getFileExtensionFromUrl may return null; the elvis then yields "", the same as for an
        // unknown extension.
        return MimeTypeMap.getFileExtensionFromUrl(url)?.let {
            getMimeTypeFromExtension(it)
        } ?: ""
    }

    fun getMimeTypeFromExtension(extension: String): String {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    @JvmStatic
    fun getMimeTypeFromFileName(filename: String): String? {
        val ext = FilenameUtils.getExtension(filename)
        // A name with no extension, such as "README", skips the lookup and returns null.
        return if (!TextUtils.isEmpty(ext)) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        } else null
    }

}
