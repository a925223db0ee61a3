package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import app.inflater.FontFeatureInflaterFactory;
import app.lifecycle.ActivityTracker2;
import app.locale.LocaleUtils2;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Installs the layout inflater factory and wraps the base context for locale. It also owns the two
 * disposable containers used with addDisposableUntilPause() and addDisposableUntilDestroy().
 */
public abstract class BaseActivity extends FragmentActivity {

    public boolean onSaveInstanceState = false;
    public CompositeDisposable rxDisposableUntilPause;
    public CompositeDisposable rxDisposableUntilDestroy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setFactory2 throws once a factory is already set, so an existing factory is kept.
        if (getLayoutInflater().getFactory2() == null) {
            getLayoutInflater().setFactory2(new FontFeatureInflaterFactory(AppCompatDelegate.create(this, null)));
        }

        super.onCreate(savedInstanceState);
        // Both containers are created here, so addDisposableUntilPause and
        // addDisposableUntilDestroy must not be called before onCreate.
        rxDisposableUntilPause = new CompositeDisposable();
        rxDisposableUntilDestroy = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A started activity can commit state again, as the fragment manager does.
        onSaveInstanceState = false;
        // Runs on every start, not only the first, so overrides must be safe to repeat.
        setupStatusAndNavBar();
    }

    public void setupStatusAndNavBar() {
        //do nothing on default
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityTracker2.logEvent(this, "onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        rxDisposableUntilPause.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rxDisposableUntilDestroy.clear();
    }

    /**
     * Called when enter foreground.
     */
    public void onAppEnterForeground() {

    }

    /**
     * Called when enter background.
     */
    public void onAppEnterBackground() {

    }

    public void addDisposableUntilPause(Disposable... disposables) {
        rxDisposableUntilPause.addAll(disposables);
    }

    public void addDisposableUntilDestroy(Disposable... disposables) {
        rxDisposableUntilDestroy.addAll(disposables);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every activity's base context goes through contextForAttachBaseContext; subclasses
        // override that method instead of this one.
        base = contextForAttachBaseContext(base);
        super.attachBaseContext(base);
    }

    /**
     * Give the Activity a chance to change the context before
     * [attachBaseContext]
     */
    public Context contextForAttachBaseContext(Context newBase) {
        return LocaleUtils2.wrapContext(newBase);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The flag is true from a save until the next start or restore.
        onSaveInstanceState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveInstanceState = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both overloads set the flag.
        onSaveInstanceState = true;
    }
}
