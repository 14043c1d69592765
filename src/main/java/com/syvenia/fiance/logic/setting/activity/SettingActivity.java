/*
 * Shows the account settings screen: the status of the login password, pay password, bank card,
 * real-name check, bound phone and VIP check, each with a row that leads to the screen that
 * changes it. On every resume it requests the user's authentication info, and onSuccess stores it
 * and refreshes the row labels. The click handler branches on that stored info and on the locally
 * saved pay password to pick the next screen or dialog. When Utils.hasDataGather is set, page
 * views and clicks are also posted as gather events through the same request path. Logging out
 * clears the saved login state and the shared caches.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankActivity;
import com.syvenia.fiance.logic.bank.activity.BankBindFirstActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.pay.activity.ShowChangePayPasswordActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.AuthenticationUsernameActivity;
import com.syvenia.fiance.logic.user.activity.AuthenticationVIPActivity;
import com.syvenia.fiance.logic.user.activity.ResetAuthticationVipActivity;
import com.syvenia.fiance.logic.user.activity.ShowBindPhoneActivity;
import com.syvenia.fiance.logic.user.activity.ShowLoginPassActivity;
import com.syvenia.fiance.logic.user.activity.ShowSettingGestureLockActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.GrowingIoHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * The activity is both the failure and success callback for every request it sends, whether a
 * user-info request or a gather post.
 */
public class SettingActivity extends xxdBaseActivity implements RequestCallbackOnFail<RequestVo>, RequestCallbackOnSuccess<RequestVo> {
	/**
	 * Screen name passed to GAHandler with each button-click event.
	 */
	private final String name = "SettingActivity";
	private TextView tv1, tv3, tv4,tv5,tv6,tv7;
	private ImageView iv5, iv7;
    /**
     * Page name placed in every gather event this screen sends, for both browse and click events.
     */
    private String xxdSetting = "设置";
	/**
	 * Starts as an empty object so the click handlers have something to query before the first
	 * response arrives; onSuccess replaces it with each response's data.
	 */
	private com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo authenticationInfo = new com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo();

