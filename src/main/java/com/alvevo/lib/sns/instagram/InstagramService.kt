/*
 * Fetches the signed-in user and recent media from the Instagram v1 REST API for one access token.
 * Each public method builds a path with parameterizedUrl and fetches and wraps the body through
 * requestOrThrow and request. It then branches on InstagramResponse.type: 111 parses data into
 * model objects, and 112 turns the meta block into a thrown InstagramException. Media calls parse
 * the data array, may keep only one medium type, and attach the next-page cursor from the
 * response's pagination. Network and JSON failures on these paths surface as InstagramException.
 */
package com.alvevo.lib.sns.instagram

import com.alvevo.lib.di.NetworkModule
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException

class InstagramService(private val accessToken: String) {

  private val client: OkHttpClient

  init {
    client = NetworkModule.provideFileDownloadOkHttpClient
  }

  @Throws(InstagramException::class)
  fun self(): InstagramUser {
    // self passes no paging values, so the URL carries only the access token.
    val response = requestOrThrow(parameterizedUrl("/users/self", null, null, null))
    // Any type other than 111 or 112 ends in AssertionError, not InstagramException.
    when (response.type) {
      111 -> try {
        return InstagramUser(response.data)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentMediaForSelf(count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    val response = requestOrThrow(parameterizedUrl("/users/self/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        // A JSONException from any item in the data array is rethrown as InstagramException, so
        // one malformed item fails the whole page rather than being skipped.
        return describePaginationFromMediaResponse(describeMediaFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentImagesForSelf(count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    val response = requestOrThrow(parameterizedUrl("/users/self/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        // The type filter runs after the page is fetched, so a request for count 20 can return
        // fewer than 20 images, while the cursor from pagination still points past all 20 fetched
        // items.
        return describePaginationFromMediaResponse(describeImagesFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentVideosForSelf(count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    val response = requestOrThrow(parameterizedUrl("/users/self/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        return describePaginationFromMediaResponse(describeVideosFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentMediaForUser(user: InstagramUser, count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    // user.id is appended to the path as-is, without encoding.
    val response = requestOrThrow(parameterizedUrl("/users/" + user.id + "/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        return describePaginationFromMediaResponse(describeMediaFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentImagesForUser(user: InstagramUser, count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    val response = requestOrThrow(parameterizedUrl("/users/" + user.id + "/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        return describePaginationFromMediaResponse(describeImagesFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  @Throws(InstagramException::class)
  fun recentVideosForUser(user: InstagramUser, count: Int, minId: String, maxId: String): InstagramPagedData<List<InstagramMedium>> {
    val response = requestOrThrow(parameterizedUrl("/users/" + user.id + "/media/recent", count, minId, maxId))
    when (response.type) {
      111 -> try {
        return describePaginationFromMediaResponse(describeVideosFromResponse(response), response)
      } catch (e: JSONException) {
        throw InstagramException("Error parsing successful response data", e)
      }
      112 -> throw describeExceptionFromMeta(response.meta)
      else -> throw AssertionError("Ain't gonna happen")
    }
  }

  /**
   * Builds only the path and query; request prepends the base URL. Count is added only when above
   * zero, and each id only when non-null and non-empty. For example, count 20, an empty minId and
   * maxId 42 give path/?access_token=TOKEN&count=20&max_id=42.
   */
  private fun parameterizedUrl(path: String, count: Int?, minId: String?, maxId: String?): String {
    var url = path + "/?access_token=" + accessToken
    if (count != null && count > 0) {
      url += "&count=$count"
    }
    if (minId != null && minId != "") {
      url += "&min_id=$minId"
    }
    if (maxId != null && maxId != "") {
      url += "&max_id=$maxId"
    }
    return url
  }

  @Throws(InstagramException::class)
  private fun requestOrThrow(url: String): InstagramResponse {
    try {
      return request(url)
    } catch (e: IOException) {
      throw InstagramException("Connection to Instagram API failed", e)
    } catch (e: JSONException) {
      throw InstagramException("Error parsing response data", e)
    }
  }

  @Throws(IOException::class, JSONException::class)
  private fun request(url: String): InstagramResponse {
    val request = Request.Builder()
        .url("https://api.instagram.com/v1" + url)
        .build()

    // execute blocks the calling thread until the response arrives, so these methods must be
    // called off the Android main thread.
    val response = client.newCall(request).execute()
    // A missing body or body string throws IOException, which requestOrThrow reports as a
    // connection failure. Any body is wrapped whatever its HTTP status, so errors are told apart
    // only by the type field.
    response.body()?.let { it.string()?.let { return InstagramResponse(it) } }
    throw IOException("Empty Body")
  }


  @Throws(JSONException::class)
  private fun describeMediaFromResponse(response: InstagramResponse): List<InstagramMedium> {
    // data is parsed again as a JSON array and each element turned back into text, because
    // InstagramMedium is built from a JSON string.
    val dataArray = JSONArray(response.data)

    val results = mutableListOf<InstagramMedium>()
    (0 until dataArray.length()).mapTo(results) { InstagramMedium(dataArray.getJSONObject(it).toString()) }
    return results
  }

  @Throws(JSONException::class)
  private fun describeImagesFromResponse(response: InstagramResponse): List<InstagramMedium> {
    return describeMediaFromResponse(response).filter { it.type == 121 }
  }

  @Throws(JSONException::class)
  private fun describeVideosFromResponse(response: InstagramResponse): List<InstagramMedium> {
    return describeMediaFromResponse(response).filter { it.type == 122 }
  }

  private fun describePaginationFromMediaResponse(list: List<InstagramMedium>,
                                                  response: InstagramResponse): InstagramPagedData<List<InstagramMedium>> {
    // Without a pagination block both cursors are null, so callers see no next page.
    response.pagination?.let { return InstagramPagedData(list, it.nextUrl, it.nextMaxId) }
    return InstagramPagedData(list, null, null)
  }

  private fun describeExceptionFromMeta(response: InstagramMetaResponse): InstagramException {
    // The message has the form code :: errorType : errorMessage, built from the meta fields.
    return InstagramException("${response.code} :: ${response.errorType} : ${response.errorMessage}")
  }
}
