package app.service.catalog

/**
 * 认证令牌
 *
 * @property token 令牌
 * @param until 过期时间，不保存
 */
class AuthToken(
    val token: String,
    until: String
)
