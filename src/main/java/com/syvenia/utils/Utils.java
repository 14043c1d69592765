/*
 * Collects static helpers used across an Android finance app: toasts and dialogs, a loading
 * spinner, password and input checks, JSON field lookups, unit conversions, image downscaling,
 * in-app broadcasts, and an idle-logout timer. Much of it shares mutable static state rather than
 * passing objects around. The shared Toast in _toast is reused by every setToast call. The
 * isShowingDialog flag lets only one guarded dialog show at a time. The fields last_time,
 * timerFlag and exipInterface link startTimer, cancelTimer and the Handler that fires the logout
 * callback. compressInputStream reads screen_w and screen_h, so they should hold the real screen
 * size before it runs.
 */
package com.syvenia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.GestureLockActivity;
import com.syvenia.httprequest.APIService;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.view.ExipLogInterface;
import com.syvenia.view.MyDialogInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import xxd.base.utils.DeviceUtil;
import xxd.base.utils.VerifyUtil;

/**
 * 自定义一个工具类
 */
public class Utils {

	/** 存放客户端的目录名 **/
	public static final String appFile = "/syvenia/";
	/** 存放客户端临时下载图片目录 **/
	public static final String imgFiles = appFile + "/imgs/";
	/** 存放用户头像路径 **/
	public static final String userHeadFile = imgFiles + "userHead.jpg";
	/** 存放客户端的SharedPreferences文件的名称目录 **/
	public static final String SP_NAME = "syvenia";
	/** 存放保存用户图片、文件的路径 **/
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/syvenia";
	/** 下载图片文件夹 **/
	public static final String FILE_IMG = "/imgs";

