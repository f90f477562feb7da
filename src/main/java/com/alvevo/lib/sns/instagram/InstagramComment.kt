package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject

/**
 * A comment built from its JSON text. The author is parsed from the nested "from" object.
 */
class InstagramComment(json: String) : JsonBackedObject(json) {
    /**
     * Gets the comment's unique ID.
     *
     * @return the comment's unique ID
     */
    val id: String = valueForKey("id")
    /**
     * Gets the comment's text.
     *
     * @return the comment's text
     */
    val text: String = valueForKey("text")
    /**
     * Gets the comment's author.
     *
     * @return the comment's author
     */
    val from: InstagramUser = InstagramUser(valueForKey("from"))
    /**
     * Gets the comment's creation time.
     *
     * @return the comment's creation time
     */
    val createdTime: Long = valueForKey("created_time").toLong()

}
