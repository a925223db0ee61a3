package app.ui.dialog;

/**
 * 弹窗回调
 */
public interface DialogCallback {
    /**
     * 弹窗回调函数
     */
    void call();
}
