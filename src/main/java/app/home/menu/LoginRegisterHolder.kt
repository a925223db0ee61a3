/*
 * Wraps a callback that receives a Context; being a var, it can be swapped after construction.
 */
package app.home.menu

import android.content.Context

class LoginRegisterHolder(
    var loginRegisterClickAction : (Context) -> Unit
)
