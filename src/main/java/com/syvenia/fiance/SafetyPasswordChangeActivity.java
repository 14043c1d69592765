/*
 * Runs a three-step flow for replacing the account's security question and answer: step 0 checks
 * the current answer, step 1 sends a new question and answer, and step 2 shows success and closes
 * the screen. onCreate reads the saved question id from the "syvenia" preferences, builds the step
 * views and queues a query request, with the loading view shown. next() dispatches on currentStep
 * and queues one request per step, each built with a callback object that receives this activity.
 * The package-visible fields (currentStep, requesting, selectedQid, problemList and the views) are
 * the state those callbacks and listeners share with this class. The step-0 answer is kept in
 * securityAnswer because step 1 sends it again next to the new answer.
 */
package com.syvenia.fiance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyPasswordChangeActivity extends BaseActivity {
	TextView securityQidText;
	private ClearEditText oldAnswerEdit;
	private String securityAnswer;
	private LinearLayout infoKeepLayout;
	private Button submitButton;
	/**
	 * Identifier passed to pausePage and resumePage so the base class can tell which screen paused
	 * or resumed.
	 */
	private final String pageName = "SafetyPasswordChangeActivity";
	/**
	 * Id of the question currently stored for the user, or empty if none was saved. It is sent as
	 * securityQid when checking and as oldSecurityQid when changing.
	 */
	String savedSecurityQid;
	String username;
	PopupWindow spinnerPopup;
	ListView problemListView;
	TextView questionSpinnerView;
	ProblemAdapter problemAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_password_change);// 加载xml
		loadingView = CommonUtils.createLoadingView(this);
		SharedPreferences prefs = getSharedPreferences("syvenia",
				MODE_PRIVATE);
		savedSecurityQid = prefs.getString("securityQid", "");
		username = prefs.getString("username", "");
		prefsEditor = prefs.edit();
		submitButton = (Button) findViewById(R.id.safety_password_change_btn);
		securityQidText = (TextView) findViewById(R.id.safety_password_change_securityqid_tv);
		oldAnswerEdit = (ClearEditText) findViewById(R.id.safety_password_change_securityans_et);
		newAnswerEdit = (ClearEditText) findViewById(R.id.safety_password_change_newsecurityans_et);
		questionSpinnerView = (TextView) findViewById(R.id.safety_password_change_securityqid_sp);

		// Container whose background image is swapped per step by showStep.
		infoKeepLayout = (LinearLayout) findViewById(R.id.registr_info_keep_ll);
		keep3Text = (TextView) findViewById(R.id.safety_password_change_keep3);
		problemList = new ArrayList<String>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View spinnerLayout = inflater.inflate(R.layout.spinner_view, null);
		problemListView = (ListView) spinnerLayout
				.findViewById(R.id.spinner_view_lv);
		// 测量后，获得spinner的宽高
		questionsLoaded = false;
		// spinnerLayout is inflated without a parent, so the pre-draw listener on the question
		// label is what receives it, along with this activity.
		securityQidText.getViewTreeObserver().addOnPreDrawListener(
				new SpinnerPreDrawListener(
						this, spinnerLayout));

		// Queued at start-up with the loading view shown. Its result is handled by QueryCallback,
		// which is given this activity.
		HttpRequest queryReq = new HttpRequest(
				"http://www.finance-app.example/", HttpMethod.GET,
				"v5_mobile/mobile/user/query.html",
				new QueryCallback(this));
		RequestManager.reset();
		RequestManager.addRequest(queryReq);
		loadingView.setVisibility(View.VISIBLE);

		// stepTextIds and stepLayoutIds are parallel arrays of three entries. Filling
		// keepTextViews and stepViews in the same order lets showStep index both lists by step
		// number.
		for (int i = 0; i < stepLayoutIds.length; i++) {
			TextView tv = (TextView) findViewById(stepTextIds[i]);
			keepTextViews.add(tv);
			View view = findViewById(stepLayoutIds[i]);
			stepViews.add(view);
		}
		// currentStep starts at 0, so the check-old-answer layout and the first background are
		// shown.
		showStep(currentStep);
		
		questionSpinnerView.setOnClickListener(new SecurityQidClickListener(this));
		problemListView.setOnItemClickListener(new ProblemItemClickListener(this));
	}

	@Override
	public void onPause() {

		super.pausePage(pageName, SafetyPasswordChangeActivity.this);
	}

	@Override
	public void onResume() {

		super.resumePage(pageName, SafetyPasswordChangeActivity.this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CommonUtils.hideKeyboard(getApplicationContext(),
					oldAnswerEdit,newAnswerEdit);
			break;

		}

		return super.onTouchEvent(event);

	}

	/**
	 * Public and takes a View, so it can serve as a layout click handler. Steps 0 and 1 always
	 * return after queuing their request, so the advanceStep call at the end is reached only from
	 * step 2, after finish().
	 */
	public void next(View view) {
		switch (currentStep) {
		case 0:
			// Blocks a second check while one is pending. Only true is ever assigned to requesting
			// in this class.
			if (requesting) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"正在验证，请稍后。。");
				return;
			}
			String securityQuestion = securityQidText.getText()
					.toString().trim();
			securityAnswer = oldAnswerEdit.getText()
					.toString().trim();
			// An empty question label means the question list has not arrived yet. In that case
			// the list is fetched instead of checking the answer.
			if (!CommonUtils.isValid(securityQuestion)) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"正在获取问题，请稍等。。");
				loadPasswordQuestion();
				return;
			}
			if (!CommonUtils.isValid(securityAnswer)) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"请输入答案");
				return;
			}
			requesting = true;
			if (requesting) {
				Map<String, String> param = new HashMap<String, String>();
				// The stored id is sent, not the label text, and the answer is sent only in
				// encrypted form.
				param.put("securityQid", savedSecurityQid);
				param.put("securityans",
						CryptoUtils.encrypt(securityAnswer));

				List<BasicNameValuePair> pairs = CommonUtils
						.toNameValuePairs(param);
				HttpRequest request = new HttpRequest(
						"http://www.finance-app.example/", HttpMethod.GET,
						"v5_mobile/mobile/user/checkPwdPro.html", pairs,
						new ResponseParser(), RequestMethod.DEFAULT,
						new CheckAnswerCallback(this));
				RequestManager.reset();
				RequestManager.addRequest(request);
				loadingView.setVisibility(View.VISIBLE);
				return;
			}
			break;
		case 1:
			if (requesting) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"正在修改，请稍后。。");
				return;
			}
			newAnswer = newAnswerEdit.getText().toString().trim();
			// selectedQid stays unset until a question is picked from the dropdown list.
			if (!CommonUtils.isValid(selectedQid)) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"请选择问题");
				return;
			}
			if (!CommonUtils.isValid(newAnswer)) {
				CommonUtils.showToast(
						SafetyPasswordChangeActivity.this,
						"请输入答案");
				return;
			}
			requesting = true;
			Map<String, String> param = new HashMap<String, String>();
			// The old question id and the step-0 answer are resent together with the new pair.
			param.put("oldSecurityQid", savedSecurityQid);
			param.put("oldSecurityans",
					CryptoUtils.encrypt(securityAnswer));
			System.out.println("问题id============"+CommonUtils.getQuestionId(selectedQid));
			// The chosen entry is turned into an id by CommonUtils.getQuestionId before it is
			// sent.
			param.put("securityQid", CommonUtils.getQuestionId(selectedQid));
			param.put("securityans", CryptoUtils.encrypt(newAnswer));

			List<BasicNameValuePair> pairs = CommonUtils
					.toNameValuePairs(param);
			HttpRequest request = new HttpRequest(
					"http://www.finance-app.example/", HttpMethod.GET,
					"v5_mobile/mobile/user/changeSecurity.html", pairs,
					new ResponseParser(), RequestMethod.DEFAULT,
					new ChangeAnswerCallback(this));
			RequestManager.reset();
			RequestManager.addRequest(request);
			loadingView.setVisibility(View.VISIBLE);
			return;

		case 2:
			// 回到安全设置界面，
			finish();
			break;
		}
		advanceStep();
	}

	/**
	 * Moves forward one step and clamps at the last step. For example, 1 becomes 2 and the success
	 * layout is shown, while 2 becomes 3 and is set back to 2 without redrawing.
	 */
	final void advanceStep() {
		currentStep++;
		if (currentStep == 3) {
			currentStep--;
		} else {
			showStep(currentStep);
		}
	}

	public void textBack(View View) {
		finish();
	}

	// 用缓存的问题列表刷新下拉列表，并显示当前的密保问题
	static void updateProblemList(SafetyPasswordChangeActivity activity) {
		// Does nothing when the cache is null or empty, so the list and the label keep their
		// previous contents.
		if (CacheObject.getInstance().getProblem() != null
				&& CacheObject.getInstance().getProblem().size() > 0) {
			activity.problemList.clear();
			System.out.println("shezhi=========" + CommonUtils.getQuestionText(activity.savedSecurityQid));
			// The label shows the text for the saved id, not a choice from the list.
			activity.securityQidText.setText(CommonUtils.getQuestionText(activity.savedSecurityQid));
			// The dropdown order follows the iteration order of the cached map.
			for (Map.Entry<String, String> entry : CacheObject.getInstance().getProblem().entrySet()) {
				activity.problemList.add(entry.getValue());
			}
			// The adapter is created on the first fill only. Later fills reuse it and notify it of
			// the change.
			if (activity.problemAdapter == null) {
				activity.problemAdapter = new ProblemAdapter(activity, activity.problemList);
				activity.problemListView.setAdapter(activity.problemAdapter);
			} else {
				activity.problemAdapter.setData(activity.problemList);
				activity.problemAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads the "securityQid" field of a JSON response. optString returns an empty string when the
	 * key is absent.
	 */
	static String parseSecurityQid(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.optString("securityQid");
	}

	/**
	 * Fetches the question list with the same reset, add and show-loading sequence used for every
	 * request here. Its result goes to QuestionCallback.
	 */
	final void loadPasswordQuestion() {
		HttpRequest request = new HttpRequest(
				"http://www.finance-app.example/", HttpMethod.GET,
				"v5_mobile/mobile/user/pwdQuestion.html",
				new QuestionCallback(this));
		RequestManager.reset();
		RequestManager.addRequest(request);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the layout at index step, turns that step's label white and leaves the other
	 * labels' colours unchanged. step must be 0 to 2 because it indexes stepBackgrounds, and
	 * advanceStep keeps it in that range.
	 */
	private void showStep(int step) {
		for (int i = 0; i < stepLayoutIds.length; i++) {
			if (step == i) {
				keepTextViews.get(i)
						.setTextColor(Color.rgb(255, 255, 255));
				stepViews.get(i).setVisibility(View.VISIBLE);
			}

			else {
				stepViews.get(i).setVisibility(View.GONE);
			}
		}
		// On the last step the button text becomes the success message, and a further press
		// reaches case 2 of next(), which finishes.
		if (step == 2) {
			submitButton.setText("修改成功，进入安全设置");
		}
		
		infoKeepLayout.setBackgroundResource(stepBackgrounds[step]);
	}
	private List<TextView> keepTextViews = new ArrayList<TextView>();
	/**
	 * Three background images, one per step, indexed by currentStep.
	 */
	private int[] stepBackgrounds = new int[] { R.drawable.xxd_app_8_01, R.drawable.xxd_app_8_02, R.drawable.xxd_app_8_03 };
	private int[] stepTextIds = new int[] { R.id.registr_keep_tv1,
			R.id.registr_keep_tv2, R.id.registr_keep_tv3 };
	private int[] stepLayoutIds = new int[] {
			R.id.safety_password_change_keep1,
			R.id.safety_password_change_keep2, R.id.safety_password_change_keep3 };
	/**
	 * Index of the visible step, from 0 to 2.
	 */
	private int currentStep = 0;
	private List<View> stepViews = new ArrayList<View>();
	TextView keep3Text;
	boolean questionsLoaded;
	String selectedQid="";
	List<String> problemList;
	ClearEditText newAnswerEdit;
	String newAnswer;
	/**
	 * Set when a check or change request is queued, so further taps only show a wait message.
	 */
	boolean requesting;
	SharedPreferences.Editor prefsEditor;
	Handler handler = new PasswordChangeHandler(this);
}
