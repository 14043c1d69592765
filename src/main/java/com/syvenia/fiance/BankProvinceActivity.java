/*
 * Lists every province from the bundled city_province JSON. onCreate parses it and appends each
 * entry's name and code to two lists at the same index, then shows the names. Item clicks go to a
 * listener class built with this activity, which can read both lists.
 */
package com.syvenia.fiance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvenia.adapter.ProvinceAdapter;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡修改关联省
 */
public class BankProvinceActivity extends Activity {

	private ListView provinceList; // 省份
	private ProvinceAdapter provinceAdapter; // 省份适配器
	ArrayList<String> provinceNames = new ArrayList<String>(); // 省份
	ArrayList<String> provinceCodes = new ArrayList<String>(); // 省份代码

	/**
	 * Reads available() bytes in one read and decodes them as UTF-8; any failure returns "", which
	 * fails the parse below.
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
		setContentView(R.layout.bank_province);
		provinceList = (ListView) findViewById(R.id.lvBankProvince); // 省份

		String myJson = readStream(this.getResources()
				.openRawResource(R.raw.city_province)).trim();
		try {
			// 读取所有省份名称和代码
			JSONArray bankBinArray = new JSONArray(myJson);
			// provinceNames[i] and provinceCodes[i] describe the same entry. If a later entry
			// throws, the lists keep the entries read before it.
			for (int i = 0; i < bankBinArray.length(); i++) {
				JSONObject bankBin = bankBinArray.getJSONObject(i);
				String name = bankBin.getString("name");
				String code = bankBin.getString("code");
				provinceNames.add(name);
				provinceCodes.add(code);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Set outside the try, so the list shows whatever was read, possibly nothing.
		provinceAdapter = new ProvinceAdapter(getApplicationContext(),
				provinceNames);
		provinceList.setAdapter(provinceAdapter);

		// 选择省
		provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	public void textBack(View view) {
		finish();
	}
}
