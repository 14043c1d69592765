/*
 * Shows the customer service staff returned by a page 1 GET request in a list. A footer row lets
 * the user type another service number instead. Selection is single choice: choosing a list item
 * clears the footer's highlight, and choosing the footer clears every item's selected flag, after
 * which the adapter is refreshed. submit sends a stored or typed number either to the apply
 * endpoint or to an employee search endpoint, depending on its format.
 */
package com.syvenia.fiance;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.entity.VipApply;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestPriority;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class AuthenticationVIPActivity extends BaseActivity{
	ListView serviceListView;
	private View footerView;
	RelativeLayout otherServiceLayout;
	EditText serviceNumEditText;
	ImageView selectedImage;
	TextView otherServiceText;
	List<VipApply> vipApplyList;
	com.syvenia.adapter.CustomerServiceAdapter serviceAdapter;
	com.syvenia.data.ServiceInfo customerServiceInfo;
	private final String tagName = "AuthenticationVIPActivity";
	String pendingServiceNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_vip);
		loadingView = CommonUtils.createLoadingView(this);
		serviceListView = (ListView)findViewById(R.id.lvCustomerService);
		footerView = LayoutInflater.from(this).inflate(R.layout.custom_service_item_bottom, null);
		otherServiceLayout = (RelativeLayout)footerView.findViewById(R.id.rlOtherCustomService);
		serviceNumEditText = (EditText)footerView.findViewById(R.id.etCustomServiceNum);
		selectedImage = (ImageView)footerView.findViewById(R.id.ivSelected);
		otherServiceText = (TextView)footerView.findViewById(R.id.tvCustomService);
		serviceListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int selectedPosition, long arg3) {
				//selectedPosition等于Item.size()时说明选定的是最下方的其他选项
				if(selectedPosition == serviceListView.getCount()-1){
					for(VipApply vipApply : vipApplyList){
						vipApply.setSelected(false);
					}
					otherServiceText.setTextColor(Color.RED);
					selectedImage.setImageResource(R.drawable.xxd_checked);
				}else{
					for (int i = 0; i < vipApplyList.size(); i++) {
						if (i == selectedPosition) {
							vipApplyList.get(i).setSelected(true);
							// Picking an item also returns the footer row to black and unchecked,
							// so only one choice looks selected.
							otherServiceText.setTextColor(Color.BLACK);
							selectedImage.setImageResource(R.drawable.xxd_checkbox);
						} else {
							vipApplyList.get(i).setSelected(false);
						}
					}
					
				}
				serviceAdapter.notifyDataSetChanged();
			}
		});
		// Tapping the footer directly has the same effect as selecting the last list position.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				otherServiceText.setTextColor(Color.RED);
					selectedImage.setImageResource(R.drawable.xxd_checked);
				for(VipApply vipApply : vipApplyList){
					vipApply.setSelected(false);
				}
				serviceAdapter.notifyDataSetChanged();
			}
		});
		serviceListView.addFooterView(footerView);
		Map<String,String> params = new HashMap<String,String>();
		params.put("page", "1");
		List<BasicNameValuePair> serviceNumPairs = CommonUtils.toNameValuePairs(params);
		String url = "v5_mobile/mobile/personal/vipQueryService.html";
		HttpRequest vipServiceRequest = new HttpRequest(
			"http://www.lending.example/", RequestMethod.GET, url, serviceNumPairs, new ResponseParser(),RequestPriority.NORMAL, new VipServiceListCallback(this));
		RequestManager.getInstance();RequestManager.add(vipServiceRequest);loadingView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Shared by the apply and search calls. rUrl is also given to the callback so it can tell
	 * which endpoint answered.
	 */
	public final void requestVipService(String serviceNumber,String rUrl){
		Map<String,String> map = new HashMap<String, String>();
		map.put("serviceNum", serviceNumber);
		loadingView.setVisibility(View.VISIBLE);
		List<BasicNameValuePair> nameValuePairs = CommonUtils.toNameValuePairs(map);
		HttpRequest request = new HttpRequest(
			"http://www.lending.example/", RequestMethod.GET, rUrl, nameValuePairs,
				new ResponseParser(),RequestPriority.NORMAL, new VipServiceCallback(this,rUrl));
		RequestManager.getInstance();RequestManager.add(request);
	}
	@Override
	public void onPause(){
		super.pausePage(tagName,this);
	}
	@Override
	public void onResume(){
		super.resumePage(tagName,this);
	}
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null list is ignored. Otherwise a new adapter replaces the old one, so the list
			// shows only the latest result.
			case 0:
				List<VipApply> list = (List<VipApply>) msg.obj;
				if (list != null) { // 填充列表
					serviceAdapter = new com.syvenia.adapter.CustomerServiceAdapter(AuthenticationVIPActivity.this,list);
					serviceListView.setAdapter(serviceAdapter);
					serviceAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				CommonUtils.hideKeyboard(getApplicationContext(),serviceNumEditText);
			}
		return super.onTouchEvent(event);
	}
	public void textBack(View v){
		finish();
	}
	public void submit(View v){
		// A non-null pendingServiceNum takes priority, and the text box is not read at all.
		if(pendingServiceNum!=null){
			requestVipService(pendingServiceNum, "v5_mobile/mobile/personal/vipApply.html");
		}else{
			String serviceNumber = serviceNumEditText.getText().toString().trim();
			if(serviceNumber==null||"".equals(serviceNumber)){
				
				CommonUtils.showDialog("","", "提示", "请输入客服编号",this , 1, null);
			}else{
				// The anchors make find() a full match: exactly three letters followed by five
				// digits. "abc12345" goes straight to vipApply, while "abc123" or "12345" go to
				// the employee search.
				Pattern pattern = Pattern.compile("^[A-Za-z]{3}[0-9]{5}$");
				Matcher matcher = pattern.matcher(serviceNumber);
				if(matcher.find()){
					requestVipService(serviceNumber, "v5_mobile/mobile/personal/vipApply.html");
				}else{
					requestVipService(serviceNumber, "v5_mobile/mobile/personal/selectEmployeeByLikeJobNum.html");
				}
			}
		}
	}
	
}
