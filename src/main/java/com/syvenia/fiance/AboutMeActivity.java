/*
 * Shows an about screen as a list. The list's header holds the app icon and the version, and its
 * rows come from two parallel arrays of contact labels and details. onCreate wires the adapter and
 * the listeners before filling in the version text, and pause and resume go through BaseActivity
 * helpers keyed by tag.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.syvenia.adapter.AboutAdapter;
import com.syvenia.utils.CommonUtils;

public class AboutMeActivity extends BaseActivity {
	private MyApplication application;
	private final String tag = "AboutMeActivity";

	private String[] menuLabels = { "官方微信", "官方微博", "客服电话", "在线客服QQ", "官方投资群", "邮箱"};
	/**
	 * Entries line up by index with menuLabels, so an item added, removed or moved in one array
	 * must change the other at the same place.
	 */
	String[] menuDetails = { "微信号:examplefinance", "http://weibo.com/examplefinance",
			 "4000 000 000", "4000 000 000", "123456789", 
			 "service@finance.example" };

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		application  = (MyApplication) getApplication();
		ListView lv = (ListView) findViewById(R.id.lv);
		View headview = getLayoutInflater().inflate(R.layout.about_head, null);
		ImageView iv_icon = (ImageView) headview.findViewById(R.id.iv_icon);
		
        ViewTreeObserver vto = iv_icon.getViewTreeObserver(); 
        vto.addOnPreDrawListener(new AboutIconPreDrawListener(this, iv_icon));
		TextView version = (TextView) headview.findViewById(R.id.tv_version);
		lv.setAdapter(new AboutAdapter(headview,this, menuLabels, menuDetails));
		lv.setOnItemClickListener(new AboutItemClickListener(this));
		// Any exception from reading the version is printed and swallowed. An empty name is
		// skipped, which leaves the layout's own text in tv_version.
		try {
			String mVersionName = CommonUtils.getVersionName();
			if(!"".equals(mVersionName)){
				version.setText("版本号:V"+mVersionName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onPause() {
		super.pausePage(tag, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag, this);
	}
	
	/**
	 * Takes a View so that a layout onClick attribute can call it; it just finishes the activity.
	 */
	public void textBack(View view){
		finish();
	}
}
