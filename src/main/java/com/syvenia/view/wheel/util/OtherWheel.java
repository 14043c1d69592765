/*
 * Binds a fixed string array to a WheelView as a non-cyclic list starting at the first item, and
 * maps the wheel's current index back to the string at that index.
 */
package com.syvenia.view.wheel.util;

import com.syvenia.utils.Utils;

public class OtherWheel {
	private WheelView wv;
	private String[] contents;
	
	private String label;
	
	public OtherWheel(WheelView wv, String[] contents, String label) {
		super();
		this.wv = wv;
		this.contents = contents;
		this.label = label;
	}
	
	public void init() {
		wv.setAdapter(new ArrayWheelAdapter<String>(contents, contents.length));
		wv.setCyclic(false);//不可循环滚动
		if (!Utils.isStringNull(label)) {
			wv.setLabel(label);
		}
		// Text size is a fraction of Utils.screen_w, e.g. 1080 / 16 = 67 with integer division.
		wv.TEXT_SIZE = Utils.screen_w/16;
		wv.setCurrentItem(0);// 初始化时显示的数据
	}
	
	/**
	 * Reads straight from contents, the same array given to the adapter in init.
	 */
	public String getContent() {
		return contents[wv.getCurrentItem()];
	}
}
