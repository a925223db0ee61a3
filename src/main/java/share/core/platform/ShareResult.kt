package share.core.platform

// ---- 分享器得到结果ShareResult的子类有
// 失败 Failure
// 成功 success
// 取消 Cancel
sealed class ShareResult(val code: Int) {
    /**
     * Mutable and null unless a caller assigns it after construction.
     */
    var throwable: Throwable? = null
}
