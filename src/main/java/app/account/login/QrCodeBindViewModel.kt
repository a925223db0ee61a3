/*
 * Turns a submitted QR code result into a bind request and, once a bind succeeds, makes the new
 * account the selected one. onQrCodeSubmitted reads response.function, parses the JSON string in
 * response.result into an MPF or EB data class, and stores a request free of nulls on the view
 * model before calling successBlock. The bind handlers then call selectAccount with a BindRequest
 * whose bindType is 1, 2 or 3, broadcast USER_BIND_NEW_ACCOUNT, and only then call successBlock.
 * All state lives on the passed view model or the AccountSessionManager singleton.
 */
package app.account.login

import app.account.profile.BindRequest
import app.account.session.AccountSessionManager
import app.locale.JsonUtil
import app.logging.Log2
import app.mpf.request.MpfAccount
import app.mpf.request.MpfAccountsRequest
import app.mpf.request.OtpRequest
import com.google.gson.JsonSyntaxException
import com.soltalio.yflink.network.model.account.EbQrCodeBindData
import com.soltalio.yflink.network.model.account.EbQrCodeBindResponse
import com.soltalio.yflink.network.model.account.MpfQrCodeBindDataInfo
import com.soltalio.yflink.network.model.account.MpfQrCodeBindResponse
import com.soltalio.yflink.network.model.account.QrCodeSubmitResponse
import mine.account.status.AccountEvent

class QrCodeBindViewModel : AccountBindViewModel() {

    /**
     * Set only by onQrCodeSubmitted; stays null until an mpf_clients_validate_qrcode result
     * parses, and a later failed parse keeps the earlier value.
     */
    var mpfQrCodeInfo: MpfAccountsRequest? = null
    /**
     * Set only by onQrCodeSubmitted for APIEBsp_getQRcode results, with the same keep-on-failure
     * behaviour as mpfQrCodeInfo.
     */
    var ebQrCodeInfo: OtpRequest? = null

    var qrCodeStatus: String = ""
    /**
     * The last submitted function name, or empty when the response had none.
     */
    var qrFunction = ""

