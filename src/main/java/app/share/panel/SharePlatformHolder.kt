/*
 * Holds one platform name as a read-only string property, nothing more.
 */
package app.share.panel

class SharePlatformHolder(
  val platform: String
)
