/*
 * Converts image request data into another form, chosen by the integer type fixed at construction:
 * byte arrays become ByteBuffers, strings become Uris, and Uris become Files or android.resource
 * Uris. A null result means the data is not handled by this mapper.
 */
package app.image.fetch

import Y3.p_2
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import s4.o_2
import t.l_2
import w.h_2
import x2.t_2

class ImageSourceMapper(
  val type: Int,
) {
  fun map(
    data: Any,
    env: l_2,
  ): Any? {
    // The type must match the runtime class of data, or the cast throws ClassCastException; any
    // type outside 0 to 4 treats data as a String.
    return when (type) {
      0 -> map(data as ByteArray)
      1 -> map(data as Uri)
      2 -> map(data as o_2)
      3 -> map((data as Number).toInt(), env)
      4 -> map(data as Uri, env)
      else -> map(data as String)
    }
  }

  private fun map(byteArray: ByteArray): Any = ByteBuffer.wrap(byteArray)

  private fun map(uri: Uri): Any? {
    if (h_2.c(uri)) return null
    val scheme = uri.scheme
    // Only file Uris and Uris without a scheme get past this check.
    if (scheme != null && scheme != "file") return null
    if (!p_2.I0(uri.path.orEmpty(), '/') || t_2.O0(uri.pathSegments) == null) return null

    return if (uri.scheme == "file") {
      uri.path?.let { File(it) }
    } else {
      // Without a scheme the whole string is taken as a path on disk.
      File(uri.toString())
    }
  }

  private fun map(source: o_2): Any? = source.h

  private fun map(
    drawableId: Int,
    env: l_2,
  ): Any? {
    val context = env.a

    try {
      context.resources.getResourceEntryName(drawableId) ?: return null
    } catch (ignore: Resources.NotFoundException) {
      return null
    }

    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$drawableId")
  }

  private fun map(
    uri: Uri,
    env: l_2,
  ): Any? {
    if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

    val name = uri.authority ?: return null
    if (p_2.t0(name) || uri.pathSegments.size != 2) return null

    val context = env.a
    val resources = context.packageManager.getResourcesForApplication(uri.authority.orEmpty())

    val id = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], uri.authority.orEmpty())
    check(id != 0) { "Invalid android.resource URI: $uri" }
    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${uri.authority.orEmpty()}/$id")
  }

  private fun map(string: String): Any? = Uri.parse(string)
}
