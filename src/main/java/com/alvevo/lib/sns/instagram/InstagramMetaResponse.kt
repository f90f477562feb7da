package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject

/**
 * The error fields are read only when the code is not "200", so successful responses need not
 * carry them.
 */
class InstagramMetaResponse(json: String) : JsonBackedObject(json) {
    /**
     * Gets the meta response's code.
     *
     * @return the meta response's code
     */
    val code: String = valueForKey("code")

    /**
     * Gets the meta response's error type, if any.
     *
     * @return the meta response's error type, if any
     */
    val errorType: String?

    /**
     * Gets the meta response's error message, if any.
     *
     * @return the meta response's error message, if any
     */
    val errorMessage: String?

    init {
        // This is a string comparison, so only the exact text "200" counts as success.
        if (code == "200") { // 200 is success
            errorType = null
            errorMessage = null
        } else {
            errorType = valueForKey("error_type")
            errorMessage = valueForKey("error_message")
        }
    }
}
