package com.soltalio.yflink.module.account.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soltalio.yflink.module.account.manager.AccountProvider;
import com.soltalio.yflink.network.model.CommonResponse;
import com.soltalio.yflink.network.model.account.LoginData;
import com.soltalio.yflink.network.model.account.LoginRequest;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.HashMap;
import java.util.Map;

import app.account.profile.UserProfile;
import app.account.session.AccountSessionManager;
import app.account.session.NetworkConfig;
import app.network.api.MmaApiService;
import app.network.response.CommonResponseTransformer;
import backend.stub.BackendStub;
import io.reactivex.Single;

/**
 * The backend stand-in at the app's server URL setting, with a user signed in through the app's
 * own client and kept as the app keeps it; and waiting for what the user sees next.
 */
public final class SignedInBackend {
    /** The port of the app's server URL setting (assets/serverList/prd.json). */
    public static final int APP_SERVER_PORT = 18480;
    public static final String MOBILE = "91234567";

    public final BackendStub backend;

    public SignedInBackend() throws IOException {
        this(new BackendStub(APP_SERVER_PORT));
    }

    /** The stand-in serving the given data folder (a changed copy of stubs/server/data). */
    public SignedInBackend(Path dataDir) throws IOException {
        this(new BackendStub(APP_SERVER_PORT, dataDir, Paths.get("src/main/assets/network/http.properties")));
    }

    private SignedInBackend(BackendStub stub) throws IOException {
        backend = stub.start();
        MmaApiService guest = NetworkConfig.companion.getClient().create(backend.url(), 3, MmaApiService.class);
        Map<String, Object> sms = new HashMap<>();
        sms.put("receiver", MOBILE);
        unwrap(guest.sendSms(sms));
        LoginData login = unwrap(guest.login(new LoginRequest(MOBILE, 1, backend.sentCode(MOBILE), "")));
        AccountProvider provider = (AccountProvider) AccountSessionManager.getInstance().getAccountProvider();
        provider.saveUser(provider.getUsersMap(), login.getUin(), login.getSession(), login.getMmaClientId(), MOBILE, true, null);
        loadProfile();
    }

    /**
     * As the Mine tab does after a login: loads the user's profile (its bound accounts) through the app and
     * lets the app pick the current account from the list (the one selected before, else the first).
     */
    public static void loadProfile() {
        AccountSessionManager session = AccountSessionManager.getInstance();
        Object[] result = new Object[1];
        session.loadUserInfo().subscribe(profile -> result[0] = profile, error -> result[0] = error);
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!(result[0] instanceof UserProfile)) {
            throw new IllegalStateException("profile not loaded: " + result[0]);
        }
        session.getAccounts(true, true);
    }

    /**
     * Stops the stand-in and signs the user out as the app's logout does (profile dropped, session cleared); the
     * account picked (or linked) last is dropped too, so the next test starts from the user's first account.
     */
    public void stop() {
        backend.stop();
        AccountProvider provider = (AccountProvider) AccountSessionManager.getInstance().getAccountProvider();
        provider.setAccountInfo(null);
        provider.selectAccount(null);
        AccountProvider.logoutUin(provider, provider.getUin());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T unwrap(Single<CommonResponse<T>> call) {
        return call.compose(new CommonResponseTransformer<T>()).blockingGet();
    }

    /** Runs the main looper until the view appears in the activity (or 10 s pass). */
    public static <T extends View> T awaitView(Activity activity, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Runs the main looper until the activity starts another screen of the app (or 10 s pass): a route
     * runs through ARouter's interceptors on their pool before its launch is posted to the main thread.
     * System requests without a component (a permission prompt) are passed over.
     */
    public static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the date picker with a tap on the field and confirms its date. */
    public static void pickDate(Activity activity, int fieldId, int submitId) {
        activity.findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(submitId).performClick();
    }

    /** A copy of the stand-in's data with one file's content replaced. */
    public static Path dataWith(String file, String content) throws IOException {
        Path source = Paths.get("stubs/server/data");
        Path copy = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        Files.write(copy.resolve(file), content.getBytes(StandardCharsets.UTF_8));
        return copy;
    }
}