    companion object {



        fun onQrCodeSubmitted(
            mQrCodeBindViewModel: QrCodeBindViewModel,
            successBlock: () -> Unit,
            errorBlock: (error: Throwable) -> Unit,
            response: QrCodeSubmitResponse
        ) {
            // Assigned before parsing, so it holds the function name even when the branch below
            // ends in errorBlock.
            mQrCodeBindViewModel.qrFunction = response.function ?: ""
            when (response.function) {
                "mpf_clients_validate_qrcode" -> {
                    try {
                        val gson = JsonUtil.gson
                        // Gson returns null for a null or empty string, which the else branch
                        // handles; malformed JSON throws JsonSyntaxException, caught below.
                        val data = gson.fromJson(response.result, MpfQrCodeBindDataInfo::class.java)
                        if (data != null) {
                            // Each missing field becomes an empty string, so the stored request
                            // never carries nulls.
                            val needOtp = data.needOTP ?: ""
                            val mobileArea = data.mobileArea ?: ""
                            val mobile = data.mobile ?: ""
                            val mpfClientId = data.mpfClientId ?: ""
                            val mpfAccountIds = arrayListOf<MpfAccount>()
                            // Null entries are dropped and an entry without an ID becomes an empty
                            // ID; for example [A, null, no-id] gives two accounts, A and "".
                            data.mpfAccountIds?.forEach {
                                if (it != null) {
                                    mpfAccountIds.add(MpfAccount(it.mpfAccountId ?: ""))
                                }
                            }
                            mQrCodeBindViewModel.mpfQrCodeInfo = MpfAccountsRequest(
                                needOtp,
                                mobileArea,
                                mobile,
                                mpfClientId,
                                mpfAccountIds
                            )
                            // Runs only after mpfQrCodeInfo has been replaced.
                            successBlock()
                        } else {
                            Log2.info("mpf qr code bind data is null")
                            errorBlock(Throwable("mpf qr code bind data is null"))
                        }
                    } catch (e: JsonSyntaxException) {
                        Log2.info("mpf qr code bind data is null, error = $e")
                        // The caller gets the same message as for null data; the exception detail
                        // goes only to the log.
                        errorBlock(Throwable("mpf qr code bind data is null"))
                    }
                }

                "APIEBsp_getQRcode" -> {
                    try {
                        val ebQrCodeBindData = JsonUtil.gson.fromJson(
                            response.result,
                            EbQrCodeBindData::class.java
                        )
                        if (ebQrCodeBindData != null) {
                            val ebNeedOtp = ebQrCodeBindData.needOTP ?: ""
                            val ebMobileArea = ebQrCodeBindData.mobileArea ?: ""
                            val ebMobile = ebQrCodeBindData.mobile ?: ""
                            val ebPolicyNo = ebQrCodeBindData.policyNo ?: ""
                            val ebCertNo = ebQrCodeBindData.certNo ?: ""
                            val ebClientId = ebQrCodeBindData.ebClientId ?: ""
                            // A missing account ID becomes -1L, the numeric counterpart of the
                            // empty-string defaults.
                            val acctId = ebQrCodeBindData.acctId ?: -1L
                            mQrCodeBindViewModel.ebQrCodeInfo = OtpRequest(
                                ebNeedOtp,
                                ebMobileArea,
                                ebMobile,
                                ebPolicyNo,
                                ebCertNo,
                                ebClientId,
                                acctId
                            )
                            successBlock()
                        } else {
                            Log2.info("eb qr code bind data is null")
                            errorBlock(Throwable("eb qr code bind data is null"))
                        }
                    } catch (e: JsonSyntaxException) {
                        Log2.info("eb qr code bind data is null, error = $e")
                        errorBlock(Throwable("eb qr code bind data is null"))
                    }
                }

                else -> {
                    // Unknown or null functions are logged and fail, and neither stored request
                    // changes.
                    Log2.info("unsupported qr code function type, functionType = ${response.function}")
                    errorBlock(Throwable("unsupported qr code function type"))
                }
            }
        }

        /**
         * EB binds use bindType 2 with the client ID and acctId from the response, defaulting to
         * "" and -1L.
         */
        fun onEbQrBound(
            successBlock: () -> Unit,
            it: EbQrCodeBindResponse
        ) {
            // Order is select, then broadcast, then successBlock.
            AccountSessionManager.getInstance().accountProvider.selectAccount(
                BindRequest(
                    bindType = 2,
                    businessClientId = it.ebClientId ?: "",
                    acctId = it.acctId ?: -1L
                )
            )
            AccountSessionManager.getInstance().sendAccountEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
            successBlock()
        }

        /**
         * Same steps as onMpfQrBound but with bindType 1; only the first account ID is used, and
         * it is empty when the list is null or empty.
         */
        fun onMpfQrBindSaved(
            successBlock: () -> Unit,
            it: MpfQrCodeBindResponse
        ) {
            AccountSessionManager.getInstance().accountProvider.selectAccount(
                BindRequest(
                    bindType = 1,
                    businessClientId = it.mpfClientId ?: "",
                    accountId = it.mpfAccountIds?.firstOrNull()?.mpfAccountId ?: ""
                )
            )
            AccountSessionManager.getInstance().sendAccountEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
            successBlock()
        }

        /**
         * bindType 3 sets this MPF bind apart from the bindType 1 used by onMpfQrBindSaved.
         */
        fun onMpfQrBound(
            successBlock: () -> Unit,
            result: MpfQrCodeBindResponse
        ) {
            AccountSessionManager.getInstance().accountProvider.selectAccount(
                BindRequest(
                    bindType = 3,
                    businessClientId = result.mpfClientId ?: "",
                    accountId = result.mpfAccountIds?.firstOrNull()?.mpfAccountId ?: ""
                )
            )
            AccountSessionManager.getInstance().sendAccountEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
            successBlock()
        }





        /**
         * Each of these helpers passes the error on unchanged without logging it; of the four,
         * only logMpfQrError is public.
         */
        private fun logQrSubmitError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)

        private fun logQrBindError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)

        private fun logEbQrError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)

        fun logMpfQrError(errorBlock: (it: Throwable) -> Unit, it: Throwable) = errorBlock(it)
    }
}
