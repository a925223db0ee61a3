/*
 * Sends requests through the app's NetworkClient to a BackendStub started fresh for each test.
 * unwrap passes each call's CommonResponse through CommonResponseTransformer and blocks for the
 * result, and apiError catches the ApiException a failing call ends with. The tests cover SMS
 * login with a wrong code and the right code, a profile change read back, a plaintext reply being
 * refused, and a session error code reaching the client's certificate hook.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;


import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.NetworkClient;
import app.network.api.HomeApi;
import app.network.api.MmaApiService;
import app.network.response.ApiException;
import app.network.response.CommonResponseTransformer;
import backend.stub.BackendStub;
import com.soltalio.yflink.network.model.account.LoginData;
import com.soltalio.yflink.network.model.account.LoginRequest;
import com.soltalio.yflink.network.model.user.ModifyUserInformationRequest;
import com.soltalio.yflink.network.model.user.UserProfileData;

/**
 * Calls through the app's own client (signed, body-encrypted chains built by NetworkClient) to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallTest {
    private BackendStub backend;
    private NetworkClient client;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so SMS codes and sessions from one test never carry into the
        // next.
        backend = new BackendStub(0).start();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The client is built from the settings the app loads for this context.
        client = NetworkClient.fromSettings(context, NetworkClient.loadSettings(context));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T> T unwrap(io.reactivex.Single<com.soltalio.yflink.network.model.CommonResponse<T>> call) {
        // blockingGet returns the unwrapped data or throws, so each call here runs synchronously.
        return call.compose(new CommonResponseTransformer<T>()).blockingGet();
    }

    /** The ApiException a call ends with (RxJava's blockingGet wraps it, a checked Throwable, in a RuntimeException). */
    private static ApiException apiError(Runnable call) {
        // If the call returns normally, fail() ends the test; exceptions without an ApiException
        // cause are rethrown unchanged.
        try {
            call.run();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof ApiException) {
                return (ApiException) e.getCause();
            }
            throw e;
        }
        fail("the call must fail");
        // Never reached, because fail throws; it is there only to satisfy the compiler.
        return null;
    }

    /**
     * Builds the SMS request body with the mobile number under "receiver".
     */
    private static java.util.Map<String, Object> sms(String mobile) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("receiver", mobile);
        return body;
    }

    @Test
    public void loginWithWrongCodeIsRefusedAndRightCodeOpensSession() {
        MmaApiService guest = client.create(backend.url(), 3, MmaApiService.class);
        unwrap(guest.sendSms(sms("91234567")));
        // "000000" is refused with code 200400.
        ApiException refused = apiError(() -> unwrap(guest.login(new LoginRequest("91234567", 1, "000000", ""))));
        assertEquals(Integer.valueOf(200400), refused.getCode());
        // The right code is read back from the backend as it was sent to that number, and login
        // then yields uin 10001 and a non-empty session.
        LoginData login = unwrap(guest.login(new LoginRequest("91234567", 1, backend.sentCode("91234567"), "")));
        assertEquals(Integer.valueOf(10001), login.getUin());
        assertTrue(login.getSession().length() > 0);
    }

    @Test
    public void profileChangeIsStoredAndReadBackInTheSession() {
        MmaApiService guest = client.create(backend.url(), 3, MmaApiService.class);
        unwrap(guest.sendSms(sms("91234567")));
        LoginData login = unwrap(guest.login(new LoginRequest("91234567", 1, backend.sentCode("91234567"), "")));

        // A separate service is created with 1 as the second argument for the profile calls after
        // login.
        MmaApiService user = client.create(backend.url(), 1, MmaApiService.class);
        unwrap(user.updateUserProfile(login.getUin(), new ModifyUserInformationRequest("oid-avatar-1")));
        UserProfileData profile = unwrap(user.getUserProfile(login.getUin()));
        assertEquals("oid-avatar-1", profile.getAvatar());
    }

    @Test
    public void plaintextSuccessReplyIsRejected() {
        client.forbidEncrypt = true; // bodies go out unencrypted, so the stand-in answers in plaintext
        HomeApi home = client.create(backend.url(), 0, HomeApi.class);
        // onErrorReturn turns an error into the emitted value, so blockingFirst returns the
        // exception instead of throwing it.
        Object result = home.getBanners().map(r -> (Object) r).onErrorReturn(e -> e).blockingFirst();
        assertTrue(String.valueOf(result), result instanceof java.io.IOException
                && ((java.io.IOException) result).getMessage().startsWith("AbnormalResponseInterceptor not legal json"));
    }

    @Test
    public void sessionCodeIsAnApiExceptionAndReachesTheSessionCheck() {
        // A synchronized list, since the certificate hook is called from inside the client's
        // request handling.
        List<String> codes = Collections.synchronizedList(new ArrayList<>());
        client.certificate = (request, json, code) -> codes.add(code);
        MmaApiService user = client.create(backend.url(), 1, MmaApiService.class);
        // No login happened in this test, so asking for uin 10001's profile is answered with
        // session code 200010.
        ApiException e = apiError(() -> unwrap(user.getUserProfile(10001)));
        assertEquals(Integer.valueOf(200010), e.getCode());
        assertTrue(e.getMessage().contains("invalid session"));
        // The hook receives the code as the string "200010", exactly once.
        assertEquals(Collections.singletonList("200010"), codes);
    }
}
