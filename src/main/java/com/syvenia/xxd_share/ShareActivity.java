/*
 * Shows a share panel that sends one link, with its title, description and image taken from static
 * fields, to WeChat friends or moments, Weibo, QQ friends or QZone, or copies the link to the
 * clipboard. For WeChat and Weibo shares, the image is first downloaded and scaled on a worker
 * thread, then posted through ImageHandler to the main thread, which builds the platform message.
 * Weibo may need a token first: shareToWB starts authorization when no valid saved token exists,
 * and onComplete(Bundle) saves the new token and calls shareToWB again. Platform results return
 * through onActivityResult, onNewIntent, onResponse and the QQ listener callbacks; most of these
 * show a toast and finish the activity.
 */
package com.syvenia.xxd_share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;

import xxd.base.constants.BaseConfig;

/**
 * 邀请好友分享部分的Activity
 */
public class ShareActivity extends Activity implements OnClickListener, IWeiboHandler.Response,WeiboAuthListener,IUiListener {
	//微信和微博图片
	public static String imagepath = "http://pp.myapp.com/ma_icon/0/icon_11287307_1480041491/96";//分享出去时的图片
	/**
	 * Public static and mutable, like the title and description below, so a change applies to the
	 * next share; ImageHandler reads these values only when its message is handled.
	 */
	public static String url="www.share-site.example";//分享出去自动链接后的网址地址
	public static String title="示例平台理财";//分享出去的标题
	public static String description="示例平台理财-我的无忧生钱袋";//分享出去的简单描述
	/**
	 * When true, the next onResume clears it and closes the activity.
	 */
	public static boolean isFinish = false;
	
	/** 微信申请的应用id */
	private static final String WX_APPID = "YOUR_WX_APPID";
	/** 微信app */
	private IWXAPI api;// 微信app
	/** 微信分享渠道的标识 0好友/1朋友圈/2收藏 */
	public static int difScene;
	/** ----------------------------- 腾讯 -------------------- */
	private Tencent mTencent;
	private static final String TENCENT_APPID = "YOUR_TENCENT_APPID";// 腾讯appid
	
	/** ---------------------------微博--------------- */
	private static final String WEIBO_APPKEY = "YOUR_WEIBO_APPKEY";// 微博appkey
	
	 /**
	  * REDIRECT_URL and SCOPE are passed with the app key into the AuthInfo built in shareToWB.
	  */
	 public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	 public static final String SCOPE =
	            "email,direct_messages_read,direct_messages_write," +
	            "+ friendships_groups_read,friendships_groups_write," +
	            "statuses_to_me_read,+ follow_app_official_microblog" +
	            ",invitation_write";
	
	/**
	 * Null until the Weibo button is pressed; onNewIntent calls it only when it has been set.
	 */
	private IWeiboShareAPI mIWeiboShareAPI; // 新浪微博
	private SendMultiMessageToWeiboRequest mRequest; // 新浪分享消息类
	
	/**认证信息*/
	private AuthInfo mAuthInfo;

	/**令牌*/
	private Oauth2AccessToken mAccessToken;

	/**SSO 授权*/
	private SsoHandler mSsoHandler;
	/**微博token*/
	private String token;
	
