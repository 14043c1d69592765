/*
 * Collects a real name, an ID number and pictures of the front and back of an ID document, then
 * sends them to the server. Each side follows its own chain of request codes. A menu choice leads
 * either to the camera, whose small bitmap is saved directly, or to the gallery, whose image is
 * downscaled, written to a fixed file and handed to a crop activity. The cropped file is then
 * decoded and posted to the handler. The two files under storageDir/imgs and the two uploaded
 * flags are the state shared by these steps and by submit. The files are deleted when the screen
 * is created and when it is destroyed.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestPriority;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.ImageFileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class AuthenticationUsernameActivity extends BaseActivity{
	ClearEditText nameEditText,numberEditText;
	LinearLayout idCardTypeLayout;
	MyApplication myApplication;
	LinearLayout sendPositiveLayout;
	LinearLayout sendAntiLayout;
	LinearLayout resendPositiveLayout;
	LinearLayout resendAntiLayout;
	Button submitButton;
	Bitmap positiveBitmap;
	Bitmap antiBitmap;
	/**
	 * Set only after an image for that side arrives, and never reset here; submit refuses to
	 * upload until the needed flags are true.
	 */
	boolean positiveUploaded;
	boolean antiUploaded;
	private SharedPreferences sharedPreferences;
	/**
	 * Each stage (menu, camera, gallery, crop) has a separate code per side, so onActivityResult
	 * knows both what finished and which side it belongs to.
	 */
	private final int REQUEST_POSITIVE_GALLERY = 12;
	private final int REQUEST_ANTI_GALLERY = 22;
	private final int REQUEST_POSITIVE_CROP = 55;
	private final int REQUEST_ANTI_CROP = 66;
	private final int REQUEST_POSITIVE_MENU = 1;
	private final int REQUEST_ANTI_MENU = 2;
	private final int REQUEST_ANTI_CAMERA = 21;
	private final int REQUEST_POSITIVE_CAMERA = 11;
	@SuppressWarnings("unused")
	private final int REQUEST_FALLBACK_CAMERA = 10;
	@SuppressWarnings("unused")
	private final int REQUEST_FALLBACK_PENDING = 20;
	/**
	 * The leading slash matters because these names are appended straight onto storageDir +
	 * "/imgs" to form the full path.
	 */
	private final String FILE_POSITIVE = "/positive.jpg";
	private final String FILE_ANTI = "/anti.jpg";
	private int idCardType = 1;//默认证件类型为身份证
	/**
	 * While true, submit for ID type 1 sends only the name check request and does not upload the
	 * images.
	 */
	boolean needRealNameCheck = true;
	private final String tagName = "AuthenticationUsernameActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_username);
		loadingView = CommonUtils.createLoadingView(this);
		nameEditText = (ClearEditText)findViewById(R.id.authentication_name);
		numberEditText = (ClearEditText)findViewById(R.id.authentication_number);
		idCardTypeLayout = (LinearLayout)findViewById(R.id.ll_idcard_type);
		submitButton = (Button)findViewById(R.id.bt_submit);
		sendPositiveLayout = (LinearLayout)findViewById(R.id.llSendPosi);
		sendAntiLayout = (LinearLayout)findViewById(R.id.llSendAnti);
		resendPositiveLayout = (LinearLayout)findViewById(R.id.llResendPosi);
		resendAntiLayout = (LinearLayout)findViewById(R.id.llResendAnti);
		// Starting without image files matches the flags starting false, so files from an earlier
		// visit are never taken as this visit's pictures.
		ImageFileHelper.deleteFile(CommonUtils.storageDir+"/imgs"+FILE_POSITIVE);
		ImageFileHelper.deleteFile(CommonUtils.storageDir+"/imgs"+FILE_ANTI);
		sharedPreferences = getSharedPreferences("syvenia", MODE_PRIVATE);
		myApplication = (MyApplication) getApplication();
		// The type selector stays hidden and idCardType is private and never reassigned in this
		// class, so submit always takes the type 1 branch.
		idCardTypeLayout.setVisibility(View.GONE);
		submitButton.setText("验证身份");
		ScrollView sr = (ScrollView) findViewById(R.id.sr);
		// Returning false leaves the event unconsumed, so the ScrollView still scrolls normally.
		sr.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}

				});
	}
	/**
	 * Receives the decoded crop result. msg.what decides the side, and any value other than
	 * REQUEST_POSITIVE_CROP is treated as the back side.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bitmap selectedBitmap = (Bitmap) msg.obj;
			int width = selectedBitmap.getWidth();
			// Wider images are scaled to 480 wide, keeping the ratio. For example, 960x1280
			// becomes 480 x (480*1280/960) = 480x640. Multiplying before dividing keeps the
			// integer result exact enough.
			if(width>480){
				selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 480, 480*selectedBitmap.getHeight()/selectedBitmap.getWidth(), false);
			}
			if(msg.what==REQUEST_POSITIVE_CROP){
				positiveBitmap = selectedBitmap;
				positiveUploaded = true;
				sendPositiveLayout.setVisibility(View.GONE);
				resendPositiveLayout.setVisibility(View.VISIBLE);
			}else{
				antiBitmap = selectedBitmap;
				antiUploaded = true;
				sendAntiLayout.setVisibility(View.GONE);
				resendAntiLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * The request code (1 or 2) comes back with the menu's answer and is what ties the choice to
	 * the front or back.
	 */
	private void startHeadMenu(int requestCode){
		Intent intent = new Intent(this, ModifyHeadMenu.class);
		startActivityForResult(intent, requestCode);
	}
	private void startCamera(int requestCode){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, requestCode);
	}
	private void pickFromGallery(int requestCode){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");
		
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Position 1 opens the camera and 2 opens the gallery; any other value, including the default
	 * 0 when the extra is absent, does nothing. A cancelled menu gives null data, and the
	 * NullPointerException is caught here.
	 */
	private void handleMenuResult(Intent data,int requestCode){
		try{
			int position = data.getIntExtra("result",0 );
			if(position==1){
				if(requestCode==REQUEST_POSITIVE_MENU){
					startCamera(REQUEST_POSITIVE_CAMERA);
				}else{
					startCamera(REQUEST_ANTI_CAMERA);
				}
			} else if(position==2){
				if(requestCode==REQUEST_POSITIVE_MENU){
					pickFromGallery(REQUEST_POSITIVE_GALLERY);
				}else{
					pickFromGallery(REQUEST_ANTI_GALLERY);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decodes the picked image, writes it as JPEG quality 80 to the side's fixed file (at most 480
	 * wide, e.g. 1200x900 becomes 480x360), then starts a crop on that file. requestCode is the
	 * side's crop code.
	 */
	private void cropPickedImage(Intent data,int requestCode,String fileName){
		if(!CommonUtils.isSdCardMounted()){
			CommonUtils.showToast(getApplicationContext(),"请检查内存卡是否挂载！");
		}else{
			try{
				Uri originalUri = data.getData();
				Bitmap scaledBitmap = CommonUtils.decodeBitmap(getContentResolver(), originalUri);
				try {
					File path = new File(CommonUtils.storageDir+"/imgs");
	
					// mkdirs creates storageDir/imgs on first use, so the file can be created
					// inside it.
					if(!path.exists()){
						path.mkdirs();
					}
					File file = new File(path, fileName);
					file.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					int originalWidth = scaledBitmap.getWidth();
					int originalHeight = scaledBitmap.getHeight();
					if(originalWidth>480){
						Bitmap newBitmap = Bitmap.createScaledBitmap(scaledBitmap, 480, 480*originalHeight/originalWidth, false);
						newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
					}else{
						scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
					}
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (FileNotFoundException e) { 
					e.printStackTrace(); 
				} catch (IOException e) { 
					e.printStackTrace();
				} 
				// The crop works from the written file, so the decoded bitmap is no longer needed
				// once it is compressed.
				scaledBitmap.recycle();
				Uri uri = Uri.parse("file://"+CommonUtils.storageDir+"/imgs"+fileName); //The Uri to store the big bitmap 
				if (uri == null) { 
					Log.i("tag", "The uri is not exist.");
				}
				// The same uri is both the input and EXTRA_OUTPUT, so the crop overwrites the
				// file. With return-data false, onActivityResult reads the result back from that
				// path. aspectX and aspectY of 300:300 ask for a square.
				Intent intent = new Intent("com.android.camera.action.CROP"); 
				intent.setDataAndType(uri, "image/*"); 
				intent.putExtra("crop", true); 
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false); 
				intent.putExtra("noFaceDetection", false); 
				intent.putExtra("aspectX", 300); 
				intent.putExtra("aspectY", 300); 
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); 
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
				startActivityForResult(intent, requestCode);
			}catch (NullPointerException e) {
				e.printStackTrace();
			}catch (FileNotFoundException e) { 
				e.printStackTrace(); 
			} catch (IOException e) { 
				e.printStackTrace();
			} 
		}		
	}
	/**
	 * Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail in the "data"
	 * extra. It is saved at quality 100 with no scaling or crop step. fileName is compared with
	 * the two constants to choose the side.
	 */
	private void saveCameraPhoto(Intent data,String fileName){
		if(!CommonUtils.isSdCardMounted()){
			CommonUtils.showToast(getApplicationContext(),"请检查内存卡是否挂载！");
		}else{
			try{
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				try { 
					String path= CommonUtils.storageDir+"/imgs";  
					File file = new File(path);
					System.out.println("===========保存图片地址====  "+file.getAbsolutePath()+"   ====名字===  "+fileName);
					if(!file.exists()){  
						file.mkdirs();  
					}
					// file.getPath() has no trailing slash, and fileName supplies it, giving
					// storageDir/imgs/positive.jpg or anti.jpg.
					FileOutputStream fileOutputStream = new FileOutputStream(file.getPath()+fileName);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					fileOutputStream.flush();
					fileOutputStream.close(); 
				} catch (IOException e) { 
					e.printStackTrace();
				}
				if(fileName.equals(FILE_POSITIVE)){
					positiveUploaded = true;
					positiveBitmap = photo;
					sendPositiveLayout.setVisibility(View.GONE);
					resendPositiveLayout.setVisibility(View.VISIBLE);
				} else if(fileName.equals(FILE_ANTI)){
					antiUploaded = true;
					antiBitmap = photo;
					sendAntiLayout.setVisibility(View.GONE);
					resendAntiLayout.setVisibility(View.VISIBLE);
				}
			}catch (NullPointerException e){
			}
		}
	}
	/**
	 * Decodes on the calling thread and posts the bitmap to handler, which was created on the main
	 * thread. `what` carries the crop code that the handler uses to pick the side.
	 */
	private void loadImageFromUri(Uri uri,int what){
		try {
			Bitmap selectedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			Message msg = handler.obtainMessage(what);
			msg.obj = selectedBitmap;
			handler.sendMessage(msg);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Crop results are used only on RESULT_OK, because a cancelled crop leaves no new file
		// content to load.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case REQUEST_POSITIVE_CROP:
					loadImageFromUri(Uri.parse("file://"+CommonUtils.storageDir+"/imgs"+FILE_POSITIVE), REQUEST_POSITIVE_CROP);
					break;
				case REQUEST_ANTI_CROP:
					loadImageFromUri(Uri.parse("file://"+CommonUtils.storageDir+"/imgs"+FILE_ANTI), REQUEST_ANTI_CROP);
					break;
				default:
					break;
			}
		}
		// These results are routed whatever the result code. On cancel, data is usually null, and
		// the called methods catch the resulting NullPointerException.
		switch (requestCode) {
			case REQUEST_POSITIVE_MENU:
				handleMenuResult(data,REQUEST_POSITIVE_MENU);
				break;
			case REQUEST_ANTI_MENU:
				handleMenuResult(data,REQUEST_ANTI_MENU);
				break;
			case REQUEST_ANTI_CAMERA:
				saveCameraPhoto(data, FILE_ANTI);
				break;
			case REQUEST_POSITIVE_CAMERA:
				saveCameraPhoto(data, FILE_POSITIVE);
				break;
			case REQUEST_ANTI_GALLERY:
				cropPickedImage(data, REQUEST_ANTI_CROP, FILE_ANTI);
				break;
			case REQUEST_POSITIVE_GALLERY:
				cropPickedImage(data, REQUEST_POSITIVE_CROP, FILE_POSITIVE);
				break;
			default:
				break;
		}
	}
	public void setImgPositive(View v) {
		startHeadMenu(REQUEST_POSITIVE_MENU);
	}
	public void setImgAnti(View v) {
		startHeadMenu(REQUEST_ANTI_MENU);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both images again, so they do not outlive this screen.
		ImageFileHelper.deleteFile(CommonUtils.storageDir+"/imgs"+FILE_POSITIVE);
		ImageFileHelper.deleteFile(CommonUtils.storageDir+"/imgs"+FILE_ANTI);
	}
	public void textBack(View v){
		finish();
	}
	@Override
	public void onPause(){
		super.pausePage(tagName,this);
	}
	@Override
	public void onResume(){
		super.resumePage(tagName,this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching outside the text fields hides the keyboard for both inputs.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			CommonUtils.hideKeyboard(getApplicationContext(),nameEditText,numberEditText);
		}

		return super.onTouchEvent(event);
	}
	/**
	 * Checks in order: empty name, then empty number, then branches on ID type. Example: name "A"
	 * and an empty number shows the number-required toast and sends nothing.
	 */
	public void submit(View v){
		final String name = nameEditText.getText().toString().trim();
		String cardNumber = numberEditText.getText().toString().trim();
		if("".equals(name)){
			CommonUtils.showToast(getApplicationContext(),"真实姓名不能为空");
		}else if("".equals(cardNumber)){
			CommonUtils.showToast(getApplicationContext(),"证件号码不能为空");
		}else if(idCardType==1){
			if(needRealNameCheck){
				Map<String,String> map = new HashMap<String, String>();
				map.put("realName", name);
				map.put("idCardNo", cardNumber);
				map.put("idCardType", idCardType+"");
				List<BasicNameValuePair> nameValuePairs = CommonUtils.toNameValuePairs(map);
				HttpRequest realNameRequest = new HttpRequest(
					"http://www.lending.example/", RequestMethod.POST, "v5_mobile/mobile/personal/checkRealName.html", nameValuePairs, new ResponseParser(),RequestPriority.NORMAL,
					new RealNameCheckCallback(this));
				// The loading view is shown here and is not hidden in this class.
				RequestManager.getInstance();RequestManager.add(realNameRequest);loadingView.setVisibility(View.VISIBLE);
			}else{
				// Only when the name check is off does the number format get checked locally, and
				// then both sides must be present before uploading.
				if(CommonUtils.isIdCardNumber(cardNumber)){
					if(!positiveUploaded){
						CommonUtils.showToast(AuthenticationUsernameActivity.this,"请上传证件正面照片");
					}else if(!antiUploaded){
						CommonUtils.showToast(AuthenticationUsernameActivity.this,"请上传证件反面照片");
					}else{
						uploadAuthentication(name, cardNumber);
					}
				}else{
					CommonUtils.showToast(getApplicationContext(),"输入身份证号码有误,请重新输入");
				}
			}

		}else{
			if(!positiveUploaded){
				CommonUtils.showToast(AuthenticationUsernameActivity.this,"请上传证件照片");
			}else{
				uploadAuthentication(name, cardNumber);
			}
		}
	}
	private void uploadAuthentication(String name,String number){
		Map<String,String> params = new HashMap<String,String>();
		params.put("name", name);
		params.put("cardNumber", number);
		params.put("type", idCardType+"");//默认身份证，身份证id为1
		List<BasicNameValuePair> nameValuePairs = CommonUtils.toNameValuePairs(params);
		// A Map cannot hold one key twice, so the two "filename" pairs are appended after
		// conversion. The list keeps both, front first, then back.
		nameValuePairs.add(new BasicNameValuePair("filename", CommonUtils.storageDir+"/imgs"+FILE_POSITIVE));
		nameValuePairs.add(new BasicNameValuePair("filename", CommonUtils.storageDir+"/imgs"+FILE_ANTI));
		HttpRequest authenticationRequest = new HttpRequest(
			"http://www.lending.example/", RequestMethod.POST, "v5_mobile/mobile/personal/realNameApr.html", nameValuePairs, new ResponseParser(),RequestPriority.NORMAL,
				new RealNameUploadCallback(this));
		RequestManager.getInstance();RequestManager.add(authenticationRequest);loadingView.setVisibility(View.VISIBLE);
	}
	/**
	 * Passes whatever bitmap is held for that side; it is null if no front image has arrived yet.
	 */
	public void showPosi(View v){
		Intent intent = new Intent(this, SimpleSampleActivity.class);
		intent.putExtra("bitmap", positiveBitmap);
		startActivity(intent);
	}
	public void showAnti(View v){
		Intent intent = new Intent(this, SimpleSampleActivity.class);
		intent.putExtra("bitmap", antiBitmap);
		startActivity(intent);
	}
}
