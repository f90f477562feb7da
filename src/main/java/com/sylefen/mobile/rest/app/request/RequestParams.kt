/*
 * Groups a page number, an id and an optional sinceId into one value for a request.
 */
package com.sylefen.mobile.rest.app.request

class RequestParams(
        val page: Int,
        val id: String,
        val sinceId: String?
)