	/** --------------------------------------------- */
	private ImageHandler mHandler;
	/**
	 * Fetched on the first copy-link click and reused after that.
	 */
	private ClipboardManager mClipboardManager; // 剪贴板

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_h5_share);
		//设置宽高
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initListener();
		// Created and registered once per activity; shareToWX later checks installation and sends
		// through this object.
		api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
		api.registerApp(WX_APPID);
		
		if (savedInstanceState != null && mIWeiboShareAPI != null) {
			mIWeiboShareAPI.handleWeiboResponse(getIntent(), this); // 处理微博响应
		}
		// 创建腾讯的对象
		mTencent = Tencent.createInstance(TENCENT_APPID,
				this.getApplicationContext());
	}

	/**
	 * Every share and close view routes to onClick.
	 */
	private void initListener() {
		findViewById(R.id.wx_friend).setOnClickListener(this);
		findViewById(R.id.wx_friend_circle).setOnClickListener(this);
		findViewById(R.id.xinlang_weibo).setOnClickListener(this);
		findViewById(R.id.copy_link).setOnClickListener(this);
		findViewById(R.id.h5_share_cancle).setOnClickListener(this);
		findViewById(R.id.qq_friend_share).setOnClickListener(this);
		findViewById(R.id.qzone_share).setOnClickListener(this);
		findViewById(R.id.tv_close).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == R.id.wx_friend) {
			// 微信好友
			downloadWXImage(0);//0代表好友 1代表朋友圈2代表微信收藏
		} else if (id == R.id.wx_friend_circle) {
			// 微信朋友圈
			downloadWXImage(1);//0代表好友 1代表朋友圈2代表微信收藏
		} else if (id == R.id.xinlang_weibo) {
			// 新浪微博
			mIWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.getApplicationContext(), WEIBO_APPKEY);
			// Created and registered before shareToWB, because both shareToWB and sendRequest
			// query it for the installed client.
			mIWeiboShareAPI.registerApp();
			shareToWB();
		} else if (id == R.id.qq_friend_share) {
			//执行qq好友分享
			shareToQQFriend();
		} else if (id == R.id.qzone_share) {
			//执行qzone分享
			shareToQzone();
		} else if (id == R.id.copy_link) {
			// 复制链接
			if (mClipboardManager == null) {
				mClipboardManager = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
			}
			// Copies the static url field as plain text under a fixed label.
			ClipData mClipoData = ClipData.newPlainText("示例平台", url);

			mClipboardManager.setPrimaryClip(mClipoData);
			Toast mToast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
			if (mToast instanceof Toast) { 
			VdsAgent.showToast(mToast);
			
			 } else { 
			mToast.show();
			
			 }
			 
			// The panel closes right after the toast.
			finish();
		} else if (id == R.id.h5_share_cancle || id == R.id.tv_close) {
			// 取消
			finish();
		}
	}


	/**
	 * Builds new AuthInfo and SsoHandler objects on each call and reads the saved token. A valid
	 * session goes straight to downloading the image, which later reaches sendWebMessage;
	 * otherwise authorization starts.
	 */
	private void shareToWB() {
		mAuthInfo=new AuthInfo(this,WEIBO_APPKEY, REDIRECT_URL, SCOPE);
		
		mSsoHandler = new SsoHandler(ShareActivity.this, mAuthInfo);
		mOauth2AccessToken = AccessTokenKeeper.readAccessToken(this);
		// Without the client, sendRequest uses its web path, which sends the token captured here.
		if (!mIWeiboShareAPI.isWeiboAppInstalled()) {//没有安装新浪微博客户端
			if(mOauth2AccessToken.isSessionValid()){
				if (mOauth2AccessToken != null) {
					token=mOauth2AccessToken.getToken();//token
				}
				downloadWeiboImage();
			}else{
				// The authorization result arrives in onComplete(Bundle), which saves the token
				// and reruns this method; SSO results reach mSsoHandler through onActivityResult.
				mSsoHandler.authorize(this);
				if (mOauth2AccessToken != null) {
					token=mOauth2AccessToken.getToken();//token
				}
			}
		} else {
			if(mOauth2AccessToken.isSessionValid()){
				downloadWeiboImage();
			}else{
				mSsoHandler.authorize(this);
			}
		}
	}

	/** 分享网页 */
	private void sendWebMessage(String url, String title, String description,
			Bitmap bmp) {
		// The url parameter becomes the object's actionUrl, and bmp becomes its thumbnail.
		WebpageObject webpageObject = new WebpageObject();
		webpageObject.identify = "示例平台理财identify";
		webpageObject.title =title; // 标题
		webpageObject.description =description; // 内容
		// 设置缩略图
		webpageObject.setThumbImage(bmp);
		webpageObject.actionUrl=url;
		webpageObject.defaultText = "示例平台理财defaultText";

		WeiboMultiMessage webMsg = new WeiboMultiMessage();
		webMsg.mediaObject = webpageObject;
		sendRequest(webMsg);
	}

	/**
	 * The transaction id is the current time in milliseconds as a string. With no client
	 * installed, the request goes with mAuthInfo and token, and this activity acts as auth
	 * listener; otherwise the client app handles it and answers through onNewIntent into
	 * onResponse.
	 */
	private void sendRequest(WeiboMultiMessage webMsg) {
		mRequest = new SendMultiMessageToWeiboRequest();
		mRequest.transaction = String.valueOf(System.currentTimeMillis());
		mRequest.multiMessage = webMsg;
		
		if (!mIWeiboShareAPI.isWeiboAppInstalled()) {//没有安装新浪微博客户端
			mIWeiboShareAPI.sendRequest(ShareActivity.this, mRequest, mAuthInfo,token, this);
		}else{
			mIWeiboShareAPI.sendRequest(ShareActivity.this, mRequest);
		}
		
	}


	/**
	 * 分别为微信和朋友圈分享图片素材
	 * 
	 */
	private void downloadWXImage(final int type) {
		// The handler is created on the calling main thread, so its messages are handled there,
		// after the download thread finishes.
		mHandler = new ImageHandler(this);
		// 开启一个新线程，注意在网络请求时，此过程在线程中运行；
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Stays null when the download throws or the stream does not decode, yet the
				// message is still sent; shareToWX then shares without a thumbnail.
				Bitmap compressedbmp = null;
				try {
					Bitmap bitmap = BitmapFactory
							.decodeStream(new URL(BaseConfig.host(imagepath)).openStream());

					// Scaled to 80 by 80 pixels with filtering.
					if (bitmap != null)
					compressedbmp = Bitmap.createScaledBitmap(bitmap, 80, 80,
							true);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 将Bitmap对象转换为Message对象
				Message msg = mHandler.obtainMessage();
				msg.obj = compressedbmp;
				// arg1 carries the scene chosen in onClick to shareToWX; what 0 selects the WeChat
				// branch of ImageHandler.
				msg.arg1=type;
				msg.what = 0;

				// 将Message对象发送到主线程当中
				mHandler.sendMessage(msg);
			}
		}).start();

	}
	
	/**
	 * 为微博分享图片素材
	 * 
	 */
	private void downloadWeiboImage() {
		// Same flow as downloadWXImage, but scales to 120 by 120 and sends what 1 without a scene.
		mHandler = new ImageHandler(this);
		// 开启一个新线程，注意在网络请求时，此过程在线程中运行；
		new Thread(new Runnable() {

			@Override
			public void run() {

				Bitmap compressedbmp = null;
				try {
					Bitmap bitmap = BitmapFactory
							.decodeStream(new URL(BaseConfig.host(imagepath)).openStream());

					if (bitmap != null)
					compressedbmp = Bitmap.createScaledBitmap(bitmap, 120, 120,
							true);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 将Bitmap对象转换为Message对象
				Message msg = mHandler.obtainMessage();
				msg.obj = compressedbmp;
				msg.what = 1;

				// 将Message对象发送到主线程当中
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Holds the activity only through a SoftReference, so a message arriving after the activity
	 * was collected is dropped. The what field picks the WeChat (0) or Weibo (1) path.
	 */
	static class ImageHandler extends Handler {
		private SoftReference<ShareActivity> owner;// 软引用

		public ImageHandler(ShareActivity owner) {
			this.owner = new SoftReference<ShareActivity>(owner);
		}

		public ShareActivity getOwner() {
			return owner.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ShareActivity act = getOwner();
			if(msg.what==0){
				// 微信图片
				if (act != null) {
					// url, title and description here are the outer class's static fields.
					act.shareToWX(url, title, description, (Bitmap) msg.obj, msg.arg1);
				}
			}else if(msg.what==1){
				// 微博图片
				if (act != null) {
					act.sendWebMessage(url, title, description, (Bitmap) msg.obj);
				}
			}
			

		}
	}
	/**
	 * 
	 * @param url 链接地址
	 * @param title 标题
	 * @param description 介绍
	 * @param bmp 缩略图
	 * @param scene 分享渠道
	 */
	private void shareToWX(final String url, final String title, final String description,
			final Bitmap bmp, int scene) {
		//判断是否安装微信
		if (!api.isWXAppInstalled()) {
			// Without WeChat installed, nothing is sent; the dialog button closes both the dialog
			// and the activity.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("您没有安装微信，请下载后再进行分享!");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							dialog.dismiss();
							finish();
						}
					});
			dialog.show();
		} else {
			// 网页分享
			WXWebpageObject webpage = new WXWebpageObject();
			// 传入的参数
			webpage.webpageUrl = url;
			//生成消息对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title =title;
			msg.description = description;
			if (bmp != null) {
				// bmpToByteArray recycles bmp, so the scaled bitmap cannot be used after this
				// line.
				msg.thumbData = bmpToByteArray(bmp, true);
			}
			//发送对象
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Every WeChat request uses the same fixed transaction string.
			req.transaction = "webpage";
			req.message = msg;
			//分享渠道：好友是scene=0,朋友圈是scene=1,微信收藏是scene=2
			req.scene = scene;
			// The last scene sent is kept in the static difScene.
			difScene = scene;
			//调用api接口，发送数据到微信
			api.sendReq(req);
		}

	}

	/**
	 * 将Bitmap转换二进制字节数组
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		// Compresses to JPEG at quality 100. The bitmap is recycled only after compress has
		// written its bytes, so the result is complete. Closing a ByteArrayOutputStream has no
		// effect. bmp must be non-null and not yet recycled.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	
	/** 新浪微博 令牌 */
	private Oauth2AccessToken mOauth2AccessToken;
	/***************** 授权回调 *********************/
	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        // A valid parsed token is saved and shareToWB runs again; it now reads that saved session
        // and proceeds to the image download.
        if (mAccessToken.isSessionValid()) {
			// 保存 Token
			AccessTokenKeeper.writeAccessToken(this, mAccessToken);
			// shareToWB() 新浪微博分享
			shareToWB();
		} else {
			// A missing code appears as the text null in the message.
			String code = values.getString("code");
			String message = "授权失败：" + code;
			Toast mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			if (mToast instanceof Toast) { 
			VdsAgent.showToast(mToast);
			
			 } else { 
			mToast.show();
			
			 }
		}
	}

	/**
	 * Exceptions during Weibo authorization are ignored, and the panel stays open.
	 */
	@Override
	public void onWeiboException(WeiboException e) {}

	/**
	 * Serves both WeiboAuthListener and IUiListener; a cancel from either leaves the panel open.
	 */
	@Override
	public void onCancel() {}
	
	
	

	// -----------------------------qq回调-----------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes QQ share results to this activity's IUiListener callbacks.
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
		/** 微博sso授权回调 */
		if (mSsoHandler != null) {
			// mSsoHandler exists only after shareToWB has run.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// ---------------------------微博回调 -------------------------------------------
	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		if (mIWeiboShareAPI != null) {
			// Hands the returning intent to the Weibo API, which reports the outcome through
			// onResponse.
			mIWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing, so it triggers only one close.
		if (isFinish) {
			isFinish=!isFinish;
			finish();
		}

	}
	
	/**
	 * 接受新浪微博客户端回应的方法，回应成功后执行onResponse（）；失败执行onResponse（）；取消执行onResponse（）
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 reports success, 1 cancel and 2 failure with errMsg; other codes show nothing.
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case 0:
				// 成功
				Toast mToast = Toast.makeText(this, "微博分享成功", Toast.LENGTH_SHORT);
				if (mToast instanceof Toast) { 
				VdsAgent.showToast(mToast);
				
				 } else { 
				mToast.show();
				
				 }
				finish();
				break;
			case 1:
				// 取消
				Toast cancelToast = Toast.makeText(this, "微博分享取消", Toast.LENGTH_SHORT);
				if (cancelToast instanceof Toast) {
				VdsAgent.showToast(cancelToast);
				} else {
				cancelToast.show();
				}
				break;
			case 2:
				// 失败
				Toast failToast = Toast.makeText(this,
						"微博分享失败 Error Message: " + baseResp.errMsg,
						Toast.LENGTH_SHORT);
				if (failToast instanceof Toast) {
				VdsAgent.showToast(failToast);
				} else {
				failToast.show();
				}
				break;
			}
		}
		// Runs for every outcome, including a null response.
		finish();
	}
	/**
	 * 
	 * 分享给qq好友
	 */
	private void shareToQQFriend() {
		// imageUrl takes imagepath as it stands, without the BaseConfig.host call the image
		// downloads use. The result arrives through onComplete(Object), onError or onCancel.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("targetUrl", url);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("imageUrl", imagepath);
		mTencent.shareToQQ(this, params, this);
	}
	/**
	 * 分享到qq空间
	 */
	private void shareToQzone() {
		// 分享类型
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		// QZone takes image URLs as a string list; this one has a single entry.
		ArrayList<String> list = new ArrayList<String>();
		list.add(imagepath);
		params.putStringArrayList("imageUrl", list);
		mTencent.shareToQzone(this, params, this);
	}

	@Override
	public void onComplete(Object response) {
		// QQ success path; finish closes the panel after the toast.
		Toast mToast = Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT);
		if (mToast instanceof Toast) { 
		VdsAgent.showToast(mToast);
		
		 } else { 
		mToast.show();
		
		 }
		finish();
	}

	@Override
	public void onError(UiError e) {
		Toast mToast = Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT);
		if (mToast instanceof Toast) { 
		VdsAgent.showToast(mToast);
		
		 } else { 
		mToast.show();
		
		 }
		finish();
	}

	
	  /**
	   * Every finish call in this class passes through here, so the transition is applied on each
	   * close.
	   */
	  @Override public void finish() { 
	  super.finish();
	  overridePendingTransition(android.R.anim.fade_out, 0); }
	  
	  /**
	   * Runs on every onStart, so the transition is set each time the activity starts.
	   */
	  @Override protected void onStart() { super.onStart();
	  overridePendingTransition(R.anim.push_bottom_in, 0); } 
	 
}
