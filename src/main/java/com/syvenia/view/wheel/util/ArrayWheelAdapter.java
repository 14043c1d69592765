/*
 * Serves a fixed array to a wheel widget, showing each element through its toString() and
 * reporting the constructor's length as the maximum length without checking it against the items.
 */
package com.syvenia.view.wheel.util;

/**
 * 用数组作数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    private int length;

    /**
     * @param items  滚轮上的条目，显示各自的toString()
     * @param length 作为getMaximumLength()返回的最大长度
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /**
     * 下标超出范围时返回null
     */
    @Override
    public String getItem(int index) {
        // For a 3-item array, index 3 or -1 gives null.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
