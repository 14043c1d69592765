/*
 * WheelView fed from a list of strings: setItems wraps them in an ArrayWheelAdapter and keeps the
 * list so the selected string can be looked up by the wheel's current index.
 */
package com.syvenia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvenia.view.wheel.util.ArrayWheelAdapter;
import com.syvenia.view.wheel.util.WheelView;

import java.util.List;

/**
 * 显示一组字符串的滚轮
 */
public class MyWheelView extends WheelView {

    private List<String> items;

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置条目并选中第一项
     */
    public void setItems(List<String> items) {
        this.items = items;
        // The wheel shows an array copied at this moment, while getSeletedItem reads the kept
        // list, so the list should not change afterwards.
        setAdapter(new ArrayWheelAdapter<String>(items.toArray(new String[items.size()]), items.size()));
    }

    public int getSeletedIndex() {
        return getCurrentItem();
    }

    public String getSeletedItem() {
        // The index comes from the wheel, so it must stay within the list's size.
        return items.get(getCurrentItem());
    }
}
