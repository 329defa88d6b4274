/*
 * Res acts as the root for the app's resources: its empty nested objects, such as plurals, are
 * receivers for extension properties, and readBytes and getUri prefix a relative path with the
 * shared resource folder.
 */
package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
object Res {
  public object drawable

  public object string

  public object plurals

  public object array

  public object font

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/app.caltetor.whrf.resources/" + path)

  public fun getUri(path: String): String = getResourceUri("composeResources/app.caltetor.whrf.resources/" + path)
}
