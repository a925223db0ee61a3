/*
 * Drives phone and credential login. It composes the full phone number from either a directly
 * entered number or the chosen country, area code and number, and it sends SMS codes and exposes
 * their countdowns from app.verifycode, keyed by loginType, full number and code type. It also
 * runs the login, hCaptcha and EPS check requests; each subscribes on the io scheduler, delivers
 * on the main thread and hands its Disposable to the caller. The EPS check keeps its random key
 * pair in rndKeyAuth and clears it on failure, while buildRndKeyAuth makes a fresh pair when a
 * login is given none.
 */
package app.account.login

import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.EpsCheckRequest
import com.soltalio.yflink.network.model.account.EpsCheckResponse
import com.soltalio.yflink.network.model.account.GetHCaptchaInfoResponse
import com.soltalio.yflink.network.model.account.GetHCaptchaWhitelistResponse
import com.soltalio.yflink.network.model.account.ValidateHCaptchaResponse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.account.api.AccountRepository
import account.passcode.service.ModelBinder
import app.account.bill.BillPatterns
import account.login.model.LoginFlowState
import com.soltalio.yflink.network.model.account.LoginData
import account.login.model.MobileInfo
import app.region.CountryRegionModel
import app.hex.Hex
import app.crypto.CryptoUtils
import app.crypto.StringPair
import mine.account.status.AccountEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposables
import app.account.session.ServiceProviders
import java.nio.ByteBuffer
import app.verifycode.getIntervalSubject
import app.verifycode.startInterval

import java.nio.ByteOrder
import java.util.concurrent.Callable

