/*
 * Receives the index of the wheel item selected after scrolling ends.
 */
package app.ui.observer;

/**
 * 选中事件回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
