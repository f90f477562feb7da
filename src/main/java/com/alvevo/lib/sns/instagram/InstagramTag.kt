/*
 * Wraps a tag JSON object, exposing name and media_count parsed as an Int.
 */
package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject

class InstagramTag(json: String) : JsonBackedObject(json) {
  val name: String = valueForKey("name")
  val mediaCount: Int = Integer.parseInt(valueForKey("media_count"))
}
