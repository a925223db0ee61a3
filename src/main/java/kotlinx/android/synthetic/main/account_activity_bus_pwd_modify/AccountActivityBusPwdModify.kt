// Views of layout account_activity_bus_pwd_modify, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_activity_bus_pwd_modify

import android.app.Activity
import android.widget.TextView
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import cn.belnorex.ui.core.roundview.RoundTextView
import app.account.R

/**
 * et_bus_pwd and toolbar_modify_bus_pwd are also declared, with the same app.account.R ids, in the
 * account_activity_bus_pwd_biometrics_open package, so the import alone decides which file a
 * screen reaches.
 */
val Activity.et_bus_pwd: GridPaddingPwdEditText
    get() = findViewById(R.id.et_bus_pwd)

val Activity.toolbar_modify_bus_pwd: CustomToolbar
    get() = findViewById(R.id.toolbar_modify_bus_pwd)

/**
 * The lookup is cast to RoundTextView, so the layout must declare that class under this id.
 */
val Activity.tv_bus_pwd_complete: RoundTextView
    get() = findViewById(R.id.tv_bus_pwd_complete)

val Activity.tv_bus_pwd_modify_title: TextView
    get() = findViewById(R.id.tv_bus_pwd_modify_title)
