/*
 * Resolves a uri to a file path by checking, in order, the file scheme, the media and downloads
 * document providers, and finally any content uri. Every provider lookup goes through queryData,
 * which reads the DATA column of the first row. getQueryMap is separate and flattens a uri's query
 * into a map.
 */
package com.alvevo.lib.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriUtil {

    /**
     * The file path behind a file:// or content:// uri (media store items and their documents),
     * or null when it has none.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Media document ids have the form type:id, so "image:42" gives parts ["image", "42"]
            // and a lookup of row 42 in the images table.
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            // A document uri from any other provider returns null here and never reaches the
            // content-scheme fallback below.
            return when (uri.authority) {
                "com.android.providers.media.documents" -> {
                    val contentUri = when (parts[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    queryData(context, contentUri, "_id=?", arrayOf(parts[1]))
                }
                "com.android.providers.downloads.documents" -> parts[0].toLongOrNull()?.let {
                    // Download document ids are parsed here as a plain number; an id that is not a
                    // number yields null.
                    queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                }
                else -> null
            }
        }
        return if ("content".equals(uri.scheme, ignoreCase = true)) queryData(context, uri, null, null) else null
    }

    @Suppress("DEPRECATION")
    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? =
            try {
                // use closes the cursor. A null cursor, an empty result and any exception all end
                // as null.
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

    /** The uri's query parameters by name (the first value of each). */
    @JvmStatic
    fun getQueryMap(uri: Uri): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Opaque uris, such as mailto: ones, have no query parameters, so the map stays empty for
        // them.
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { map[name] = it }
            }
        }
        return map
    }
}