	/** 回调成功 **/
	public static final int CALL_BACK_SUCCESS = 200;
	/** 回调失败 **/
	public static final int CALL_BACK_FAILURE = 100;
	/** 正则表达式手机验证 **/
	public static final String PHONE = "^(13|15|17|18|14)[0-9]{9}$";
	/** 请求服务器失败的消息内容 **/
	public static final String SERVICE_FAILURE = "{code:-100,info:网络异常}";
	/** 网络不给力的,返回值 **/
	public static final String SERVICE_CODE_FAILURE = "{code:-100,info:网络不给力，请检测手机网络设置！}";
	/** 广播Action的标识 **/
	public static final String BROADRECEIVER = "syvenia.BroadReceiver";
	/** URL文件目录 **/
	public static final String FILE_URL = "/urls";
	/** URL文件后缀 **/
	public static final String FILE_URL_NEAM = ".txt";
	/** 对话框标题 **/
	private static String title;
	/** 存储用户ID **/
	public static String userId;
	/** Toast 对象 **/
	public static Toast _toast;
	/** 字体的颜色:白色 对象 **/
	public static final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(255, 255, 255));

	private static boolean isflag;

	/**
	 * Created lazily by getTime and reused afterwards; each call resets it with setToNow, so it
	 * only ever holds the time of the latest call.
	 */
	private static Time time2;

	/** 手机的屏幕宽度 **/
	public static int screen_w = 800;
	/** 手机的屏幕高度 **/
	public static int screen_h = 480;
	/** 底部控件的高度 **/
	public static int bottom_menu_h = 0;
	/** 是否跳转Launcher的标记 **/
	public static boolean isToLancuher = false;
	/** 注册与登录成功的标记 **/
	public static boolean isRegisterOrMoney = true;

	public static boolean hasDataGather = true;
	
	/** 测试代替dailearing **/
	public static boolean isTestDailearning = true;

	/**
	 * Shared BankInfo holder; it starts as null and this class never assigns it, so any value
	 * comes from elsewhere.
	 */
	public static BankInfo bank = null;

	/******************************友盟统计******************************************/
	/** 首页轮播广告栏点击量 **/
	public static final String UMENG_XXDAPP_HOME_ACTIVITY = "xxdapp_home_activity";
	/** 注册查看协议和立即注册的次数 **/
	public static final String UMENG_XXDAPP_HOME_REGISTER = "xxdapp_home_register";
	/** 注册按钮单独统计 **/
	public static final String UMENG_XXDAPP_REGISTER_EVENT = "xxdapp_register_event";
	/** 首页月月盈点击量 **/
	public static final String UMENT_XXDAPP_HOME_XPLAN = "xxdapp_home_xplan";
	/** 提交统计数据 **/
	public static final String UMENG_XXDAPP_EVENT_HOME = "xxdapp_event_home";
	/** 首页高收益的点击量 **/
	public static final String UMENT_XXDAPP_HOME_HIGHINCOME = "xxdapp_home_highincome";
	/** 短期新手标的点击量 **/
	public static final String UMENT_XXDAPP_HOME_SHORT = "xxdapp_home_short";
	/** 小额投资点击量 **/
	public static final String UMENT_XXDAPP_HOME_SMALLMONEY = "xxdapp_home_smallmoney";
	/** 查看全部投票的次数 **/
	public static final String UMENG_XXDAPP_DETAIL_VOTE_ALL = "xxdapp_detail_vote_all";
	/** 投票事件 **/
	public static final String UMENG_XXDAPP_VOTE_EVENT = "xxdapp_vote_event";
	/** 查看充值协议的次数 **/
	public static final String UMENG_XXDAPP_DETAIL_RECHARGE = "xxdapp_detail_recharge";
	/** 广告语默认是否显示 **/
	public static final String UMENT_XXDAPP_ADVERTISE__STRING = "advertise__string";
	/** 是否展示广告活动页面的开关 **/
	public static final String UMENT_XXD_APP_ADVERTISE_SWITCH = "xxd_app_advertise_switch";
	/** 是否展示笑点活动页面的开关 **/
	public static final String UMENT_XXD_APP_XDCLICK_SWITCH = "xxd_app_xdclick_switch";
	/**
	 * 后台返回签名的验证与否的开关
	 */
	public static final String UMENT_XXD_RESPONSE_SIGN = "xxd_response_sign";
	/** 判断是否展示日日盈开关 **/
	public static final String UMENT_XXDAPP_SHOW_DAYDAIGAIN_SWITCH = "show_daydaygain_switch";
	/** 是否展示月月盈专享标投资详情的开关 **/
	public static final String UMENT_XXD_SHOW_YUANBAO_INVEST_DETAIL_SWITCH = "show_yuanbao_invest_detail_switch";
	/** 是否展示红包 **/
	public static final String UMENT_XXDAPP_NEW_RED_ENVELOP = "show_android_new_red_envelop";
	/** 月月盈详情 **/
	public static final String UMENT_XXDAPP_EVENT_MONTH_DETAIL = "xxdapp_event_xplan_detail";
	/** 广告点击 **/
	public static final String UMENG_XXDAPP_AD_CLICK = "xxdapp_ad_click";
	/** 展示连连充值开关 **/
	public static final String UMENT_XXDAPP_ONLINE_LIANLIANPAY_MONEY = "xxdapp_online_lianlianpay_money";
	/** 节假日活动开关 **/
	public static final String UMENT_XXDAPP_HOLIDAY_ACTIVITY_SWITCH = "holiday_activity_switch";
	/** 红包活动时间开关 **/
	public static final String UMENT_XXDAPP_RED_ENVELOP_ACTIVITY_TIME = "red_envelop_activity_time";
	
	/** 冻结展开开关 **/
	public static final String UMENT_XXDAPP_FREEZE_EXPANDABLE = "freeze_expandable";

	/********************************
	 * 新版APP
	 **************************************/
	/** 月月盈成功进入列表 **/
	public static final String UMENT_XXDAPP_EVENT_JOIN_MONTH_GAIN_SUCCESS = "xxdapp_event_join_month_gain_success";
	/** 查看月月盈详情 */
	public static final String UMENT_XXDAPP_EVENT_XPLAN_DETAIL = "xxdapp_event_xplan_detail";
	/** 查看月月盈列表 */
	public static final String UMENT_XXDAPP_EVENT_XPLAN_LIST = "xxdapp_event_xplan_list";
	/** 月月盈投资开始 */
	public static final String UMENT_XXDAPP_EVENT_XPLAN_VOTE = "xxdapp_event_xplan_vote";
	/** 月月盈投资成功 */
	public static final String UMENT_XXDAPP_EVENT_XPLAN_VOTE_SUCCESS = "xxdapp_event_xplan_vote_success";
	/** 查看投标详情 */
	public static final String UMENT_XXDAPP_EVENT_DETAIL = "xxdapp_event_detail";
	/** 投标开始 */
	public static final String UMENT_XXDAPP_EVENT_VOTE = "xxdapp_event_vote";
	/** 投标成功 */
	public static final String UMENT_XXDAPP_EVENT_BID_VOTE_SUCCESS = "xxdapp_event_bid_vote_success";
	/** 投标项目-标列表 */
	public static final String UMENT_XXDAPP_EVENT_BID_LIST = "xxdapp_event_bid_list";
	/** 查看标的借款协议 */
	public static final String UMENT_XXDAPP_EVENT_BORROW_PROTOCOL = "xxdapp_event_borrow_protocol";
	/** 查看元宝投标详情 */
	public static final String UMENT_XXDAPP_EVENT_YUANBAO_ALL = "xxdapp_event_yuanbao_all";
	/** 元宝投标开始 */
	public static final String UMENT_XXDAPP_EVENT_BUY_TRADE = "xxdapp_event_buy_trade";
	/** 元宝投标成功 */
	public static final String UMENT_XXDAPP_EVENT_BUY_TRADE_SUCCESS = "xxdapp_event_buy_trade_success";
	/** 转让标列表 */
	public static final String UMENT_XXDAPP_EVENT_TRADELIST = "xxdapp_event_tradelist";
	/** 转让标列表的标投标详情 */
	public static final String UMENT_XXDAPP_EVENT_TRADE_DETAIL = "xxdapp_event_trade_detail";
	/** 元宝订单 */
	public static final String UMENT_XXDAPP_ENENT_YUANBAO_ORDER = "xxdapp_event_yuanbao_order";
	/** 日日盈加入开始 */
	public static final String UMENT_XXDAPP_EVENT_JOIN_DAYDAYGAIN = "xxdapp_event_join_daydaygain";
	/** 日日盈加入成功 */
	public static final String UMENT_XXDAPP_EVENT_JOIN_DAYDAYGAIN_SUCCESS = "xxdapp_event_join_daydaygain_success";
	/** 日日盈退出开始 */
	public static final String UMENT_XXDAPP_EVENT_QUIT_DAYDAYGAIN = "xxdapp_event_quit_daydaygain";
	/** 日日盈退出成功 */
	public static final String UMENT_XXDAPP_EVENT_QUIT_DAYDAYGAIN_SUCCESS = "xxdapp_event_quit_daydaygain_success";
	/** 元宝投标-确认提现 */
	public static final String UMENT_XXDAPP_EVENT_QUIT_YUANBAO = "xxdapp_event_quit_yuanbao";
	/** 元宝投标-提现成功 */
	public static final String UMENT_XXDAPP_EVENT_QUIT_YUANBAO_SUCCESS = "xxdapp_event_quit_yuanbao_success";
	/** 七天赚发起转让成功 */
	public static final String UMENT_XXDAPP_EVENT_QUIT_SEVEN_GAIN_SUCCESS = "xxdapp_event_quit_seven_gain_success";
	/** 转让新手标 */
	public static final String UMENT_XXDAPP_EVENT_TRANSFER_TRADE = "xxdapp_event_transfer_trade";
	/** 撤销转让新手标 */
	public static final String UMENT_XXDAPP_EVENT_UNDO_TRANSFER_TRADE = "xxdapp_event_undo_transfer_trade";
	/** 修改银行 */
	public static final String UMENT_XXDAPP_EVENT_MODIFY_BANK_ALERT = "xxdapp_event_modify_bank_alert";
	/** 修改银行修改成功 */
	public static final String UMENT_XXDAPP_MODIFY_BANK_ADDRESS_SUCCESS = "xxdapp_modify_bank_address_success";

	/** 是否正在显示对话框 **/
	public static boolean isShowingDialog = false;

	/** AlertDialog **/

	public static Dialog dialog;

	/** 按钮提示弹出窗类型 **/
	public static final int Button_type_all = 0;
	/**
	 * These are the values for the type argument of the showDialog overloads. Each switch case
	 * there decides which of the OK and cancel buttons are visible and what label the OK button
	 * gets. The six-argument overload handles only the first two values.
	 */
	public static final int Button_type_sure = 1;
	public static final int Button_type_cancel = 2;
	public static final int Button_type_xuan = 3;
	public static final int Button_type_confirm = 4;
	public static final int Button_type_relogin = 5;

	/**
	 * Builds an "hour:minute" string without zero padding, so 9:05 gives "9:5" and 14:30 gives
	 * "14:30".
	 */
	public static String getTime() {
		if (time2 == null) {
			time2 = new Time();
		}
		time2.setToNow();
		String thisTime = String.valueOf(time2.hour) + ":" + String.valueOf(time2.minute);
		byte bt[] = null;
		try {
			// getBytes uses the platform charset and the bytes are decoded again as UTF-8. The
			// text holds only ASCII digits and a colon, so the round trip returns the same string.
			// UTF-8 must be supported on every Java platform, so the empty fallback below is not
			// expected to run.
			bt = thisTime.getBytes();
			return new String(bt, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 使用DES算法以加密模式处理数据，传入一个字节数组及密码key */
	public static byte[] encrypt(byte[] datasource, String password) throws Exception {
		// A fresh SecureRandom is passed to init on every call, and the key comes from the
		// password's default-charset bytes. DESKeySpec reads only the first 8 bytes and throws
		// InvalidKeyException when there are fewer. The "DES" transformation names no mode or
		// padding, so the provider's defaults apply, and the decrypting side must use the same
		// ones.
		SecureRandom random = new SecureRandom();
		DESKeySpec desKey = new DESKeySpec(password.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
		return cipher.doFinal(datasource);
	}

	/** 添加一个初始隐藏、持续转动的加载控件 **/
	public static View initRotateAnimation(Activity activity) {
		// The spinner layout is inflated with no parent and laid over the whole activity content
		// at MATCH_PARENT size. It starts as GONE, so the caller shows and hides it through the
		// returned View.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View loding = inflater.inflate(R.layout.loding, null);
		loding.setVisibility(View.GONE);
		ImageView iv = (ImageView) loding.findViewById(R.id.loding_iv);
		activity.addContentView(loding, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearInterpolator lin = new LinearInterpolator();
		// The pivot is the image centre (0.5 of its own width and height). One full turn takes
		// 1000 ms, and the linear interpolator keeps the speed steady instead of easing at the
		// start and end of each turn.
		RotateAnimation am = new RotateAnimation(0, +360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		am.setDuration(1000);
		am.setRepeatCount(Animation.INFINITE);
		am.setRepeatCount(Animation.INFINITE);
		am.setInterpolator(lin);
		// The animation is attached and started at once, even while the view is hidden, so the
		// spinner is already turning when the caller makes it visible.
		iv.setAnimation(am);
		am.startNow();

		return loding;
	}

	// 多盟统计
	public static void bankBinding(Context context) {
		// The stored bank-binding flag serves as a "done once" marker. requestDomob sets it, so
		// once it is true this method never sends again while that value stays stored.
		boolean isBinding = AppConfig.getInstance().getBankBinding();
		if (!isBinding) {
			// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
			// other config value turns the report off.
			String str = OnlineConfigAgent.getInstance().getConfigParams(context, "statics_domeng_switch");
			boolean is = Boolean.parseBoolean(str);
			if (DeviceUtil.getChannel(MyApplication.getInstance()).equals("多盟") && is) {
				requestDomob(context);
			}
		}
	}

	public static void requestDomob(Context context) {
		// The flag is saved before the request goes out, so it counts as done even when the post
		// later fails. A quick second call is skipped too.
		AppConfig.getInstance().saveBankBing(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", "com.syvenia.fiance");
		map.put("platform", "android");
		map.put("ifa", DeviceUtil.getUUID(MyApplication.getInstance()));
		// Both callbacks are empty, so the result of this post is ignored.
		APIService.getInstance().post("v5_mobile/mobile/domob/domob.html", map, new RequestResultCallBack() {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}

	/**********
	 * <dd>将全角的符号转换成半角符号
	 **********/
	public static String ToDBC(String input) {
		// Each char is converted in place, and chars outside the handled ranges are copied
		// unchanged. A null input throws NullPointerException from toCharArray.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Code point 12288 is the full-width space; it becomes the ASCII space (32) and then
			// skips the range check.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width printable chars from 65281 to 65374 move down by 65248. For example,
			// full-width 'Ａ' (65313) becomes 65, which is 'A'.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 启动手势密码activity <br>
	 * mode 作为模式和请求码传给手势密码界面
	 */
	public static void startGestureLockActivity(Context context, int mode) {
		// MyApplication.gestureLockActivity keeps a second lock screen from opening while one is
		// already flagged. The flag is set here, just before the launch.
		if (!MyApplication.gestureLockActivity) {
			AppConfig.initialize(context);
			String userName = AppConfig.getInstance().getUserName();
			String userPass = AppConfig.getInstance().getUserPass();

			// The lock screen starts only when a stored user name and password exist and a gesture
			// password is stored too. Otherwise the method returns silently.
			if (isStringNotNull(userName) && isStringNotNull(userPass)) {
				String pass = AppConfig.getInstance().getPass();
				if (pass == null || "".equals(pass))
					return;
				MyApplication.gestureLockActivity = true;

				// context is cast to Activity for startActivityForResult, so it must be an
				// Activity. mode is also the request code, so the result comes back to that
				// activity's onActivityResult with requestCode equal to mode.
				Intent _intent = new Intent(context, GestureLockActivity.class);

				_intent.putExtra("activity", true);
				_intent.putExtra("mode", mode);

				((Activity) context).startActivityForResult(_intent, mode);
			}

		}

	}

	/******
	 * <dd>得到当前手机的SDCard的路径
	 * 
	 * @return 结果的String
	 *******/
	public static String getSDPath() {
		// Returns the external storage root path, or an empty string when storage is not mounted.
		String path = "";
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		}
		if (sdDir != null) {
			path = sdDir.toString();
		}
		return path;
	}

	public static void cleanActivity(Context context) {
		// Sends an implicit broadcast with a bare action string. A receiver only reacts if its
		// IntentFilter holds exactly "cleanActivity". The three methods below follow the same
		// pattern with their own actions.
		Intent intent2 = new Intent("cleanActivity");
		context.sendBroadcast(intent2);
	}

	public static void cleanAccount(Context context) {
		// The action string here is "joinacctout"; it does not follow the method name.
		Intent intent2 = new Intent("joinacctout");
		context.sendBroadcast(intent2);
	}

	public static void closeApp(Context context) {
		Intent intent2 = new Intent("closeApp");
		context.sendBroadcast(intent2);
	}

	// 清除已经投资过的标的
	public static void cleanInest(Context context) {
		Intent intent1 = new Intent("cleanInvest");
		context.sendBroadcast(intent1);
	}

	/** Registers a receiver for the in-app broadcasts above so that only this app can send them. */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 on, RECEIVER_NOT_EXPORTED is passed. Apps targeting newer versions must give
		// an export flag for receivers of non-system broadcasts. Older versions use the
		// two-argument call, which has no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 对图片进行适当大小的压缩
	 */
	public static Bitmap compressInputStream(ContentResolver resolver, Uri uri) throws IOException {

		// 读取图片尺寸
		InputStream temp = resolver.openInputStream(uri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the image size, so no pixel memory is allocated. The stream
		// is then used up and closed, which is why a second stream is opened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temp, null, options);
		temp.close();

		int i = 0;
		while (true) {
			// Finds the smallest power-of-two shrink that fits both sides within screen_w by
			// screen_h. For example, 3264x2448 against 800x480 gives 1632x1224 at i=1, 816x612 at
			// i=2 and 408x306 at i=3, where the loop stops. If the size could not be read,
			// outWidth and outHeight are -1 and the loop stops at i=0.
			if ((options.outWidth >> i <= screen_w) && (options.outHeight >> i <= screen_h)) {
				break;
			}
			i += 1;
		}

		temp = resolver.openInputStream(uri);
		// With i=3 the sample size is 2^3 = 8, so the decoder keeps every eighth pixel in each
		// direction.
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(temp, null, options);
	}

	/**
	 * 按质量压缩图片，直到不超过100K
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encoding is at full quality (100), only to measure the size; the loop then
		// encodes at 100 again, then 90, 80 and so on.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// 如果压缩后的字节数大于100K，进行循环压缩
		while ((baos.toByteArray().length / 1024) > 100) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		// The final JPEG bytes are decoded into a new Bitmap with the same pixel size. Only JPEG
		// quality is lost, and the caller still owns the original image.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	/******
	 * Toast的提示
	 * 
	 * @param text
	 *            提示的内容
	 ******/
	public static void setToast(Context context, String text) {
		// Empty or null text shows nothing. The first call creates the shared Toast with that
		// call's context, and later calls just replace its text, so rapid calls update one toast
		// instead of queuing several.
		if (isStringNotNull(text)) {
			if (_toast == null) {
				_toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			_toast.setText(text);
			// _toast is declared as Toast, so this check holds whenever it is non-null, and the
			// VdsAgent.showToast branch is the one taken.
			if (!(_toast instanceof Toast))
				_toast.show();
			else
				VdsAgent.showToast((Toast) _toast);

		}
	}


	/******
	 * Toast的提示
	 * 
	 * @param text
	 *            提示的内容
	 * @param or
	 *            是否居中显示
	 ******/
	public static void setToast(Context context, String text, boolean or) {
		if (isStringNotNull(text)) {
			if (_toast == null) {
				_toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			_toast.setText(text);
			// The gravity is set on the shared toast object, so after one centred call, later
			// calls of the two-argument overload stay centred until closeToast throws the object
			// away.
			if(or){
			_toast.setGravity(Gravity.CENTER, 0, 0);
			}
			if (!(_toast instanceof Toast))
				_toast.show();
			else
				VdsAgent.showToast((Toast) _toast);
		}
	}

	/******
	 * <dd>关闭Dialog
	 * 
	 *******/
	public static void closeDialog() {
		// Only the dialog kept in the static dialog field is dismissed, and only
		// setDialogButNotFinish assigns that field. The showDialog overloads keep their dialogs in
		// locals, so this method cannot close them; when dialog is null, the flag also stays set.
		if (isShowingDialog) {
			if (dialog != null) {
				isShowingDialog = false;
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * <dd>dialog提示框,用于提示一些错误
	 * 
	 * @param str
	 *            提示内容
	 **/
	public static void setDialogButNotFinish(String str, final Activity activity) {
		// Nothing happens while another guarded dialog is flagged as showing. The dialog cannot be
		// cancelled with the back key, so the confirm button is the only way to close it.
		if (!isShowingDialog) {
			isShowingDialog = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage(str);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface di, int i) {
					VdsAgent.onClick(this, di, i);
					// Clearing the flag before dismissing lets the next guarded dialog call show.
					isShowingDialog = false;
					di.dismiss();
				}
			});
			builder.setCancelable(false);
			dialog = builder.create();
			if (!(builder instanceof AlertDialog.Builder))
				builder.show();
			else
				VdsAgent.showAlertDialogBuilder(builder);
		}
	}

	/**
	 * 
	 * @param confirm
	 * @param cancel
	 * @param title
	 * @param message
	 * @param context
	 * @param type
	 *            类型 0 全部，1：确认，2：取消，3：选择，4：我知道了，5：重新登录
	 * @param dialogInterface
	 */
	public static void showDialog(final String confirm, final String cancel, String title, String message, final Context context, int type, final MyDialogInterface dialogInterface) {
		// Calls made while isShowingDialog is true are dropped. The confirm and cancel labels are
		// used only by Button_type_xuan.
		if (!isShowingDialog) {
			final AlertDialog builder = new AlertDialog.Builder(context).create();
			// The dialog is shown before its window is changed. An AlertDialog builds its own
			// layout when first shown, so the later setContentView replaces it. A null, empty or
			// "null" message shows nothing and leaves the flag unset, although the window is still
			// set up.
			if (!isStringNull(message)) {
				isShowingDialog = true;
				if (!(builder instanceof AlertDialog))
					builder.show();
				else
					VdsAgent.showDialog((AlertDialog) builder);
			}

			builder.setCancelable(false);
			Window window = builder.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);

			// MATCH_PARENT is written into the window attributes and applied with setAttributes,
			// so the dialog fills the screen width.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 定义宽度

			window.setAttributes(lp);
			window.setContentView(R.layout.mybase_dialog);

			TextView mTvMsg = (TextView) window.findViewById(R.id.tv_name);
			LinearLayout mDialogOK = (LinearLayout) window.findViewById(R.id.dialog_button_ok);
			LinearLayout mDialogCancel = (LinearLayout) window.findViewById(R.id.dialog_button_cancel);
			TextView mTvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
			TextView mtvCancel = (TextView) window.findViewById(R.id.tv_cancel);
			View mViewCenter = window.findViewById(R.id.view_center);
			TextView mTvTitle = (TextView) window.findViewById(xxd.base.R.id.tv_title);
			// The title is made visible in both branches below. An empty title therefore shows
			// whatever text the layout puts in that view.
			mTvTitle.setVisibility(View.INVISIBLE);

			if (!isStringNull(title)) {
				mTvTitle.setText(title);
				mTvTitle.setVisibility(View.VISIBLE);
			} else {
				mTvTitle.setVisibility(View.VISIBLE);
			}

			mTvMsg.setText(message);
			switch (type) {
			case Button_type_all:
				mViewCenter.setVisibility(View.VISIBLE);
				mDialogCancel.setVisibility(View.VISIBLE);
				mDialogOK.setVisibility(View.VISIBLE);
				mDialogOK.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// The listener runs before the flag is cleared. A showDialog call made
						// from inside onButtonSure or onButtonCancel is therefore dropped by the
						// guard at the top.
						if (dialogInterface!=null) {
							dialogInterface.onButtonSure();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				mDialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
							dialogInterface.onButtonCancel();	
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				break;
			case Button_type_sure:
				mViewCenter.setVisibility(View.GONE);
				mDialogCancel.setVisibility(View.GONE);
				mDialogOK.setVisibility(View.VISIBLE);
				mDialogOK.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
							dialogInterface.onButtonSure();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				break;
			case Button_type_cancel:
				mViewCenter.setVisibility(View.GONE);
				mDialogOK.setVisibility(View.GONE);
				mDialogCancel.setVisibility(View.VISIBLE);
				mDialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
						dialogInterface.onButtonCancel();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				break;
			case Button_type_xuan:
				mViewCenter.setVisibility(View.VISIBLE);
				mDialogCancel.setVisibility(View.VISIBLE);
				mDialogOK.setVisibility(View.VISIBLE);
				// Only this case applies the caller's confirm and cancel labels; the other cases
				// keep the layout labels or fixed ones.
				mTvConfirm.setText(confirm);
				mtvCancel.setText(cancel);
				mDialogOK.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
						dialogInterface.onButtonSure();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				mDialogCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {	
						dialogInterface.onButtonCancel();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				break;
			case Button_type_confirm:
				mViewCenter.setVisibility(View.GONE);
				mDialogCancel.setVisibility(View.GONE);
				mDialogOK.setVisibility(View.VISIBLE);
				// A single OK button labelled "我知道了" ("Got it"); it reports through onButtonSure
				// like the other cases.
				mTvConfirm.setText("我知道了");
				mDialogOK.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
						dialogInterface.onButtonSure();
						}
						builder.cancel();
						isShowingDialog = false;

					}
				});
				break;
			case  Button_type_relogin:
				mViewCenter.setVisibility(View.GONE);
				mDialogCancel.setVisibility(View.GONE);
				mDialogOK.setVisibility(View.VISIBLE);
				mTvConfirm.setText("重新登录");
				mTvTitle.setVisibility(View.VISIBLE);
				// This case also replaces the caller's title with a fixed one, even when a title
				// was passed.
				mTvTitle.setText("手势密码已失效");
				mDialogOK.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (dialogInterface!=null) {
							dialogInterface.onButtonSure();
						}
						builder.cancel();

						isShowingDialog = false;
						
					}
				});
			// Types outside 0 to 5 attach no click listeners, so the buttons keep their layout
			// visibility and do nothing when clicked.
			default:
				break;
			}
		}
	}
	/**
	 * 带取消按钮的dialog
	 * @param type 0-确定和取消按钮，1-只显示确定按钮
	 * @param msg 显示的文字内容

	 * @param isCloseFlag 点击按钮后是否结束当前Activity
	 */
	public static void showDialog(int type,String msg,final Activity activity,final boolean isCloseFlag){
		// Same as the five-argument overload with no listener, so the buttons only close the
		// dialog and may finish the activity.
		showDialog(type, msg, activity, isCloseFlag, null);
	}
	/**
	 * Has the same guard and show-before-setContentView order as the overload above. Only types 0
	 * and 1 are handled; the title comes from the private static title field, not from a
	 * parameter.
	 */
	public static void showDialog(int type,String msg,final Activity activity,final boolean isCloseFlag,final MyDialogInterface listener){

		if (!isShowingDialog) {
			final AlertDialog builder = new AlertDialog.Builder(activity).create();
			if (!isStringNull(msg)) {
				isShowingDialog = true;
				if (!(builder instanceof AlertDialog))
					builder.show();
				else
					VdsAgent.showDialog((AlertDialog) builder);
			}

			builder.setCancelable(false);
			Window window = builder.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);

			lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 定义宽度

			window.setAttributes(lp);
			window.setContentView(R.layout.mybase_dialog);

			TextView mTvMsg = (TextView) window.findViewById(R.id.tv_name);
			LinearLayout mDialogOK = (LinearLayout) window.findViewById(R.id.dialog_button_ok);
			LinearLayout mDialogCancel = (LinearLayout) window.findViewById(R.id.dialog_button_cancel);
			TextView view = (TextView) window.findViewById(R.id.tv_confirm);
			TextView view1 = (TextView) window.findViewById(R.id.tv_cancel);
			View mViewCenter = window.findViewById(R.id.view_center);
			if (!isStringNull(msg)) {
				mTvMsg.setText(msg);
			}
			TextView mTvTitle = (TextView) window.findViewById(xxd.base.R.id.tv_title);
			if (!isStringNull(title)) {
				mTvTitle.setText(title);
				mTvTitle.setVisibility(View.VISIBLE);
			} else {
				mTvTitle.setVisibility(View.VISIBLE);
			}
			
			switch (type) {
			case Button_type_all:
				
				mViewCenter.setVisibility(View.VISIBLE);
				mDialogCancel.setVisibility(View.VISIBLE);
				mDialogOK.setVisibility(View.VISIBLE);
				
				mDialogOK.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (listener!=null) {
							listener.onButtonSure();
						}
						
						// When isCloseFlag is true, the dialog is cancelled and the flag cleared
						// before the activity is finished. The listener has already run by then.
						if (isCloseFlag) {
							builder.cancel();
							isShowingDialog = false;
							activity.finish();
						}else {
							builder.cancel();
							isShowingDialog = false;
						}
						
					}
				});
				mDialogCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (listener!=null) {
							listener.onButtonCancel();
						}
						
						if (isCloseFlag) {
							builder.cancel();
							isShowingDialog = false;
							activity.finish();
						}else{
							builder.cancel();
							isShowingDialog = false;
						}
						
						
					}
				});
				break;
			case Button_type_sure:
				
				mViewCenter.setVisibility(View.GONE);
				mDialogCancel.setVisibility(View.GONE);
				mDialogOK.setVisibility(View.VISIBLE);
				
				mDialogOK.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						if (listener!=null) {
							listener.onButtonSure();
						}
						
						if (isCloseFlag) {
							builder.cancel();
							isShowingDialog = false;
							activity.finish();
						}else {
							builder.cancel();
							isShowingDialog = false;
						}
						
					}
				});
				break;
			// Types other than 0 and 1 attach no listeners, so the buttons do nothing when
			// clicked.
			default:
				break;
			}
			

		}
	}

	/**
	 * This overload neither checks nor sets isShowingDialog, so it can show on top of a guarded
	 * dialog and does not block the next one. It has one OK button, which calls onButtonSure and
	 * then dismisses.
	 */
	public static void showDialog(String msg, final Activity activity, final MyDialogInterface listener) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		if (!isStringNull(msg)) {
			if (!(dialog instanceof AlertDialog))
				dialog.show();
			else
				VdsAgent.showDialog((AlertDialog) dialog);
		}

		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 定义宽度

		window.setAttributes(lp);
		window.setContentView(R.layout.mybase_dialog);

		TextView mTvMsg = (TextView) window.findViewById(R.id.tv_name);
		LinearLayout mDialogOK = (LinearLayout) window.findViewById(R.id.dialog_button_ok);
		LinearLayout mDialogCancel = (LinearLayout) window.findViewById(R.id.dialog_button_cancel);
		TextView view = (TextView) window.findViewById(R.id.tv_confirm);
		TextView view1 = (TextView) window.findViewById(R.id.tv_cancel);
		View mViewCenter = window.findViewById(R.id.view_center);
		if (!isStringNull(msg)) {
			mTvMsg.setText(msg);
		}
		TextView mTvTitle = (TextView) window.findViewById(xxd.base.R.id.tv_title);
		if (!isStringNull(title)) {
			mTvTitle.setText(title);
			mTvTitle.setVisibility(View.VISIBLE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
		}

		mViewCenter.setVisibility(View.GONE);

		mDialogCancel.setVisibility(View.GONE);

		mDialogOK.setVisibility(View.VISIBLE);

		mDialogOK.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onButtonSure();
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * This overload has no isShowingDialog guard. The left and right labels replace the layout's
	 * cancel and confirm text only when they are non-empty. Button visibility is left as the
	 * layout defines it.
	 */
	public static void showDialog(String msg, String leftStr, String rightStr, final Context context, final MyDialogInterface listener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		if (!isStringNull(msg)) {
			if (!(dialog instanceof AlertDialog))
				dialog.show();
			else
				VdsAgent.showDialog((AlertDialog) dialog);
		}

		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 定义宽度

		window.setAttributes(lp);
		window.setContentView(R.layout.mybase_dialog);

		TextView tvName = (TextView) window.findViewById(R.id.tv_name);
		TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
		LinearLayout mDialogOK = (LinearLayout) window.findViewById(R.id.dialog_button_ok);
		LinearLayout mDialogCancel = (LinearLayout) window.findViewById(R.id.dialog_button_cancel);
		if (!isStringNull(msg)) {
			tvName.setText(msg);
		}
		if (!TextUtils.isEmpty(leftStr)) {
			tvCancel.setText(leftStr);
		}
		if (!TextUtils.isEmpty(rightStr)) {
			tvConfirm.setText(rightStr);
		}


		mDialogOK.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onButtonSure();
				}
				dialog.dismiss();
			}
		});
		
		mDialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					listener.onButtonCancel();
				}
				dialog.dismiss();
			}
		});
	}

	/******
	 * <dd>关闭Toast
	 ******/
	public static void closeToast() {
		// Dropping the reference means the next setToast builds a new Toast, which clears any
		// centred gravity and uses that call's context.
		if (_toast != null) {
			_toast.cancel();
			_toast = null;
		}
	}

	/**
	 * <dd>获取当前网络是否连接的公共方法
	 * 
	 * @return true的，则表示网络连接；false，则表示网络没有连接
	 * 
	 **/
	public static boolean isNetworkConnected(Context context) {
		// A null context or no active network gives false. Otherwise the result is
		// NetworkInfo.isAvailable for the active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/***************
	 * <dd>验证String是否为空
	 * 
	 * @param str
	 * @return true 表示不是空;false 表示空
	 *****************/
	public static boolean isStringNotNull(String str) {
		// Only null and "" count as empty here. The literal "null" counts as non-empty, which
		// differs from isStringNull.
		boolean isNull = true;
		if (str == null || "".equals(str)) {
			isNull = false;
		}
		return isNull;
	}

	public static boolean isStringNull(String str) {
		// Treats the literal "null" as empty, matching it case-sensitively; isNullorEmpty below
		// ignores case.
		return str == null || "".equals(str) || "null".equals(str);
	}

	/**
	 * 把内容保存到指定目录下的文件中
	 * 
	 * @param path
	 * @param fileName
	 * @param content
	 */
	public static void saveUrlFile(String path, String fileName, String content) {
		// Missing folders are created first. The FileOutputStream truncates any existing file, so
		// content replaces what was there; it is written in the platform default charset.
		File dirs_file = new File(path);
		if (!dirs_file.exists()) {
			dirs_file.mkdirs();
		}
		File file = new File(path, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				// Failures are only printed, so a caller cannot tell whether the write worked.
				e.printStackTrace();
			}
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			byte[] bytes = content.getBytes();
			fos.write(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***********
	 * <dd>验证SDCard是否存在
	 * 
	 * @return true表示存在，false 表示不存在
	 ************/
	public static boolean isSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void startIntent(Context context, Class c) {
		// No FLAG_ACTIVITY_NEW_TASK is set, and Android requires that flag when starting an
		// activity from a context that is not an Activity. Callers should therefore pass an
		// Activity.
		Intent intent = new Intent(context, c);
		context.startActivity(intent);
	}

	/***************
	 * <dd>从JSON字符串中解析出Info的值
	 * 
	 * @param response
	 *            JSON字符串
	 * @return 返回的是JSON字符串中的Info的值，解析失败时返回原字符串
	 **********************/
	public static String getJSONInfo(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Invalid JSON or a missing "info" key returns the input unchanged. A non-string
			// "info" value makes the cast throw ClassCastException, which is not caught here.
			return (String) json.get("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/***************
	 * <dd>从JSON字符串中解析出Data的值
	 * 
	 * @param response
	 *            JSON字符串
	 * @return 返回的是JSON字符串中的Data的值，解析失败时返回空字符串
	 **********************/
	public static String getJSONData(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Works like getJSONInfo, but returns an empty string on a parse failure or a missing
			// "data" key.
			return (String) json.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/***************
	 * <dd>从JSON字符串中解析出info和code，存放到String[]
	 * 
	 * @param response
	 *            JSON字符串
	 * @return [0]为info，[1]为code，解析失败时返回null
	 **********************/
	public static String[] getJSONCode(String response) {
		String[] str = new String[2];
		try {
			JSONObject json = new JSONObject(response);

			// optString never throws for missing keys: it gives "" for them and turns non-string
			// values into text, so {"code":200} gives "200". Only unparsable input leads to the
			// null return.
			str[0] = json.optString("info");
			str[1] = json.optString("code");
			return str;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/******************************
	 * <dd>通过正则表达式，查看是否匹配，查看用户名、密码、邮箱和手机对应的正则表达式</dd>
	 * 
	 * @param str
	 *            验证的数字、密码、邮箱验证的字符串
	 * @param patten
	 *            对应的正则表达式
	 * @return true 表示验证正确；false 表示错误
	 **************************************/
	public static boolean verifyPattern(String str, String patten) {
		// find() is used, not matches(), so an unanchored pattern passes on any matching
		// substring. An anchored one such as PHONE must cover the whole input. For example, PHONE
		// accepts "13812345678" but rejects "12345678901".
		Pattern p = Pattern.compile(patten);
		Matcher m = p.matcher(str);

		return m.find();
	}

	/********
	 * <dd>验证邮箱的正则表达式
	 * <dd>
	 * 
	 * @param email
	 *            验证邮箱的字符串
	 * @return true 表示验证正确；false 表示错误
	 *********************/
	public static boolean emailPattern(String email) {
		Pattern p = Pattern.compile("^([a-zA-Z0-9]+[_|\\-|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\-|\\.]?)*[a-zA-Z0-9]+\\.[a-zA-Z]{2,3}$");
		Matcher m = p.matcher(email);
		return m.find();

	}

	/**
	 * mode 1 gives login-password messages and mode 2 gives pay-password messages; an empty result
	 * means the password passed. Any other mode always returns "". A null str throws
	 * NullPointerException at the length check.
	 */
	public static String matchesString(String str, int mode) {
		String msg = "";
		if ("".equals(str)) {
			if (mode == 1) {
				msg = "请输入登录密码";
			} else if (mode == 2) {
				msg = "请输入支付密码";
			}

		} else if (str.length() < 6) {
			if (mode == 1) {
				msg = "登录密码不得小于6位数";

			} else if (mode == 2) {
				msg = "支付密码不得小于6位数";
			}
		} else if (str.length() > 16) {
			if (mode == 1) {
				msg = "登录密码不能超过16位哦，请修改";
			} else if (mode == 2) {
				msg = "支付密码不能超过16位哦，请修改";
			}
		} else if (str.matches("(\\w)(\\1)+")) {
			if (mode == 1) {
				msg = "您的登录密码太简单，要由字母和数字组成，请修改";
			} else if (mode == 2) {
				msg = "您的支付密码太简单，要由字母和数字组成，请修改";
			}
		}
		// 密码需同时包含字母和数字，且只能由字母和数字组成
		if ("".equals(msg)) {
			if(isNumerorLetterPatten(str)){
				if (letterPatten(str) || isNumericPatten(str)) {
					if (mode == 1) {
						msg = "密码需由字母和数字组成";
					} else if (mode == 2) {
						msg = "您的支付密码太简单，要由字母和数字组成，请修改";
					}
				}
			}else {
				if (mode == 1) {
					msg = "密码需由字母和数字组成";
				}else if (mode == 2) {
					msg = "密码需由字母和数字组成";
				}
			}
		}
		return msg;
	}

	/** 只由字母组成，长度不超过16 **/
	public static boolean letterPatten(String ss) {
		// The {0,16} range also matches the empty string.
		Pattern p = Pattern.compile("^[a-zA-Z]{0,16}$");
		Matcher m = p.matcher(ss);
		return m.find();
	}

	/** 只由数字组成，长度不超过16 **/
	public static boolean isNumericPatten(String ss) {
		// As with letterPatten, the empty string also matches.
		Pattern p = Pattern.compile("^[0-9]{0,16}$");
		Matcher m = p.matcher(ss);
		return m.find();
	}

	/** 只由数字或字母组成 **/
	public static boolean isNumerorLetterPatten(String ss) {
		// The * lets the empty string match as well.
		String patter = "^([a-zA-Z0-9])*$";
		Pattern p = Pattern.compile(patter);
		Matcher m = p.matcher(ss);
		return m.find();
	}

	/**********
	 * <dd>dialog提示框
	 * 
	 * @param str
	 *            提示内容
	 * @param context
	 *            提示框出现的界面
	 **********/
	public static void _showDialog(String str, final Activity context) {

		// Goes through the guarded six-argument showDialog with type 1 and a listener that does
		// nothing, so it is dropped while another guarded dialog is flagged.
		showDialog("","", "提示", str, context, 1, new MyDialogInterface() {
			
			@Override
			public void onButtonSure() {
				
			}
			
			@Override
			public void onButtonCancel() {
				
			}
		});
	}

	/**********
	 * <dd>编辑框输入状态下的删除键
	 * 
	 * @param s
	 *            输入的字符
	 * @param iv_delete
	 *            删除按钮
	 * @param name
	 *            编辑框
	 **********/
	public static void isDelete(String s, final ImageView iv_delete, final EditText name) {
		// With text present, the delete icon is shown and gets a new click listener that replaces
		// any earlier one. Clicking clears the field and hides the icon.
		if (s.toString().length() >= 1) {
			iv_delete.setVisibility(View.VISIBLE);
			iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					name.setText("");
					iv_delete.setVisibility(View.GONE);
				}
			});

		} else {

			iv_delete.setVisibility(View.GONE);
		}
	}

	/**********
	 * <dd>正则身份证号的判断
	 * 
	 * @param s_aStr
	 *            输入的字符
	 * @return true的,表示正确;false的,表示不正确
	 **********/
	public static boolean isCard(String s_aStr) {
		// matches() needs the whole input to be 15 chars (14 digits and one letter or digit) or 18
		// chars (17 digits and one letter or digit). Any letter is accepted in the last place.
		String regex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s_aStr);
		return m.matches();
	}

	/**********
	 * 验证用户名：以字母开头，字节长度在5到16之间
	 * 
	 * @param userName
	 *            用户名字符串
	 * @return true：符合 ； false：不符合
	 **********/
	public static boolean isName(final String userName) {

		// With find() and only a start anchor, the regex checks just the first two characters: a
		// letter (or '|'), then a CJK, word, '@' or '.' char. Length counts default-charset bytes,
		// so under UTF-8 "ab张三" is 2+6 = 8 bytes and passes.
		boolean is = Pattern.compile("^[a-z|A-Z][\\u4E00-\\u9FA5\\uf900-\\ufa2d\\w@.]").matcher(userName).find();
		int len = userName.getBytes().length;
		return is && (len >= 5 && len <= 16);
	}

	/***********
	 * 是否有特殊字符
	 * 
	 * @param userName
	 *            输入的字符
	 * @return true的,表示不含特殊字符;false的,表示含有特殊字符
	 ********/
	public static boolean isSpecialName(String userName) {
		// Every character must avoid the listed symbols. The + needs at least one character, so an
		// empty string returns false.
		Pattern p = Pattern.compile("^[^?!@#$%\\^&*()]+$");
		Matcher m = p.matcher(userName);
		return m.find();
	}

	/****************************************
	 * <dd>通过正则表达式，判断该投资金额是否正确
	 * 
	 * @param number
	 *            投标的金额
	 * @return true 表示验证正确；false 表示错误
	 ****************************************/
	public static boolean isYengbidmoney(String number) {
		// Accepts one or more digits, optionally followed by any single character and one or two
		// digits. "100" and "100.5" pass; "100.555" fails.
		Pattern p = Pattern.compile("^[0-9]+(.[0-9]{1,2})?$");
		Matcher m = p.matcher(number);
		return m.find();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {

		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
		// 1.5, 15dp gives 22.5 + 0.5 = 23.
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// The reverse of dip2px with the same rounding. At density 3.0, 100px gives 33.33 + 0.5,
		// which truncates to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/** 
	 * 将sp值转换为px值，保证文字大小不变 
	 *  
	 * @param spValue 
	 * @return 
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so the same sp value gives more
		// pixels when the system font is enlarged.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f); 
	}
	

	/**
	 * 隐藏给定编辑框的输入法
	 * 
	 * @param context
	 * @param ss
	 *            编辑框
	 */
	public static void hidenkeyboard(Context context, EditText... ss) {
		// Null entries are skipped, and any exception, such as a missing service, is swallowed, so
		// the call never fails visibly.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			for (int i = 0; i < ss.length; i++) {
				if (ss[i] != null) {
					inputMethodManager.hideSoftInputFromWindow(ss[i].getWindowToken(), 0);
				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Reads versionName for the application's own package. PackageManager.NameNotFoundException is
	 * passed on to the caller through the throws clause.
	 */
	public static String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = MyApplication.getInstance().getPackageManager();
		// getPackageName()是应用的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * The idle limit in milliseconds (300000, which is five minutes) used by the polling thread in
	 * startTimer.
	 */
	public static int time = 300 * 1000;

	/**
	 * How long the polling thread sleeps between checks. With the five-minute limit, the first
	 * timeout message comes at the first poll more than 300 s after last_time.
	 */
	private static int buf_time = 10 * 1000;

	 /**
	  * When run, calls exipLog only if a callback is registered.
	  */
	 public static TimerTask alive_timerTask = new TimerTask() {
        @Override
        public void run() {
            if(exipInterface != null){
            	exipInterface.exipLog();
            }
        }
    };
    /**
     * Built while the class loads, so its background thread exists from then on. The Timer does
     * nothing until a task is scheduled on it.
     */
    public static Timer alive_timer = new Timer();
    
  //定时器是否尚未启动
    public static Boolean timerFlag = true;
    //最近一次活动时间
    private static long last_time = 0;
    
    /**
     * The polling loop in startTimer runs while this is true. timerFlag stays false after the
     * first start, so clearing this ends the thread and startTimer never starts another.
     */
    public static Boolean timerThreadFlag = true;
    
  //该值在apk在后台超时的时候会设置为true,表示需要退出登录
    public static Boolean isNeedExit = false;

	/**
	 * The active logout callback, set by startTimer and cleared by cancelTimer. The handler does
	 * nothing while it is null.
	 */
	private static ExipLogInterface exipInterface;

	@SuppressWarnings("deprecation")
	public static boolean isBackground(Context context) {
		// Finds the process whose name equals the package name. It returns true only for
		// IMPORTANCE_BACKGROUND; any other importance, or no matching process, gives false.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}

			}
		}
		return false;
	}

	// ********************启动定时器********************
	public static void startTimer(ExipLogInterface myInterface) {
		// Works only when CacheObject.bean is set. The first call starts one polling thread, and
		// every later call refreshes last_time and replaces the callback, so callers use it as an
		// activity heartbeat.
		if (CacheObject.bean != null) {
			exipInterface = myInterface;
			if (timerFlag) {
				timerFlag = false;
				last_time = System.currentTimeMillis();
				new Thread() {
					@Override
					public void run() {
						while (timerThreadFlag) {
							//当前时间
							long curTime = System.currentTimeMillis();
							// If last_time is at 0 s, the poll at 300 s sees exactly 300000 ms,
							// which is not greater, so nothing happens. The poll at 310 s sends
							// the message. After that, one message goes out every poll until
							// last_time moves.
							if((curTime-last_time)>time){
								// The check runs on this plain thread, but the callback runs
								// through handler on the Looper of the thread that first
								// initialised Utils.
								handler.sendEmptyMessage(0);
							}
							try {
								Thread.sleep(buf_time);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}.start();
			
			} else {
				// 更新最近一次活动时间
				last_time = System.currentTimeMillis();
			}
		
		}

		
	}

	// ********************取消定时器********************
	public static void cancelTimer() {
		// The polling thread keeps running; clearing the callback makes the handler ignore its
		// messages. Refreshing last_time restarts the idle count.
		exipInterface = null;
		//更新最近一次活动时间
		last_time = System.currentTimeMillis();
		
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that runs Utils's
	 * static initialiser.
	 */
	private static Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if(CacheObject.bean != null && exipInterface != null){
				// In the foreground the logout callback runs at once and again on every message
				// while idle. In the background only isNeedExit is raised, for other code to act
				// on.
				if (!isBackground(exipInterface.getAppContent())) {//apk在前台
					exipInterface.exipLog();
				} else {// apk在后台
					isNeedExit = true;
				}

			}
			
		

		};
	};

	/**
	 * Integer division truncates toward zero, so 1500 ms gives 1, and t2 earlier than t1 gives a
	 * negative count.
	 */
	public static int timeLapseSecond(long t1, long t2) {
		long timeLapse = 0;
		timeLapse = t2 - t1;
		return (int) (timeLapse / 1000);
	}

	/**
	 * Only the exact string "0" becomes "0.00"; values such as "0.0" or "0.00" are returned
	 * unchanged.
	 */
	public static String isChangeZero(String apr) {
		String point = "";
		if ("0".equals(apr)) {
			point = "0.00";
		} else {
			point = apr;
		}
		return point;
	}

	public static void getUserInfo() {
		// Sends the request and ignores both outcomes, so any effect comes only from what
		// UserService does itself.
		UserService.getInstance().requestVerifyInfo(new RequestResultCallBack() {

			@Override
			public void onSuccess(String response) {

			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	// 限制同一时间多次点击

	private static AtomicLong lastTimeClick = new AtomicLong();

	/**
	 * 判断字符串是否为空或为"null"
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNullorEmpty(String str) {
		// Unlike isStringNull, "NULL" and "Null" also count as empty here.
		return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null");
	}

	/**
	 * 用于比较两个金钱字符串数字的大小，返回 money1 - money2 的差值，
	 * 比如money1 为 100 , money2为 200 那么返回-100；任一为空或无法解析时返回1
	 * 
	 * @param moneyValue1
	 * @param moneyValue2
	 * @return 两者的差值
	 */
	public static double moneyCompare(String moneyValue1, String moneyValue2) {
		// Empty or unparsable input returns 1, so a caller testing for a positive result treats
		// bad input as "first is larger". The subtraction is in double, so "0.3" minus "0.1" gives
		// 0.19999999999999998, not 0.2.
		double difference = 1D;
		if (isNullorEmpty(moneyValue1) || isNullorEmpty(moneyValue2))
			return difference;
		try {
			Double money1 = Double.valueOf(moneyValue1);
			Double money2 = Double.valueOf(moneyValue2);

			difference = money1 - money2;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return difference;
	}

	/**
	 * One timestamp is shared by every caller in the app. The first call only records the time and
	 * returns false.
	 */
	public static boolean isFastRepeatedlyClick() {
		boolean isRepeatedlyClick = false;

		if (lastTimeClick.get() == 0) {
			lastTimeClick.set(System.currentTimeMillis());
		} else {
			Log.d("am i click repeatedly?", "yes, you are.");

			// Every call after the first stores the current time, so clicks every 500 ms are all
			// reported as repeats. With clicks at 1000, 1500 and 2400 ms, the second returns true
			// (500) and the third false (900).
			if (System.currentTimeMillis() - lastTimeClick.getAndSet(System.currentTimeMillis()) <= 800) {
				isRepeatedlyClick = true;
			}
		}
		return isRepeatedlyClick;
	}


	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// Each row is built fresh with no convertView and measured with unspecified size
			// limits. Rows with 100, 100 and 100 px heights and 2 px dividers give 300 + 2 × 2 =
			// 304.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 文字加下划线
	 * 
	 * @param txt
	 * @param start
	 * @param end
	 * @return
	 */
	public static SpannableString addUnderLineSpan(String txt, int start, int end) {
		SpannableString spanString = new SpannableString(txt);
		UnderlineSpan span = new UnderlineSpan();
		// start and end must satisfy 0 ≤ start ≤ end ≤ txt length, or setSpan throws.
		// EXCLUSIVE_EXCLUSIVE means text added later at either edge is not underlined.
		spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}
	
	public static String getPrice(String price,String unit){
		String s;
		if (!VerifyUtil.isEmpty(price)) {
			// HALF_UP rounding at scale 2 turns "12.345" into "12.35" and "7" into "7.00" before
			// the unit is added. A non-numeric price makes BigDecimal throw NumberFormatException.
			BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
			s = bd + unit;
		}else{
			// Whenever VerifyUtil.isEmpty reports the price as empty, the result is "0.00"
			// followed by the unit.
			s = "0.00" + unit;
		}
		
		return s;
	}

}
