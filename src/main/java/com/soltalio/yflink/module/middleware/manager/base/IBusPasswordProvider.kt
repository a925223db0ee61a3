/*
 * Declares the transaction-password service: a one-off PasswordState snapshot, an Observable of
 * changes, and calls to set an Int status or clear it.
 */
package com.soltalio.yflink.module.middleware.manager.base

import com.alibaba.android.arouter.facade.template.IProvider
import app.auth.session.PasswordState
import io.reactivex.Observable

/**
 * 交易密码组件对外部模块提供的服务接口，外部调用，内部实现
 */
interface IBusPasswordProvider : IProvider {
    fun getPasswordInfo(): PasswordState?
    fun observePasswordInfo(): Observable<PasswordState>
    fun  setPasswordStatus(pwdStatus: Int)
    fun  clearPassword()
    fun isPasswordSet(): Boolean?
}
