/*
 * Wraps an Android Dialog built from a layout resource and offers chainable setters for text,
 * visibility, clicks and cancel handling. The constructor picks a theme and window gravity from
 * position and sizes the window from the layout root's params. showInQueue either hands the helper
 * to the context's dialog queue or falls back to show. Dismiss listeners collect in one
 * MultiDismissListener so several callers can observe the same dismissal.
 */
package app.ui.dialog;

import cn.belnorex.ui.core.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.dialog.contract.DialogHandle;
import app.ui.dialog.contract.DialogQueueProvider;
import app.ui.dialog.contract.Queue;
import app.ui.dialog.contract.queue.DialogEntry;

/**
 * 弹窗工具
 */
public class DialogHelper implements DialogHandle {
    public final Context context;
    public final Dialog dialog;
    public final MultiDismissListener dismissListeners;

    /**
     * 构造函数
     */
    public DialogHelper(Context context, int layoutResId, int position) {
        // position 0 uses the plain frameless theme; any other value uses the popup variant.
        int theme = R.style.UiCoreDialog_NoFrame;
        if (position != 0) {
            theme = R.style.UiCoreDialog_NoFrame_Popup;
        }
        this.context = context;
        dialog = new Dialog(context, theme);
        dismissListeners = new MultiDismissListener();
        // Inflating against a throwaway FrameLayout without attaching turns the root's XML width,
        // height and margins into FrameLayout params, which is why the cast to MarginLayoutParams
        // holds.
        View root = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        dialog.setContentView(root, margin);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window takes the size declared on the layout root rather than the theme's.
            params.width = margin.width;
            params.height = margin.height;
            // Only -1 anchors the dialog at the bottom center; 0, 1 and every other value center
            // it.
            params.gravity = position == -1 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * 根据id查找view
     */
    public <T extends View> T findView(int viewId) {
        return dialog.findViewById(viewId);
    }

    public void showInQueue(int priority) {
        if (context instanceof DialogQueueProvider) { // 上下文支持弹窗队列时入队
            Queue<DialogEntry> queue = ((DialogQueueProvider) context).getQueue();
            // The entry carries this helper and the priority; when and in what order it is shown
            // is up to the queue.
            DialogEntry.Builder builder = new DialogEntry.Builder(this);
            builder.priority = priority;
            queue.enqueue(new DialogEntry(builder));
        } else {
            show(); // 不支持队列就用普通的打开模式
        }
    }

    /**
     * 展示对话框
     */
    public void show() {
        if (context instanceof Activity) {
            // On a finishing activity the call is dropped and nothing is shown.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    /**
     * 点击事件
     *
     * @param viewId   控件id
     * @param callBack 点击回调
     */
    public DialogHelper setOnClick(int viewId, DialogCallback callBack) {
        // Each registered click runs the callback first and then dismisses, so a null callback
        // gives a plain close button. The id must exist in the layout.
        dialog.findViewById(viewId).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.call();
            }
            dialog.dismiss();
        });
        return this;
    }

    /**
     * 关闭事件
     *
     * @param callback 回调
     */
    public DialogHelper setOnCancelCallback(DialogCallback callback) {
        dialog.setOnCancelListener(new DialogCancelListener(callback));
        return this;
    }

    /**
     * The callback fires only when the back key is released, so one press calls it once. Returning
     * false leaves the event unconsumed, so the dialog's own back handling still runs.
     */
    public static boolean handleBackKey(DialogCallback callback, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.call();
        }
        return false;
    }

    /**
     * 是否正在展示弹窗
     *
     * @return 若弹窗正在展示，返回true，否则返回false
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The same aggregate listener is set again each time, so a dismiss listener installed on the
     * dialog by other code is replaced; listeners run in the order added.
     */
    public void addOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListeners.listeners.add(listener);
        dialog.setOnDismissListener(dismissListeners);
    }

    /**
     * 设置文字
     *
     * @param viewId   控件id
     * @param stringId 字符串资源id
     * @return this
     */
    public DialogHelper setTextResource(int viewId, int stringId) {
        // The id must resolve to a TextView in the inflated layout.
        TextView txt = dialog.findViewById(viewId);
        txt.setText(stringId);
        return this;
    }

    public DialogHelper setText(int viewId, CharSequence text) {
        TextView txt = dialog.findViewById(viewId);
        txt.setText(text);
        return this;
    }

    public DialogHelper setHidden(int viewId, boolean hide) {
        dialog.findViewById(viewId).setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Stops content behind the dialog from being dimmed; does nothing when the dialog has no
     * window.
     */
    public DialogHelper clearDimBehind() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }
}
