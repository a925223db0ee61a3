/*
 * Declares the Retrofit calls for login, captcha whitelist, captcha info and captcha validation,
 * SMS and OTP verification, user profile and function list, QR code lookup and submit, and binding
 * or checking EB, MPF and feeder accounts. Most per-user calls put an integer uin into the path.
 * The MPF overview instead takes a Long account id and a String MPF account id as path segments,
 * plus a plan type query. Every method returns an RxJava Single of CommonResponse, which
 * CommonResponseTransformer or NullableResponseTransformer can unwrap into the data or an
 * ApiException.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BindAccountData
import com.soltalio.yflink.network.model.account.BindAccountRequest
import com.soltalio.yflink.network.model.account.BindEbAccountRequest
import com.soltalio.yflink.network.model.account.BindEbAccountResponse
import com.soltalio.yflink.network.model.account.BindMpfAccountRequest
import com.soltalio.yflink.network.model.account.BindMpfAccountResponse
import com.soltalio.yflink.network.model.account.CheckEmailData
import com.soltalio.yflink.network.model.account.CheckFeederBindRequest
import com.soltalio.yflink.network.model.account.CheckFeederBindResponse
import com.soltalio.yflink.network.model.account.EbQrCodeBindRequest
import com.soltalio.yflink.network.model.account.EbQrCodeBindResponse
import com.soltalio.yflink.network.model.account.EpsCheckRequest
import com.soltalio.yflink.network.model.account.EpsCheckResponse
import com.soltalio.yflink.network.model.account.FeederBindRequest
import com.soltalio.yflink.network.model.account.GetHCaptchaInfoResponse
import com.soltalio.yflink.network.model.account.GetHCaptchaWhitelistResponse
import com.soltalio.yflink.network.model.account.LoginData
import com.soltalio.yflink.network.model.account.LoginRequest
import com.soltalio.yflink.network.model.account.MpfOverviewResponse
import com.soltalio.yflink.network.model.account.MpfQrCodeBindRequest
import com.soltalio.yflink.network.model.account.MpfQrCodeBindResponse
import com.soltalio.yflink.network.model.account.OtpMarkRequest
import com.soltalio.yflink.network.model.account.OtpMarkResponse
import com.soltalio.yflink.network.model.account.QrCodeSubmitRequest
import com.soltalio.yflink.network.model.account.QrCodeSubmitResponse
import com.soltalio.yflink.network.model.account.ServiceConfigData
import com.soltalio.yflink.network.model.account.UserAuthenticationRequest
import com.soltalio.yflink.network.model.account.UserEbCheckRequest
import com.soltalio.yflink.network.model.account.UserEbCheckResponse
import com.soltalio.yflink.network.model.account.UserMpfCheckRequest
import com.soltalio.yflink.network.model.account.UserMpfCheckResponse
import com.soltalio.yflink.network.model.account.ValidateHCaptchaRequest
import com.soltalio.yflink.network.model.account.ValidateHCaptchaResponse
import com.soltalio.yflink.network.model.qrcode.QRCodeData
import com.soltalio.yflink.network.model.user.ModifyUserInformationRequest
import com.soltalio.yflink.network.model.user.UserProfileData
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MmaApiService {

    /**
     * 获取图形验证白名单
     */
    @GET("/v1/mma/connect/sso/hcaptcha/whitelist")
    fun getHCaptchaWhitelist(): Single<CommonResponse<GetHCaptchaWhitelistResponse>>

    /**
     * 查询用户信息
     */
    @GET("/v2/mma/connect/users/{uin}/profile")
    fun getUserProfile(@Path("uin") userId: Int): Single<CommonResponse<UserProfileData>>

    /**
     * 绑定至 MMA
     */
    @POST("/v1/mma/connect/users/{uin}/bind")
    fun bindAccount(
        @Path("uin") userId: Int,
        @Body request: BindAccountRequest
    ): Single<CommonResponse<BindAccountData>>

    /**
     * EB 绑定至 MMA
     */
    @POST("/v1/mma/connect/users/{uin}/eb/bind")
    fun bindEbAccount(
        @Path("uin") userId: Int,
        @Body request: BindEbAccountRequest
    ): Single<CommonResponse<BindEbAccountResponse>>

    /**
     * MPF 绑定至 MMA
     */
    @POST("/v1/mma/connect/users/{uin}/mpf/bind")
    fun bindMpfAccount(
        @Path("uin") userId: Int,
        @Body request: BindMpfAccountRequest
    ): Single<CommonResponse<BindMpfAccountResponse>>

    /**
     * 检查 feeder 绑定
     */
    @POST("/v1/mma/connect/users/{uin}/checkfeederbind")
    fun checkFeederBind(
        @Path("uin") userId: Int,
        @Body body: CheckFeederBindRequest
    ): Single<CommonResponse<CheckFeederBindResponse>>


    /**
     * 扫码绑定EB
     */
    @POST("/v1/mma/connect/users/{uin}/eb/qrcodebind")
    fun bindEbQrCode(
        @Path("uin") userId: Int,
        @Body body: EbQrCodeBindRequest
    ): Single<CommonResponse<EbQrCodeBindResponse>>

    /**
     * feeder 绑定
     */
    @POST("/v1/mma/connect/users/{uin}/feederbind")
    fun bindFeeder(
        @Path("uin") userId: Int,
        @Body body: FeederBindRequest
    ): Single<CommonResponse<EmptyData>>

    /**
     * 扫码绑定MPF
     */
    @POST("/v1/mma/connect/users/{uin}/mpf/qrcodebind")
    fun bindMpfQrCode(
        @Path("uin") userId: Int,
        @Body body: MpfQrCodeBindRequest
    ): Single<CommonResponse<MpfQrCodeBindResponse>>

    /**
     * 请求 OTP
     */
    @POST("/v1/mma/connect/users/{uin}/getOTP")
    fun getOtp(
        @Path("uin") userId: Int,
        @Body body: OtpMarkRequest
    ): Single<CommonResponse<OtpMarkResponse>>


    /**
     * 提交二维码处理结果
     */
    @POST("/v1/mma/connect/users/{uin}/qrcode/submit")
    fun submitQrCode(
        @Path("uin") userId: Int,
        @Body body: QrCodeSubmitRequest
    ): Single<CommonResponse<QrCodeSubmitResponse>>

    /**
     * 用户认证
     */
    @POST("/v1/mma/connect/users/{uin}/mmacheck")
    fun authenticateUser(@Path("uin") userId: Int, @Body request: UserAuthenticationRequest): Single<CommonResponse<EmptyData>>

    /**
     * 检查EB用户
     */
    @POST("/v1/mma/connect/users/{uin}/eb/check")
    fun checkEbUser(
        @Path("uin") userId: Int,
        @Body body: UserEbCheckRequest
    ): Single<CommonResponse<UserEbCheckResponse>>

    /**
     * 检查MPF用户
     */
    @POST("/v1/mma/connect/users/{uin}/mpf/check")
    fun checkMpfUser(
        @Path("uin") userId: Int,
        @Body body: UserMpfCheckRequest
    ): Single<CommonResponse<UserMpfCheckResponse>>

    /**
     * 修改用户信息
     */
    @POST("/v1/mma/connect/users/{uin}/profile")
    fun updateUserProfile(
        @Path("uin") uin: Int,
        @Body request: ModifyUserInformationRequest
    ): Single<CommonResponse<EmptyData>>

    /**
     * 登出
     */
    @POST("/v1/mma/connect/sso/users/{uin}/logout")
    fun logoutUser(
        @Path("uin") uin: Int,
        @Body body: Map<String, String>
    ): Single<CommonResponse<EmptyData>>

    /**
     * 查询 MPF 账户概览
     */
    @GET("/v1/mma/connect/clients/{acctid}/accounts/{mpfaccountid}/overview")
    fun getMpfOverview(
        @Path("acctid") accountId: Long,
        @Path("mpfaccountid") mpfAccountId: String,
        @Query("plantype") planType: String
    ): Single<CommonResponse<MpfOverviewResponse>>

    /**
     * EPS check
     */
    @POST("/v1/mma/connect/sso/eps/check")
    fun checkEps(
        @Body body: EpsCheckRequest
    ): Single<CommonResponse<EpsCheckResponse>>

    /**
     * 登录
     */
    @POST("/v1/mma/connect/sso/login")
    fun login(
        @Body body: LoginRequest
    ): Single<CommonResponse<LoginData>>

    /**
     * 校验图形验证码
     */
    @POST("/v1/mma/connect/sso/hcaptcha/validate")
    fun validateHCaptcha(
        @Body body: ValidateHCaptchaRequest
    ): Single<CommonResponse<ValidateHCaptchaResponse>>

    /**
     * 检查 MMA 客户
     */
    @GET("/v1/mma/connect/clients/{mmaclientid}/check")
    fun checkMmaClient(@Path("mmaclientid") mmaClientId: String): Single<CommonResponse<CheckEmailData>>

    /**
     * 校验短信验证码
     */
    @POST("/v1/mma/connect/users/sms/verify")
    fun verifySms(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Single<CommonResponse<EmptyData>>

    /**
     * 获取图形校验信息
     */
    @GET("/v1/mma/connect/sso/hcaptcha/info")
    fun getHCaptchaInfo(): Single<CommonResponse<GetHCaptchaInfoResponse>>

    /**
     * 获取用户功能列表
     */
    @GET("/v1/mma/connect/users/{uin}/functions")
    fun getUserFunctions(
        @Path("uin") userId: Int,
        @QueryMap body: Map<String, @JvmSuppressWildcards Any>
    ): Single<CommonResponse<ServiceConfigData>>

    /**
     * 查询二维码信息
     */
    @GET("/v1/mma/connect/qrcode/info")
    fun getQrCodeInfo(@Query("key") key: String): Single<CommonResponse<QRCodeData>>

    /**
     * 发送短信验证码
     */
    @POST("/v1/mma/connect/users/sms")
    fun sendSms(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Single<CommonResponse<EmptyData>>

}
