/*
 * Base fragment that turns visibility hints, hidden changes, resume and pause into single
 * onUserShown and onUserHidden transitions, and clears three disposable containers at pause, view
 * destruction and destruction. Hint and hidden changes dispatch only while a view exists;
 * viewCreated is set in onViewCreated and reset in onDestroyView.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    public boolean viewCreated = false;
    public boolean userVisible = false;

    public CompositeDisposable pauseDisposables;//rxDisposableUntilPause
    public CompositeDisposable viewDisposables;//rxDisposableUntilDestroyView
    public CompositeDisposable destroyDisposables;//rxDisposableUntilDestroy

    public void onUserShown() {

    }

    public void onUserHidden() {

    }

    /**
     * Callbacks fire only on a change, so two calls with true produce a single onUserShown.
     */
    public final void dispatchUserVisible(boolean nowUserVisible) {
        if (nowUserVisible != userVisible) {
            userVisible = nowUserVisible;
            if (userVisible) {
                onUserShown();
            } else {
                onUserHidden();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pauseDisposables = new CompositeDisposable();
        viewDisposables = new CompositeDisposable();
        destroyDisposables = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            dispatchUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            // A hidden change is routed through the hint, so hiding the fragment also sets its
            // user visible hint to false.
            setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume replays the current hint, which is true by default for a fragment.
        dispatchUserVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchUserVisible(false);
        pauseDisposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewDisposables.clear();
        // Reset so that hint changes made before the next view is created do not dispatch.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyDisposables.clear();
    }
}
