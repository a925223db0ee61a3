package com.soltalio.yflink.module.account.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
        provider.saveUser(provider.getUsersMap(), login.getUin(), login.getSession(), "", MOBILE, true, null);
    }

    public void stop() {
        backend.stop();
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
