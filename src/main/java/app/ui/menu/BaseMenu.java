package app.ui.menu;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * 菜单抽象类
 *
 * @param <T> T 菜单的View
 */
public abstract class BaseMenu<T extends View> {
    public Context context; // 上下文
    public int type; // 类型
    public int position; // 排列位置
    public T view; // 加载的view
    public int style = 0; //menu的样式

    public View.OnClickListener clickListener; // 点击监听器

    public boolean enabled = true; // 是否可点击
    public long lastClickTime = 0L;

    /**
     * 构造函数
     *
     * @param context  context
     * @param type     类型
     * @param position 位置
     */
    public BaseMenu(Context context, int type, int position) {
        this.context = context;
        this.type = type;
        this.position = position;
    }

    /**
     * 创建View
     *
     * @param parent 父容器
     */
    public abstract T createView(ViewGroup parent);

    /**
     * 点击事件消抖
     *
     * @param view View
     */
    public void onDebouncedClick(View view) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot break the debounce.
        final long now = SystemClock.elapsedRealtime();
        // Clicks within 500 ms of the last accepted click are dropped; dropped clicks don't reset
        // the timer, so taps at 0, 300 and 600 ms fire at 0 and 600.
        if ((now - lastClickTime) < 500L) {
            return;
        }

        lastClickTime = now;
        // Passes the menu's own view, not the clicked one, and needs clickListener to be set.
        clickListener.onClick(this.view);
    }

    @Override
    public String toString() {
        return "BaseMenu{" +
                "type=" + type +
                ", position=" + position +
                '}';
    }
}
