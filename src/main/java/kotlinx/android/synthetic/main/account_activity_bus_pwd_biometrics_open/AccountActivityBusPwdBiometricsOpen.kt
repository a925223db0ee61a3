// Views of layout account_activity_bus_pwd_biometrics_open, looked up by id (the accessors the kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.account_activity_bus_pwd_biometrics_open

import android.app.Activity
import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import app.account.R

val Activity.et_bus_pwd: GridPaddingPwdEditText
    get() = findViewById(R.id.et_bus_pwd)

val Activity.toolbar_modify_bus_pwd: CustomToolbar
    get() = findViewById(R.id.toolbar_modify_bus_pwd)