	/**
	 * Runs on first show and again after any child screen returns, so the labels pick up changes
	 * made there.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestUserInfo();
		GAHandler.getInstance().sendLoadScreenEvent("设置界面");
        if (Utils.hasDataGather) {
            // 数据埋点
            String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
            String browseEvent = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdSetting, xxdSetting);
            super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, browseEvent), this, this);
        }
	}

	/**
	 * Each row starts its next screen with its own request code (1 to 7), except the pay-password
	 * change and bank-list screens, which use startActivity; the gesture-lock and set-pay-password
	 * routes both use code 1.
	 */
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btInvest:
			LogOut();
			break;
		case R.id.block1:
			if (Utils.hasDataGather) {
				String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
				String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "手势密码");
				super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
			}
			Intent intent = new Intent(this, ShowSettingGestureLockActivity.class);
			startActivityForResult(intent, 1);
			GAHandler.getInstance().sendButtonClickEvent(name, "btnToShowSettingGestureLockActivity");
			break;
		// The cached authentication info is handed to the login-password screen as an extra, so it
		// sees whatever the last response held.
		case R.id.block2:
			if (Utils.hasDataGather) {
				String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
				String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "登陆密码");
				super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
			}
			Intent intent2 = new Intent(this, ShowLoginPassActivity.class);
			intent2.putExtra("userInfo", authenticationInfo);
			startActivityForResult(intent2, 2);
			GAHandler.getInstance().sendButtonClickEvent(name, "btnToShowLoginPassActivity");
			break;
		case R.id.block3:
			if (Utils.hasDataGather) {
				String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
				String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "支付密码");
				super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
			}
			// A null or empty saved pay password means none is set, which routes to the auth-code
			// screen in set mode; otherwise the change screen opens.
			String payPass = AppConfig.getInstance().getPayPassword();
			if (payPass == null || "".equals(payPass)) {
				Intent intent3 = new Intent(this, AuthCodeActivity.class);
				intent3.putExtra("mode", "setPayPassword");
				startActivityForResult(intent3, 1);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToAuthCodeActivity");
			} else {
				Intent intent4 = new Intent(this, ShowChangePayPasswordActivity.class);
				intent4.putExtra("mode", "changePayPassword");
				intent4.putExtra("userInfo", authenticationInfo);
				startActivity(intent4);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToShowChangePayPasswordActivity");
			}
			break;
		// A non-empty bank name means a card is already bound, so this goes to the bank list, but
		// only once a pay password exists. Otherwise the real-name state gates binding: "0" shows
		// a waiting notice, "2", null or empty offers real-name entry, and any other value, such
		// as "1", goes on to the pay-password check. Example: bank name empty, state "1", pay
		// password set opens BankBindFirstActivity with code 4.
		case R.id.block4:
			if (authenticationInfo.getBankName() != null && !"".equals(authenticationInfo.getBankName())) {
				if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
					Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3, new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Intent intent = new Intent(SettingActivity.this, AuthCodeActivity.class);
							intent.putExtra("mode", "setPayPassword");
							startActivityForResult(intent, 1);
							GAHandler.getInstance().sendButtonClickEvent(name, "dialogToAuthCodeActivity");
						}

						@Override
						public void onButtonCancel() {
						}

					});
				} else {
					Intent intent5 = new Intent(this, BankActivity.class);
					startActivity(intent5);
					GAHandler.getInstance().sendButtonClickEvent(name, "btnToBankActivity");
				}

			} else {
				// Both dialogs in this branch return early, so binding is never offered while the
				// real-name check is pending or not done.
				if ("0".equals(authenticationInfo.getRealNameIspassed())) {// 实名认证步骤是否完成（0审核中1已完成
																		// 2未完成）
					Utils.showDialog("确认", "取消", "提示", "当前账户实名认证正在审核中，请等候", this, 1, null);
					return;
				} else if ("2".equals(authenticationInfo.getRealNameIspassed()) || authenticationInfo.getRealNameIspassed() == null
						|| "".equals(authenticationInfo.getRealNameIspassed())) {
					Utils.showDialog("实名认证", "取消", "提示", "抱歉！为了您的资金安全，请先实名认证，再添加银行卡。", this, 3, new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Utils.startIntent(SettingActivity.this, AuthenticationUsernameActivity.class);
							GAHandler.getInstance().sendButtonClickEvent(name, "dialogToAuthenticationUsernameActivity");
						}

						@Override
						public void onButtonCancel() {
						}

					});
					return;
				}
				// Reached only when the real-name state is neither "0", "2", null nor empty;
				// binding still needs a pay password, else the dialog offers to set one.
				String payPassword = AppConfig.getInstance().getPayPassword();
				if (payPassword != null && !"".equals(payPassword)) {
					if (Utils.hasDataGather) {
						String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
						String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "我的银行卡");
						super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
					}
					Intent intent6 = new Intent(this, BankBindFirstActivity.class);
					startActivityForResult(intent6, 4);
				} else {
					Utils.showDialog("确认", "取消", "提示", "当前账号尚未进行设置支付密码，不能绑定银行卡，是否要设置支付密码？", this, 0, new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Intent intent7 = new Intent(SettingActivity.this, AuthCodeActivity.class);
							intent7.putExtra("mode", "setPayPassword");
							startActivityForResult(intent7, 1);
							GAHandler.getInstance().sendButtonClickEvent(name, "dialogToAuthCodeActivity");
						}

						@Override
						public void onButtonCancel() {
						}

					});
				}
			}
			break;
		// Rows already verified ("1") do nothing on tap. Any other state opens the entry screen,
		// and the gather event is sent only on that path.
		case R.id.block5:
			if (!"1".equals(authenticationInfo.getRealNameIspassed())) {
				Intent intent8 = new Intent(this, AuthenticationUsernameActivity.class);
				startActivityForResult(intent8, 5);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToAuthenticationUsernameActivity");
                if (Utils.hasDataGather) {
                    String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
                    String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "实名认证");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
                }
			}
			break;
		// The click gather event is sent before the branch, so it is recorded whichever screen
		// opens.
		case R.id.block6:
			if (Utils.hasDataGather) {
				String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
				String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "绑定手机");
				super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
			}
			// Only a mobile state of "1" counts as bound and opens the view screen with the info
			// object; any other value opens the auth-code screen in BindPhone mode.
			if (authenticationInfo != null && "1".equals(authenticationInfo.getMobileIspassed())) {
				Intent intent9 = new Intent(this, ShowBindPhoneActivity.class);
				intent9.putExtra("userinfo", authenticationInfo);
				startActivityForResult(intent9, 6);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToShowBindPhoneActivity");
			} else {
				Intent intent10 = new Intent(this, AuthCodeActivity.class);
				intent10.putExtra("mode", "BindPhone");
				startActivityForResult(intent10, 6);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToAuthCodeActivity");
			}
			break;
		case R.id.block7:
			if (Utils.hasDataGather) {
				String defaultEvent = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSetting);// 默认数据
				String onClickEvent = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdSetting, "VIP认证");
				super.getDataFromServer(super.getRequestParams().getGather(defaultEvent, onClickEvent), this, this);
			}
			// A VIP state other than "1" opens the VIP entry screen. For a verified VIP, vipUpdate
			// "0" allows a reset, and anything else shows the no-specialist message.
			if (!"1".equals(authenticationInfo.getVipIspassed())) {
				Intent intent11 = new Intent(this, AuthenticationVIPActivity.class);
				startActivityForResult(intent11, 7);
				GAHandler.getInstance().sendButtonClickEvent(name, "btnToAuthenticationVIPActivity");
			} else {
				if ("0".equals(authenticationInfo.getVipUpdate())) {
					Intent intent12 = new Intent(this, ResetAuthticationVipActivity.class);
					// Server name and service number are joined with no separator, e.g. "A" and
					// "12" give "A12", matching the label built in setTextByUserInfo.
					intent12.putExtra("vipServerNmae", authenticationInfo.getVipServerName() + authenticationInfo.getServiceNum());
					startActivityForResult(intent12, 7);
					GAHandler.getInstance().sendButtonClickEvent(name, "btnToResetAuthticationVipActivity");
				} else {
					Utils.showDialog(Utils.Button_type_sure, getResources().getString(R.string.no_binding_ginance_specialist), this, false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The TextView and ImageView fields are only valid after this runs; setTextByUserInfo writes
	 * to them.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.setting);
		setTitleContent(getString(R.string.setting));
		tv1 = (TextView) findViewById(R.id.tv1);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		iv5 = (ImageView) findViewById(R.id.iv5);
		iv7 = (ImageView) findViewById(R.id.iv7);
	}

	/**
	 * Each of the seven rows and the logout button is wired to this activity, whose clicks reach
	 * onClickEvent by view id.
	 */
	@Override
	protected void initListener() {
		findViewById(R.id.block1).setOnClickListener(this);
		findViewById(R.id.block2).setOnClickListener(this);
		findViewById(R.id.block3).setOnClickListener(this);
		findViewById(R.id.block4).setOnClickListener(this);
		findViewById(R.id.block5).setOnClickListener(this);
		findViewById(R.id.block6).setOnClickListener(this);
		findViewById(R.id.block7).setOnClickListener(this);
		findViewById(R.id.btInvest).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void processLogic() {

	}

	/*
	 * 退出登录
	 */
	private void LogOut() {
		// Logout happens only after the user confirms; cancel leaves every saved value untouched.
		Utils.showDialog("", "", "提示", "您确认要退出该账号?", this, 0, new MyDialogInterface() {

			@Override
			public void onButtonSure() {
				// Records the logout method as "6" with GrowingIoHandler.
				GrowingIoHandler.getInstance().setLoginOut("6");// 退出登陆的方式
                // Writes the current user name back so it survives the user-info wipe below, while
                // the login flag, gesture-lock flag and password are cleared.
                AppConfig.getInstance().saveUserName(AppConfig.getInstance().getUserName());
                AppConfig.getInstance().saveUserLogin(false);
                AppConfig.getInstance().saveGestureLook(false);
                AppConfig.getInstance().savePass("");
                AppConfig.getInstance().cleanUserInfoSP();
                Utils.userId = "";
                // Static and singleton caches are reset so that the next account does not see the
                // previous user's image, prizes, authentication info or bank cards.
                CacheObject.ImgUrl = "";
                CacheObject.getInstance().setPrizesbanner(null);
                CacheObject.getInstance().setPrizes(null);
                CacheObject.bean = null;
                CacheObject.getInstance().setAuthenticationInfo(null);
                CacheObject.getInstance().setStates(null);
                CacheObject.getInstance().setSelectcoupon(null);
                CacheObject.getInstance().setBakns(null);
				// Runs last, after all state is cleared, so nothing that starts next reads the old
				// session.
				Utils.cleanActivity(SettingActivity.this);
			}

			@Override
			public void onButtonCancel() {

			}

		});
	}

	/**
	 * Derives each label from two sources. The login and pay password rows read the locally saved
	 * values, while the other rows read the latest server response. A null or empty value shows
	 * "未设置" in every row that checks for it.
	 */
	private void setTextByUserInfo() {
		String pass = AppConfig.getInstance().getPass();
		if (pass == null || "".equals(pass)) {
			tv1.setText("未设置");
		} else {
			tv1.setText("已设置");
		}
		String payPass = AppConfig.getInstance().getPayPassword();
		if (payPass == null || "".equals(payPass)) {
			tv3.setText("未设置");
		} else {
			tv3.setText("已设置");
		}
		if (authenticationInfo.getBankName() == null || "".equals(authenticationInfo.getBankName())) {
			tv4.setText("未设置");
		} else {
			tv4.setText("已设置");
		}
		// Real-name states map as "1" to name plus ID number with the arrow icon hidden, "2" to
		// not passed and "0" to pending; null or any other value shows not verified.
		if ("1".equals(authenticationInfo.getRealNameIspassed())) {// 实名认证步骤是否完成（0审核中1已完成
																	// 2未完成）
			tv5.setText(authenticationInfo.getRealName() + "(" + authenticationInfo.getIdCardNo() + ")");
			iv5.setVisibility(View.GONE);
		} else if ("2".equals(authenticationInfo.getRealNameIspassed())) {
			tv5.setText("认证未通过");
		} else if ("0".equals(authenticationInfo.getRealNameIspassed())) {
			tv5.setText("认证申请中");
		} else {
			tv5.setText("未认证");
		}
		if ("1".equals(authenticationInfo.getMobileIspassed())) {
			tv6.setText(authenticationInfo.getMobileNum());
		} else {
			tv6.setText("未设置");
		}
		// VIP states map as "1" to the specialist label, "0" to pending, and anything else to not
		// verified.
		if ("1".equals(authenticationInfo.getVipIspassed())) {
			tv7.setText("专属理财人员:" + authenticationInfo.getVipServerName() + authenticationInfo.getServiceNum());
		} else if ("0".equals(authenticationInfo.getVipIspassed())) {
			tv7.setText("审核中");
		} else {
			tv7.setText("未认证");
		}
	}

	/**
	 * Failures are ignored, so the labels and authenticationInfo keep their previous values.
	 */
	@Override
	public void onFail(RequestVo arg0, String arg1, int arg2) {

	}

	/**
	 * Every successful response, gather posts included, lands here; its data is cast to
	 * UserAuthenticationInfo and replaces the cached object before the labels refresh.
	 */
	@Override
	public void onSuccess(RequestVo requestVo, ResponseEntity responseVo) {
		authenticationInfo = (com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo) responseVo.getData();
		setTextByUserInfo();
	}

	/*
	 * 请求个人信息
	 */
	private void requestUserInfo() {
		// The response comes back through onSuccess, which is where authenticationInfo and the
		// labels get updated.
		super.getDataFromServer(super.getRequestParams().getUserInfo(), this, this);
	}

}
