/*
 * Wraps a pagination JSON object; next_url and next_max_id are each null when their key is absent.
 */
package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject

class InstagramResponsePagination(json: String) : JsonBackedObject(json) {
  val nextUrl: String? = if (source.has("next_url")) valueForKey("next_url") else null
  val nextMaxId: String? = if (source.has("next_max_id")) valueForKey("next_max_id") else null
}
