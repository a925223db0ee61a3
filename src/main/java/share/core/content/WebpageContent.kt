/*
 * Share content for a web page, given by its URL.
 */
package share.core.content

class WebpageContent(var webpageUrl: String) : ShareContent2()
