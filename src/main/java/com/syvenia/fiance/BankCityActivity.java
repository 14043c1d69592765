/*
 * Lists the cities of the province named in the launching intent. It reads the bundled
 * city_province JSON, finds the entry whose name equals that province, and fills codeToCityMap and
 * cityNames from its "citys" array. A header row shows the province name. Item clicks and the back
 * button are handled by listener classes built with this activity, and they can reach the
 * package-visible fields.
 */
package com.syvenia.fiance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.adapter.CityAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡修改关联城市
 */
public class BankCityActivity extends Activity {

	private ListView cityList; // 城市
	private CityAdapter cityAdapter; // 城市适配器
	private TextView headProvinceView; // 省份
	private LinearLayout backLayout; // 返回

	String province; // 省份
	String provinceCode; // 省份代码
	String city; // 城市名称
	HashMap<String, String> codeToCityMap = new HashMap<>(); // 城市对应Map
	ArrayList<String> cityNames = new ArrayList<>(); // 城市对应List

	/**
	 * Reads available() bytes in a single read and decodes them as UTF-8. Any exception gives "",
	 * which then makes the JSON parse below throw and get caught.
	 */
	private static String readStream(InputStream is) {
		String result;
		try {
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			result = new String(buffer, "utf-8");
			is.close();
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_city);
		cityList = (ListView) findViewById(R.id.lvBankCity); // 城市
		backLayout = (LinearLayout) findViewById(R.id.llBack); // 返回

		// The header is added before setAdapter, and on older ListView versions that order is
		// required. The header takes list position 0, so cityNames index i appears at position
		// i+1.
		View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_head_province, null);
		headProvinceView = (TextView) headView.findViewById(R.id.tvHeadProvince); // 省份
		cityList.addHeaderView(headView);

		province = getIntent().getStringExtra("province"); // 省份
		provinceCode = getIntent().getStringExtra("provinceCode"); // 省份代码
		headProvinceView.setText(province);

		String myJson = readStream(this.getResources()
				.openRawResource(R.raw.city_province));
		try {
			// 查找所选省份下的城市
			JSONArray bankBinArray = new JSONArray(myJson);
			for (int i = 0; i < bankBinArray.length(); i++) {
				JSONObject bankBin = bankBinArray.getJSONObject(i);
				String name = bankBin.getString("name");
				// The match is exact and stops at the first hit. If no province matches, cityNames
				// stays empty and the list shows only the header.
				if (name.equals(province)) {
					JSONArray arrayCity = bankBin.getJSONArray("citys");
					for (int j = 0; j < arrayCity.length(); j++) {
						// A repeated code overwrites its map entry, but the name list keeps every
						// entry.
						codeToCityMap.put(
								arrayCity.getJSONObject(j).getString("code"),
								arrayCity.getJSONObject(j).getString("name"));
						cityNames.add(arrayCity.getJSONObject(j).getString(
								"name"));
					}
					break;
				}
			}
			cityAdapter = new CityAdapter(getApplicationContext(), cityNames);
			cityList.setAdapter(cityAdapter);
		} catch (JSONException e1) {
			// If parsing fails, no adapter is set, but the listeners below are still attached.
			e1.printStackTrace();
		}

		// 选择城市
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		backLayout.setOnClickListener(new CityBackClickListener(this)); // 返回按钮
	}
}
