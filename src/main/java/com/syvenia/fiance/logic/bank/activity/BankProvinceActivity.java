/*
 * Lists the provinces read from a bundled raw JSON resource. Tapping one opens BankCityActivity
 * with that province's name and code and the mode this screen was started with. provinces and
 * provinceCodes are filled in step in initData, so one list position indexes both. onCreate runs
 * setupView before initData because initData attaches the adapter to the list view.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.adapter.ProvinceAdapter;
import com.syvenia.utils.GAHandler;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡
 * 
 * @ClassName: BankProvinceActivity
 */
public class BankProvinceActivity extends Activity{
	private ListView lvBankProvince;
	/**
	 * Display names; the adapter shows this list.
	 */
	private ArrayList<String> provinces = new ArrayList<String>();
	/**
	 * Codes kept at the same positions as their names in provinces.
	 */
	private ArrayList<String> provinceCodes = new ArrayList<String>();
	private ProvinceAdapter provinceAdapter;
	private String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_province);
		setupView();
		initData();
		setLisitener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("选择省份界面");
	}

	private void setLisitener() {
		lvBankProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VdsAgent.onItemClick(this, parent, view, position, id);
					Intent intent = new Intent(BankProvinceActivity.this, BankCityActivity.class);
					// The mode comes from this activity's own Intent and is forwarded so the city
					// screen knows its caller.
					intent.putExtra("mode", getIntent().getStringExtra("mode"));
					intent.putExtra("province", provinces.get(position));
					intent.putExtra("provinceCode", provinceCodes.get(position));
					startActivity(intent);
			}
		});
	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void textBack(View v) {
		finish();
	}

	/**
	 * 
	 * 初始化数据源
	 */
	private void initData() {
		// Expects a JSON array of objects, each with "name" and "code".
		String sJson = readStream(getResources().openRawResource(R.raw.city_province)).trim();
		try {
			JSONArray jsonArray = new JSONArray(sJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Despite the variable name, this is the province name.
				String city = jsonObject.getString("name");
				String code = jsonObject.getString("code");
				provinces.add(city);
				provinceCodes.add(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		provinceAdapter = new ProvinceAdapter(getApplicationContext(), provinces);
		lvBankProvince.setAdapter(provinceAdapter);
	}
	
	private void setupView() {
		lvBankProvince = (ListView) findViewById(R.id.lvBankProvince);
	}
	
	private String readStream(InputStream is) {
		try {
			// The buffer is sized by available() and filled with a single read, then decoded as
			// UTF-8.
			byte[] buf = new byte[is.available()];
			is.read(buf);
			String res = new String(buf, "utf-8");
			is.close();
			return res;
		} catch (Exception e) {
			// Any read or decode error yields an empty string instead of an exception.
			return "";
		}
	}

}
