/*
 * Image share content, located by a local path or a URL.
 */
package share.core.content

class ImageContent(
    var imagePath: String? = null,
    var imageUrl: String? = null
) : ShareContent2()
