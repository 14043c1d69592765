/*
 * Lets the user pick a city in the bank card flow. It lists the cities of the province named in
 * the intent, read from the raw city_province JSON, under a header row that shows the province.
 * Tapping the header closes the screen and returns to the province list. Tapping a city looks up
 * its code and starts BankInfoActivity or BankBindSecondActivity, chosen by the mode extra,
 * passing the province, province code, city and city code.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.setting.adapter.CityAdapter;
import com.syvenia.utils.GAHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BankCityActivity
 * @Description: TODO(确定所在银行市名)
 */
public class BankCityActivity extends xxdBaseActivity {

	private String province;//所在省
	private TextView tvHeadProvince;
	private LinearLayout llBack;
	private ListView lvBankCity;
	/**
	 * Maps city code to city name for the chosen province; a tapped city is found by searching its
	 * values.
	 */
	private HashMap<String, String> citysMap = new HashMap<String, String>();
	/**
	 * City names in file order; because of the header, list row i+1 shows citys.get(i).
	 */
	private ArrayList<String> citys = new ArrayList<String>();//所有的市
	private CityAdapter cityAdapter;
	private String mode;//从哪个页面进入的
	private String provinceCode;//省编码

	@Override
	protected void onClickEvent(View arg0) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.bank_city);
		setTitleContent(getString(R.string.select_city));
		lvBankCity = (ListView) findViewById(R.id.lvBankCity);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		
		View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_head_province, null);
		tvHeadProvince = (TextView) headView.findViewById(R.id.tvHeadProvince);
		lvBankCity.addHeaderView(headView);
	}

	@Override
	protected void initListener() {
		lvBankCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Position 0 is the header view added in initView.
				if (position == 0) {//返回  显示省份
					finish();
				} else {
					mode = getIntent().getStringExtra("mode");//判断是哪里进入的该页面
					// If there is no mode extra, tapping a city does nothing.
					if (mode != null) {
						Intent intent;
						if ("BankInfoActivity".equals(mode)) {
							intent = new Intent(BankCityActivity.this, BankInfoActivity.class);
						} else {
							intent = new Intent(BankCityActivity.this, BankBindSecondActivity.class);
						}
						intent.putExtra("province", province);
						intent.putExtra("provinceCode", provinceCode);
						String city =citys.get(position - 1);
						Set<String> set = citysMap.keySet();
						String code = null;
						// Looks the code up by name. If two codes share a name, the one reached
						// first in HashMap order wins; if none match, code stays null.
						for (Iterator<String> iter = set.iterator(); iter.hasNext();) {
							String key = iter.next();
							if (citysMap.get(key).equals(city)) {
								code = key;
								break;
							}
						}
						intent.putExtra("city", city);
						intent.putExtra("code", code);
						startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * @Title: initData
	 * @Description: TODO(获取选择的省分)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initData(Bundle savedInstanceState) {
		
		province = getIntent().getStringExtra("province");
		provinceCode = getIntent().getStringExtra("provinceCode");
		tvHeadProvince.setText(province);
		/**
		 * 获取到省，从city_province选中省，获取省下市
		 */
		InputStream is = getResources().openRawResource(R.raw.city_province);
		String sJson = readStream(is);
		// If the JSON is malformed, including the empty string readStream returns on error, no
		// adapter is set and the list stays empty.
		try {
			JSONArray jsonArray = new JSONArray(sJson);
			// Only the first entry whose name equals the province is read; if none matches, the
			// adapter gets an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String city = jsonObject.getString("name");//省名称
				if (city.equals(province)) {
					JSONArray jsonArrayCitys = jsonObject.getJSONArray("citys");//所有的市
					for (int j = 0; j < jsonArrayCitys.length(); j++) {
						citysMap.put(jsonArrayCitys.getJSONObject(j).getString("code"), jsonArrayCitys.getJSONObject(j).getString("name"));
						citys.add(jsonArrayCitys.getJSONObject(j).getString("name"));
					}
					break;
				} else {
					continue;
				}
			}
			cityAdapter = new CityAdapter(getApplicationContext(), citys);
			lvBankCity.setAdapter(cityAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件输入流并且转换为字符串
	 */
	private String readStream(InputStream is) {
		try {
			// The buffer is sized by available() and filled with a single read; any exception
			// returns an empty string, which JSONArray then rejects.
			byte[] buf = new byte[is.available()];
			is.read(buf);
			String res = new String(buf, "utf-8");
			is.close();
			return res;
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onResume(){
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("选择市界面");
	}
}
