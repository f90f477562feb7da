package com.alvevo.lib.sns.instagram

import android.support.annotation.IntDef
import com.alvevo.lib.util.JsonBackedObject

/**
 * meta is declared first because the init block reads meta.code.
 */
class InstagramResponse(json: String) : JsonBackedObject(json) {
    /**
     * Gets the response's meta.
     *
     * @return the response's meta
     */
    val meta: InstagramMetaResponse = InstagramMetaResponse(valueForKey("meta"))

    /**
     * Gets the response's type.
     *
     * @return the response's type
     */
    @Type
    val type: Int

    /**
     * Gets the response's data.
     *
     * @return the response's data
     */
    val data: String

    /**
     * Gets the response's pagination info, if any.
     *
     * @return the response's pagination info, if any, null otherwise
     */
    val pagination: InstagramResponsePagination?

    init {
        // Any code other than the exact text "200" is classed as ERROR.
        if (meta.code == "200") { // 200 is Instagram's successful code
            type = SUCCESSFUL
        } else {
            type = ERROR
        }

        // data is kept as raw JSON text and is read whatever the type.
        data = valueForKey("data")

        // Pagination is optional; null means the response carried no pagination object.
        pagination = if (source.has("pagination")) InstagramResponsePagination(valueForKey("pagination")) else null
    }

    @IntDef(SUCCESSFUL, ERROR)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {
        const val SUCCESSFUL = 111
        const val ERROR = 112
    }
}
