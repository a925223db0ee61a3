package app.network.base

/**
 * The outcome of one home-feed source: ApiSuccess carries the mapped data, ApiError marks the
 * source as failed (HomeTabViewModel turns each source's error into ApiError).
 */
sealed class ApiResponse<out T>(val data: T?) {
    abstract val isSuccess: Boolean
}

class ApiSuccess<T>(data: T) : ApiResponse<T>(data) {
    override val isSuccess: Boolean get() = true
}

object ApiError : ApiResponse<Nothing>(null) {
    override val isSuccess: Boolean get() = false
}
