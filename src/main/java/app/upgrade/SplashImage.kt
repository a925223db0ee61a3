/*
 * Splash image data; startDate and endDate are accepted but never stored.
 */
package app.upgrade

class SplashImage(
    val imageUrl: String,
    val redirectUrl: String,
    startDate: Long,
    endDate: Long,
    val displayOrder: Int
)
