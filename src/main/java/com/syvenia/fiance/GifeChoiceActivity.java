/*
 * Coupon picker. It fetches the coupons that apply to the investment amount and shows them
 * alongside the currently applied red money. The user checks one row, and the red money and coupon
 * are returned with CONF.RESULT_COUPON. money, redMoney and coupon arrive as intent extras. The
 * selection is tracked by row position in checkedItems and mirrored to the adapter through
 * setCheckedIndex.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvenia.adapter.CouponAdapter2;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.SelectCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

//选择红包
public class GifeChoiceActivity extends BaseActivity {
	private String money;
	private String redMoney;
	CouponAdapter2 adapter;// 适配器
	private Button submitButton;
	private LinearLayout topLayout;
	Intent intent;
	List<SelectCoupon>coupons;
	private ListView listView;
	private final String tag = "GifeChoiceActivity";
	String coupon;
	/**
	 * Replaced in onCreate with the incoming redMoney.
	 */
	String currentRedMoney = "0";
	/**
	 * Maps row position to checked state. After any click at most one entry is true.
	 */
	HashMap<Integer, Boolean>checkedItems=new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifechoice);
		submitButton = (Button) findViewById(R.id.submit);
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		listView = (ListView) findViewById(R.id.lv);
		loadingView = CommonUtils.createLoadingView(this);
		intent = getIntent();
		// 获取SharedPreferences对象
		getSharedPreferences("syvenia",
				MODE_PRIVATE);
		money = intent.getStringExtra("money");
		redMoney = intent.getStringExtra("redMoney");
		String couponId=intent.getStringExtra("coupon");
		currentRedMoney = redMoney;
		coupon = couponId;

		coupons = new ArrayList<SelectCoupon>();
		// The adapter receives the incoming redMoney along with the initially empty list.
		adapter = new CouponAdapter2(coupons, getApplicationContext(), redMoney);
		listView.setAdapter(adapter);
		Map<String, String> map = new HashMap<String, String>();
		// The request asks for type 1, the investment amount and page 1.
		map.put("selectType", "1");
		map.put("money", money);
		map.put("page", "1");

		List<BasicNameValuePair> parameters = CommonUtils.toParams(map);

		HttpRequest request = new HttpRequest("http://www.p2p-lender.example/",
				RequestMethod2.POST, "v5_mobile/mobile/coupon/selectCoupon.html", parameters, new ResponseParser(),
				RequestMethod.DEFAULT, new Handler() {
					// 将请求结果交给页面的handler处理
					@Override
					public void handleMessage(android.os.Message msg) {
						handler.handleMessage(msg);
					}
				});
		RequestManager.getInstance().addRequest(request);
		loadingView.setVisibility(View.VISIBLE);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Defaults: if no row is checked, "0" is returned together with the incoming
				// coupon id.
				String selectedRedMoney="0";
				String selectedCoupon=coupon;
				// Row 0 is handled apart: when it is checked, the incoming redMoney is returned
				// with CONF.NORED as the coupon.
				if(Boolean.TRUE.equals(checkedItems.get(0))){
					selectedRedMoney=redMoney;
					selectedCoupon=CONF.NORED;
				}else{
					// Otherwise the first checked row in coupons wins, returning its red money and
					// couId.
					for (int i = 0; i < coupons.size(); i++) {
						if(Boolean.TRUE.equals(checkedItems.get(i))){
							selectedRedMoney=coupons.get(i).getRedMoney();
							selectedCoupon=coupons.get(i).getCouId();
							break;
						}
					}
				}
				Intent i = new Intent(getApplicationContext(), ConfirmationletterActivity.class);
				i.putExtra("redMoney", selectedRedMoney);
				i.putExtra("coupon", selectedCoupon);
				// The intent's target class is never launched; the intent only carries the extras
				// back through setResult.
				setResult(CONF.RESULT_COUPON, i);
				finish();

			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Every index in coupons is reset before the tapped row is marked. Tapping row 2
				// after row 0 therefore leaves only 2 true.
				for (int i = 0; i < coupons.size(); i++) {
					checkedItems.put(i, false);
				}
				checkedItems.put(position, true);
				adapter.setCheckedIndex(position);

				adapter.notifyDataSetChanged();
			}
		});


	}
	
	//返回键
	public void textBack(View v){
		// CacheObject.ispanuan is cleared before leaving, and no result is set.
		CacheObject.ispanuan = null;
		finish();
	}


	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case RequestManager.FINISHED:
					Map<String, Object> rmap = (Map<String, Object>) msg.obj;
					int code = Integer.parseInt(rmap.get("rsCode") + "");
					switch (code) {
						case 0:
							// The "normal" list goes to the adapter through setCoupons.
							List<SelectCoupon>listcoupons=(List<SelectCoupon>) rmap.get("normal");
							adapter.setCoupons(listcoupons);
							adapter.notifyDataSetChanged();
							break;
						case 2:
							// An empty errorMsg falls back to a generic load-failure text.
							if("".equals(rmap.get("errorMsg"))){
								CommonUtils.showToast("数据加载失败",
										GifeChoiceActivity.this, false);
							}else{
								CommonUtils.showToast(rmap.get("errorMsg") + "", GifeChoiceActivity.this,
										false);
							}
							break;
					}
					break;
			}
			// Hidden after every message, whatever its type.
			loadingView.setVisibility(View.GONE);
		}

	};

	public void MyRed(View v)
	{

	}

	@Override
	public void onResume() {
		super.resumePage("GifeChoiceActivity", this);
	}

	@Override
	public void onPause() {
		super.pausePage("GifeChoiceActivity", this);
	}
}
