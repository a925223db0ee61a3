/*
 * Wraps a single URL string in a model object.
 */
package insurance.home.model

class UrlModel(
        val url: String
)
