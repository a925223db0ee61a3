/*
 * Presents the inclusive integer range from minValue to maxValue as wheel items, mapping an index
 * to its value by adding minValue.
 */
package app.ui.wheel;

import app.ui.observer.WheelAdapter;

/**
 * 数值WheelAdapter
 */
public class NumericWheelAdapter extends WheelAdapter {
    public int minValue;
    public int maxValue;

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int indexOf(Object o) {
        Integer obj = (Integer) o;
        // Expects an Integer, and null gives -1. E.g. with range 1..12, indexOf(5) is 4 and
        // getItem(4) is 5.
        return obj == null ? -1 : obj - minValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // Indices outside the range yield 0 instead of a value from the range.
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: 1..12 gives 12.
        return maxValue - minValue + 1;
    }

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        // Notifies whatever is registered on changeDispatcher that the range changed.
        changeDispatcher.dispatchChanged();
    }
}
