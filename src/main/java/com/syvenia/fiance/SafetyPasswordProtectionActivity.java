/*
 * Lets a user set a security question and answer. onCreate queues a fetch of the question list and
 * registers a dropdown built from a separately inflated list view. updateProblemList fills that
 * list from CacheObject and preselects the first question. submit() sends the chosen question's id
 * with the encrypted answer, and SubmitCallback receives the result. The submitting flag is
 * package-visible state shared with the callback and listener objects, which are all given this
 * activity.
 */
package com.syvenia.fiance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvenia.adapter.ProblemAdapter;
import com.syvenia.net.HttpMethod;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SafetyPasswordProtectionActivity extends BaseActivity {
	private ClearEditText answerEdit;
	TextView questionText;
	ListView problemListView;
	/**
	 * Text of the chosen question. It is converted to an id only at submit time.
	 */
	String selectedQuestion;
	String answer;
	boolean questionsLoaded;
	/**
	 * Set when a submit is queued. Only true is assigned in this class, so further taps show a
	 * wait message.
	 */
	boolean submitting;
	SharedPreferences.Editor prefsEditor;
	String securityGrade;
	private final String pageName="SafetyPasswordProtectionActivity";
	/**
	 * Taken from the "is" intent extra, false when absent.
	 */
	boolean fromIntentFlag;
	PopupWindow spinnerPopup;
	ProblemAdapter problemAdapter;
	List<String> problemList;
	Handler handler = new ProtectionHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_password_protection);
		loadingView = CommonUtils.createLoadingView(this);
		SharedPreferences prefs = getSharedPreferences("syvenia",
				MODE_PRIVATE);
		// Read from preferences with an empty-string default.
		securityGrade = prefs.getString("securityGrade", "");
		prefsEditor = prefs.edit();
		problemList=new ArrayList<String>();
		LayoutInflater inflater = LayoutInflater.from(this);
		questionText = (TextView) findViewById(R.id.safety_password_protection_sp);
		View spinnerLayout = inflater.inflate(R.layout.spinner_view, null);
		problemListView = (ListView) spinnerLayout
				.findViewById(R.id.spinner_view_lv);
		
		// 测量后，获得spinner的宽高
		questionsLoaded = false;
		// The unattached spinnerLayout reaches the pre-draw listener of the question label, as in
		// the change screen.
		questionText.getViewTreeObserver().addOnPreDrawListener(
				new ProtectionPreDrawListener(
						this, spinnerLayout));
		fromIntentFlag = getIntent().getBooleanExtra("is", false);
		answerEdit=(ClearEditText) findViewById(R.id.safety_password_protection_ed);
		// The question list is requested at creation, so the dropdown can fill as soon as
		// ProtectionQuestionCallback receives the list.
		HttpRequest queryReq = new HttpRequest(
				"http://www.finance-app.example/", HttpMethod.GET,
				"v5_mobile/mobile/user/pwdQuestion.html",
				new ProtectionQuestionCallback(this));
		RequestManager.reset();
		RequestManager.addRequest(queryReq);
		loadingView.setVisibility(View.VISIBLE);
		
		questionText.setOnClickListener(new SpinnerClickListener(this));
		problemListView.setOnItemClickListener(new ProtectionItemClickListener(this));
	}

	// 用缓存的问题列表刷新下拉列表，默认选中第一个问题
	static void updateProblemList(SafetyPasswordProtectionActivity activity) {
		// With a null or empty cache nothing changes, and selectedQuestion keeps its previous
		// value.
		if (CacheObject.getInstance().getProblem() != null
				&& CacheObject.getInstance().getProblem().size() > 0) {
			activity.problemList.clear();
			for (Map.Entry<String, String> entry : CacheObject.getInstance().getProblem().entrySet()) {
				activity.problemList.add(entry.getValue());
			}
			// The first entry is the default choice. The size check above guarantees index 0
			// exists.
			activity.selectedQuestion = activity.problemList.get(0);
			activity.questionText.setText(activity.selectedQuestion);
			// The adapter is created once and then only refreshed.
			if (activity.problemAdapter == null) {
				activity.problemAdapter = new ProblemAdapter(activity, activity.problemList);
				activity.problemListView.setAdapter(activity.problemAdapter);
			} else {
				activity.problemAdapter.setData(activity.problemList);
				activity.problemAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onPause() {
		
	      super.pausePage(pageName,SafetyPasswordProtectionActivity.this);
	}
	@Override
	public void onResume() {
		
		super.resumePage(pageName, SafetyPasswordProtectionActivity.this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtils.hideKeyboard(getApplicationContext(), answerEdit);
			break;

		}

		return super.onTouchEvent(event);

	}
	/**
	 * Public and takes a View, so a layout can bind it as a click handler. The answer is trimmed
	 * and checked before any request is built.
	 */
	public void submit(View view) {
		if (submitting) {
			CommonUtils.showToast(SafetyPasswordProtectionActivity.this, "正在提交，请稍后。。");
			return;
		}
		answer=answerEdit.getText().toString().trim();
		if (!CommonUtils.isValid(answer)) {
			CommonUtils.showToast(
					SafetyPasswordProtectionActivity.this, "请输入答案");
			return;
		}
		// Set before queuing, so a tap while the request is pending is rejected by the check at
		// the top.
		submitting = true;
		Map<String, String> param = new HashMap<String, String>();

		// The displayed question text is turned into its id by CommonUtils.getQuestionId.
		param.put("securityQid", CommonUtils.getQuestionId(selectedQuestion));
		param.put("securityans", CryptoUtils.encrypt(answer));
		List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(param);
		HttpRequest request = new HttpRequest(
				"http://www.finance-app.example/", HttpMethod.GET,
				"v5_mobile/mobile/user/addSecurity.html", pairs, new ResponseParser(),
				RequestMethod.DEFAULT, new SubmitCallback(this));
		RequestManager.reset();
		RequestManager.addRequest(request);
		loadingView.setVisibility(View.VISIBLE);

	}

	public void textBack(View View) {
		finish();

	}
	
}
