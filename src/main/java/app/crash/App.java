/*
 * Application entry that records a global instance and the current process name. Only in the main
 * process does it then install the RxJava error handler, activity lifecycle tracking, a sticky
 * event subscription and a locale change receiver.
 */
package app.crash;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.util.AppUtils;

import app.android.ProcessUtils;
import app.language.LanguageChangeReceiver;
import app.lifecycle.ActivityTracker;
import app.rx.RxErrorHandler;
import app.rx.StickyEventBus;
import app.singleton.Singleton;

import androidx.multidex.MultiDexApplication;

import io.reactivex.plugins.RxJavaPlugins;

public class App extends MultiDexApplication {
    public static App instance;
    public String processName;
    public boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.processName = Application.getProcessName();
        } else {
            // Before Android P there is no Application.getProcessName, so the name is looked up
            // from the process id.
            this.processName = ProcessUtils.getProcessName(this, android.os.Process.myPid());
        }
        // The main process is named after the package; a null name counts as not main.
        this.isMainProcess = processName != null && processName.equals(getPackageName());

        if (!isMainProcess)
            return;

        RxJavaPlugins.setErrorHandler(new RxErrorHandler());

        registerActivityLifecycleCallbacks(ActivityTracker.getInstance().getCallbacks());
        StickyEventBus.getInstance().bus.ofType(Singleton.class).subscribe(AppUtils::onEvent);
        registerReceiver(new LanguageChangeReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

    }
}
