/*
 * Holds one page of data, plus the next page's URL and max id, both nullable.
 */
package com.alvevo.lib.sns.instagram

data class InstagramPagedData<out T>(val data: T, val nextUrl: String?, val nextMaxId: String?)
