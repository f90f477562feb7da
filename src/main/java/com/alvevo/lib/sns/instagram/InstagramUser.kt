/*
 * Wraps a user JSON object: id, username, full name and picture are required, while bio, website
 * and the three counts are null when absent.
 */
package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject
import java.io.Serializable
import org.json.JSONObject

class InstagramUser(json: String) : JsonBackedObject(json), Serializable {

  val id: String = valueForKey("id")
  val username: String = valueForKey("username")
  val fullName: String = valueForKey("full_name")
  val profilePictureUri: String = valueForKey("profile_picture")
  val bio: String?
  val websiteUri: String?
  val mediaCount: Int?
  val followsCount: Int?
  val followedByCount: Int?

  init {
    bio = if (source.has("bio")) valueForKey("bio") else null
    websiteUri = if (source.has("website")) valueForKey("website") else null
    if (source.has("counts")) {
      // counts is read back as text and parsed as a nested object; when it is present, media,
      // follows and followed_by must all exist and be numeric, or construction throws.
      val countsObject = JSONObject(valueForKey("counts"))
      this.mediaCount = Integer.parseInt(countsObject.getString("media"))
      this.followsCount = Integer.parseInt(countsObject.getString("follows"))
      this.followedByCount = Integer.parseInt(countsObject.getString("followed_by"))
    } else {
      mediaCount = null
      followsCount = null
      followedByCount = null
    }
  }
}