import com.google.common.base.Optional

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class PhoneLoginViewModel : ViewModel(), SmsCodeSender {

    /**
     * Set after a successful send to the raw input number, not the full number with its country
     * code.
     */
    var lastPhoneNumber: String? = null

    /**
     * Written by requestEpsCheck when the check is built, and reset to null by onEpsCheckError.
     */
    var rndKeyAuth: StringPair? = null

    val countryLiveData: MutableLiveData<CountryRegionModel> = MutableLiveData()
    val areaCodeLiveData: MutableLiveData<String> = MutableLiveData()
    val phoneNumberLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * When non-empty, this overrides the LiveData fields both in getFullPhoneNumber and in
     * sendSmsCode's empty check.
     */
    @JvmField
    var enteredPhoneNumber: String = ""

    /**
     * Part of the countdown key and sent with each code request, so changing it switches to a
     * different countdown.
     */
    var loginType = 1;
    var smsType = 1;

    var enteredEpsId: String = ""

    fun setEnteredPhoneNumber(phoneNumber: String) {
        enteredPhoneNumber = phoneNumber
    }
    override fun observeSmsCountdown(type: Int): MutableLiveData<Int> {
        // The key is recomputed from the current input on each call, so editing the number or
        // country yields another countdown LiveData.
        return getIntervalSubject(loginType, getFullPhoneNumber(), type)
    }

    override fun sendSmsCode(type: Int, successBlock: () -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // Inputs are captured before the request, so the success callback works with the values
        // the code was sent for even if the fields change meanwhile.
        val lastPhoneNumber = lastPhoneNumber
        val inputPhoneNumber = if (enteredPhoneNumber.length > 0)
            enteredPhoneNumber
        else
            phoneNumberLiveData.value ?: ""
        val fullPhoneNumber = getFullPhoneNumber()
        val sentLoginType = loginType
        // An empty number fails synchronously through errorBlock and returns Disposables.empty()
        // with no request made; a chosen country with no number still counts as empty.
        if (inputPhoneNumber.isEmpty()) {
            errorBlock( Throwable("phone number is null") )
            return Disposables.empty()
        } else {
            return AccountRepository.sendVerificationCode(type, fullPhoneNumber, loginType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<EmptyData> {
                        startInterval(sentLoginType, fullPhoneNumber, type)
                        onSmsSent(inputPhoneNumber, lastPhoneNumber, this@PhoneLoginViewModel, type, successBlock)
                    },
                    Consumer<Throwable> { logSmsError(errorBlock, it) }
                )
        }
    }

    fun getFullPhoneNumber(): String {
        val fullPhoneNumber: String
        // A directly entered number is returned as is, with no plus sign or country code added.
        if (enteredPhoneNumber.length > 0) {
            fullPhoneNumber = enteredPhoneNumber
        } else {
            val countryRegionModel: CountryRegionModel? = countryLiveData.value
            val phoneCode = countryRegionModel?.tel ?: ""
            val areaCode = areaCodeLiveData.value ?: ""
            val phoneNumber = phoneNumberLiveData.value ?: ""
            // The area code is kept only when the country code matches leadingZeroPattern: tel
            // "86", area "10" and number "12345678" give "+861012345678" on a match and
            // "+8612345678" otherwise. Missing values become empty strings, so with nothing set
            // the result is just "+".
            if (BillPatterns.leadingZeroPattern.matches(phoneCode)) {
                fullPhoneNumber = "+" + phoneCode + areaCode + phoneNumber
            } else {
                fullPhoneNumber = "+" + phoneCode + phoneNumber
            }
        }

        return fullPhoneNumber
    }

    fun isCountdownOutOfRange(type: Int): Boolean {
        // A missing countdown value counts as out of range; otherwise only 1 to 60 seconds is in
        // range, so 30 gives false while 0 or 61 give true.
        val seconds = observeSmsCountdown(type).value ?: return true
        val longValue = seconds.toLong()
        return longValue <= 0 || longValue > 60
    }

    fun loginWithCredentials(
        type: Int,
        loginName: String,
        value: String,
        rndKeyAuth: StringPair,
        successBlock: (LoginFlowState) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // Session state is read once when the method is called, before anything is subscribed, so
        // the login result is handled against that snapshot.
        val accountEvent: AccountEvent = AccountRepository.userSession.accountEvent.value ?: AccountEvent.VISITOR
        val userType = AccountRepository.userSession.getUserType()
        val userId = AccountRepository.userSession.getUserId()
        val agreements = AccountRepository.userSession.currentUser.agreements
        // zip waits for both sides: the login chain prepares the key, logs in and maps the result,
        // while the agreements fetch runs alongside, and ModelBinder then merges the agreement
        // Optional into the login state. A failed agreements fetch becomes absentOnError's value
        // instead of an error, so only a failing login chain reaches errorBlock.
        return Observable.zip(
            Observable.fromCallable(Callable { AccountRepository.prepareRndKeyAuth(rndKeyAuth) })
                .flatMap(Function<StringPair, io.reactivex.ObservableSource<LoginData>> {
                    AccountRepository.requestLogin(loginName, type, value, it)
                })
                .flatMap(Function<LoginData, io.reactivex.ObservableSource<LoginFlowState>> {
                    AccountRepository.handleLoginResult(accountEvent, userType, userId, type, loginName, it)
                })
                .subscribeOn(Schedulers.io()),
            AccountRepository.fetchAgreements("common")
                .map { AccountRepository.mapAgreements(userType, agreements, it) }
                .onErrorReturn(Function<Throwable, Optional<*>> { AccountRepository.absentOnError(it) })
                .subscribeOn(Schedulers.io()),
            io.reactivex.functions.BiFunction<LoginFlowState, Optional<*>, LoginFlowState> { state, body -> ModelBinder.INSTANCE.apply(state, body) as LoginFlowState }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<LoginFlowState> { onLoginResult(successBlock, it) },
                Consumer<Throwable> { logLoginError(errorBlock, it) }
            )
    }


    /** The login call as the code screen makes it; the phone login makes its own random key block. */
    fun verifyLogin(
        type: Int,
        loginName: String,
        value: String,
        rndKeyAuth: StringPair?,
        successBlock: (LoginFlowState) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable = loginWithCredentials(type, loginName, value, rndKeyAuth ?: buildRndKeyAuth(), successBlock, errorBlock)

    fun currentPhoneNumber(): String = getFullPhoneNumber()

    /** GET hcaptcha/info: the site key and hosts of the challenge. */
    fun getHCaptchaInfo(
        successBlock: (String?, String?, String?, String?, String?, String?) -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable = AccountRepository.unwrap(ServiceProviders.getAccountProvider().getHCaptchaInfo())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onCaptchaInfoLoaded(successBlock, it) }, { logInfoError(errorBlock, it) })

    /** GET hcaptcha/whitelist: whether this device may skip the challenge. */
    fun getHCaptchaWhitelist(successBlock: (Boolean) -> Unit, errorBlock: (Throwable) -> Unit): Disposable =
        AccountRepository.unwrap(ServiceProviders.getAccountProvider().getHCaptchaWhitelist())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCaptchaWhitelistChecked(successBlock, it) }, { logWhitelistError(errorBlock, it) })

    /** POST hcaptcha/validate: the server checks the challenge's token. */
    fun validateHCaptcha(token: String, successBlock: (Boolean) -> Unit, errorBlock: (Throwable) -> Unit): Disposable =
        AccountRepository.unwrap(ServiceProviders.getAccountProvider().validateHCaptcha(
            com.soltalio.yflink.network.model.account.ValidateHCaptchaRequest(token)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCaptchaValidated(successBlock, it) }, { logCaptchaError(errorBlock, it) })

    /**
     * Returns a cold Observable the caller must subscribe to, although the companion stores
     * rndKeyAuth as soon as this is called.
     */
    fun requestEpsCheck(epsId: String, password: String, rndKeyAuth: StringPair): Observable<EpsCheckResponse> =
        requestEpsCheck(this, epsId, password, rndKeyAuth)

    fun onEpsCheckSuccess(successBlock: (MobileInfo) -> Unit, response: EpsCheckResponse) =
        Companion.onEpsCheckSuccess(successBlock, response)

    fun onEpsCheckError(errorBlock: (Throwable) -> Unit, e: Throwable) = onEpsCheckError(this, errorBlock, e)

    companion object {

        private fun requestEpsCheck(
            viewModel: PhoneLoginViewModel,
            epsId: String,
            password: String,
            rndKeyAuth: StringPair
        ): io.reactivex.Observable<EpsCheckResponse> {
            // Stored before the request is built, so it holds the pair even if nothing ever
            // subscribes; only rndKeyAuth.second is sent to the server.
            viewModel.rndKeyAuth = rndKeyAuth
            val epsRequest = EpsCheckRequest(epsId, password, rndKeyAuth.second)

            // The hooks run on subscription, on each response and on any error, before delivery
            // reaches the caller on the main thread.
            return AccountRepository.unwrap(ServiceProviders.getAccountProvider().checkEps(epsRequest))
                .doOnSubscribe(Consumer<Disposable> { AccountRepository.onRequestSubscribed(it) })
                .doOnNext(Consumer<EpsCheckResponse> { AccountRepository.onEpsCheckResponse(it) })
                .doOnError(Consumer<Throwable> { AccountRepository.onRequestError(it) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun onEpsCheckSuccess(successBlock: (MobileInfo) -> Unit, response: EpsCheckResponse) {
            val mobileArea = response.mobileArea ?: ""
            val mobile = response.mobile ?: ""
            // Nulls become empty strings: area "852" and mobile "91234567" give "+85291234567",
            // and with both missing only "+" remains.
            val mobileInfo = MobileInfo("+$mobileArea$mobile")
            successBlock(mobileInfo)
        }

        // After clearing, a later reader of rndKeyAuth finds no pair left from the failed check.
        private fun onEpsCheckError(viewModel: PhoneLoginViewModel, errorBlock: (Throwable) -> Unit, e: Throwable) {
            viewModel.rndKeyAuth = null // Clear the rndKeyAuth
            errorBlock(e) // Call the error block
        }

        @JvmStatic
         fun buildRndKeyAuth(): StringPair {
            // The second value is the hex of 48 bytes: the long 1 and the current Unix seconds,
            // each as 8 little-endian bytes so the low byte comes first, then 32 random bytes. The
            // first value is the hex of those same 32 random bytes alone, so it always matches the
            // tail of the second.
            val parse = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(1).array()
            val timeBytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(System.currentTimeMillis() / 1000).array()
            val block = CryptoUtils.randomBytes(32)

            // Combine the byte arrays
            val newArray = ByteArray(parse.size + timeBytes.size + block.size)
            System.arraycopy(parse, 0, newArray, 0, parse.size)
            System.arraycopy(timeBytes, 0, newArray, parse.size, timeBytes.size)
            System.arraycopy(block, 0, newArray, parse.size + timeBytes.size, block.size)

            val hexBlock = Hex.bytesToHex(block)
            val hexNewArray = Hex.bytesToHex(newArray)

            // Return as a StringPair
            return StringPair(hexBlock, hexNewArray)
        }
        private fun onSmsSent(
            phoneNumber: String,
            previousPhoneNumber: String?,
            viewModel: PhoneLoginViewModel,
            type: Int,
            successBlock: () -> Unit
        ) {
            // previousPhoneNumber is the value captured before sending, so this comparison ignores
            // changes made while the request was in flight.
            if (phoneNumber != previousPhoneNumber) {
                viewModel.lastPhoneNumber = phoneNumber
            }

            // The countdown is started by the caller under loginType, the full number and type
            // as they were when the request was sent, the same key observeSmsCountdown reads.
            successBlock()
        }
        private fun onLoginResult(
            successBlock: (LoginFlowState) -> Unit,
            result: LoginFlowState
        ) {
            successBlock(result)
        }
        private fun onCaptchaValidated(
            successBlock: (Boolean) -> Unit,
            response: ValidateHCaptchaResponse
        ) {
            // A missing success flag counts as a failed validation.
            successBlock(response.success == true)
        }

        private fun onCaptchaWhitelistChecked(
            successBlock: (Boolean) -> Unit,
            response: GetHCaptchaWhitelistResponse
        ) {
            // A missing canSkipHCaptcha is reported as false.
            successBlock(response.canSkipHCaptcha == true)
        }

        private fun onCaptchaInfoLoaded(
            successBlock: (String?, String?, String?, String?, String?, String?) -> Unit,
            response: GetHCaptchaInfoResponse
        ) {
            // The six fields are passed in this fixed order and may each be null, so the caller's
            // lambda must take them in the same order.
            successBlock(
                response.siteKey,
                response.jsSrc,
                response.assethost,
                response.endpoint,
                response.imghost,
                response.reportapi
            )
        }
        // This and the other error handlers below only pass the throwable on to errorBlock;
        // nothing is logged.
        @JvmStatic
        private fun logSmsError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
        @JvmStatic
        private fun logCaptchaError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
        @JvmStatic
        private fun logWhitelistError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
        @JvmStatic
        private fun logInfoError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
        @JvmStatic
        private fun logLoginError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }

    }


}
