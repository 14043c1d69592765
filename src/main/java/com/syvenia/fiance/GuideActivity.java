/*
 * Four-page introduction in a ViewPager. Lifting a touch on the fourth page opens MainActivity and
 * closes the guide. The back key is swallowed, so the last page is the only way out.
 * onPageSelected keeps currentPage in step with the pager.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.syvenia.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页，点击"立即开启"进入到首页面
 */
public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private List<View> pages;
	private GuidePagerAdapter pagerAdapter;
	private ViewPager viewPager;

	private final String tag= "GuideActivity";

	private int currentPage;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		preferences = getSharedPreferences("syvenia",
				MODE_PRIVATE);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.what_new_one, null));
		pages.add(inflater.inflate(R.layout.what_new_two, null));
		pages.add(inflater.inflate(R.layout.what_new_three, null));
		pages.add(inflater.inflate(R.layout.what_new_four, null));
		// Index 3 is the last page. Returning true consumes every event on that view, so the
		// ACTION_UP case is reached.
		pages.get(3).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(GuideActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
				return true;
			}
		});
		// 创建页卡适配器
		pagerAdapter = new GuidePagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);// 设置页面滑动适配器
		viewPager.setOnPageChangeListener(this);// 设置页面滑动监听
	}
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning false for back skips the base handling, so the guide stays open.
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
				return false;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		int currentNum = position;
		// Positions outside the page list or equal to the current page are ignored.
		if (currentNum < 0 || currentNum > pages.size() - 1)
			return;
		if (this.currentPage == currentNum)
			return;
		this.currentPage = currentNum;
	}

	@Override
	public void onResume() {
		super.resumePage(tag, this);
	}

	@Override
	public void onPause() {
		super.pausePage(tag, this);
	}
}
