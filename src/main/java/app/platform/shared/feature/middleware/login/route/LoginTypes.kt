package app.platform.shared.feature.middleware.login.route

/**
 * Launch sources the login screen reads from its "login_launch_source" extra.
 */
object LoginTypes {
    /** A plain login (the login screen's default source). */
    const val DEFAULT = 1
}
