/*
 * Drives a two-stage real-name verification screen. The user enters a name and an ID number, and
 * submit first sends them to UserService.requestCheckRealName. Depending on the failure code, the
 * screen either stays in that stage or switches to a photo-upload stage, whose request also sends
 * front and back images saved under Utils.SD_PATH + "/imgs". Images arrive through a chain of
 * activity results: a chooser menu, then either the camera or the gallery followed by a crop step,
 * with request codes built from POSITIVE and ANTI. Network callbacks and decoded crop images all
 * go through one handler, which hides the loading view and updates the flags positive, anti and
 * isIdentity that submit reads.
 */
package com.syvenia.fiance.logic.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankBindFirstActivity;
import com.syvenia.fiance.logic.setting.activity.SimpleSampleActivity;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.BitmapMatrix;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.KeyboardUtil;
import com.syvenia.utils.PermissionUtil;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.Fileutils;
import com.syvenia.view.MyDialogInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 实名认证 activity
 * 
 */
public class AuthenticationUsernameActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, ActivityCompat.OnRequestPermissionsResultCallback {
    // 跳过
    private TextView tvSkip;

    // 真实姓名
    private ClearEditText etName;

    // 身份证号
    private ClearEditText etNumber;

    // 身份证类型选择
    private LinearLayout llIdcardType;

    // 提交按钮
    private Button btnSubmit;
    // 发送身份证正面
    private LinearLayout llSendPosi;
    // 发送身份证反面
    private LinearLayout llSendAnti;
    // 重新发送身份证正面
    private LinearLayout llResendPosi;
    // 重新发送身份证反面
    private LinearLayout llResendAnti;

    // 身份证认证成功
    private final int IDCARD_SUCCES = 10;
    /**
     * IDCARD_SUCCES and IDCARD_FAIL are used only as handler message codes for the first-stage
     * request. The second-stage request posts 3 and 4, and images post 55 and 66, so any new
     * message code must avoid all of these values.
     */
    private final int IDCARD_FAIL = 20;
    private final int POSITIVE = 1;
    private final int ANTI = 2;
    /**
     * Camera and gallery request codes are derived from the side: side * 10 + 1 for the camera and
     * side * 10 + 2 for the gallery. The front therefore gives 11 and 12 and the back gives 21 and
     * 22, and onActivityResult dispatches on these values.
     */
    private final int POSITIVE_CAMERA = POSITIVE * 10 + 1;
    private final int POSITIVE_PHOTO = POSITIVE * 10 + 2;
    private final int ANTI_CAMERA = ANTI * 10 + 1;
    private final int ANTI_PHOTO = ANTI * 10 + 2;

    /**
     * Request code for the crop of the front image, and also the handler message code that carries
     * its decoded bitmap. 1 * 10 + 45 gives 55, which is distinct from the back's 66.
     */
    private final int IV_ONE = POSITIVE * 10 + 45;
    private final int IV_TWO = 66;

    /**
     * Permission request code for the camera. The same value 3 is reused as the handler message
     * code for a successful second-stage upload. Permission results and handler messages arrive
     * through different callbacks, so the two uses do not meet.
     */
    private final int REQUEST_CODE_ASK_CAMERA = 3;
    /**
     * File names are appended to Utils.SD_PATH + "/imgs". The same two paths are written by the
     * camera and gallery steps, read after cropping, uploaded by IdCard and deleted on start, on
     * success and on destroy.
     */
    private final String POSITIVE_FILE = "/positive.jpg";
    private final String ANTI_FILE = "/anti.jpg";

    /**
     * Last accepted front and back bitmaps, handed to the preview screen by showPosi and showAnti.
     * Each stays null until an image for that side has been accepted.
     */
    private Bitmap iv_po;

    private Bitmap iv_anti;

    /**
     * Camera request code (11 or 21) remembered while the CAMERA permission dialog is open, so
     * onRequestPermissionsResult can start the capture for the right side.
     */
    private int positiveOrAnti;

    /**
     * Document type, sent as a string to both requests. With the value 1, submit checks the number
     * with Utils.isCard and needs both photos; with any other value only the front photo is
     * required.
     */
    private int type = 1;
    private KeyboardUtil kBoardUtil;

    /**
     * Read from the "isFromReg" intent extra in initView. It shows the skip button and sends a
     * first-stage success on to bank binding instead of showing a dialog.
     */
    private boolean isFromReg;

    /**
     * Set once the front image has been stored, as anti is for the back. submit refuses the upload
     * until the required flags are true.
     */
    private boolean positive;

    private boolean anti;

    /**
     * True while the screen is in the first stage, which sends only the name and number. The
     * handler sets it false after a first-stage failure with a code other than "-100", so the next
     * submit takes the photo-upload branch.
     */
    private boolean isIdentity = true;
    private MyApplication mApp;

    /**
     * 以下变量是与growingio数据采集有关的变量
     */
    private String xxdUserName = "实名认证";

    /**
     * 页面浏览统计(数据采集)
     */
    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("实名认证界面");
        // When data gathering is enabled, a browse event for this page is posted with this
        // activity as both callbacks. Its onSuccess and onFail ignore the reply.
        if (Utils.hasDataGather) {
            String userJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdUserName);
            String acitivityJson = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdUserName, xxdUserName);
            super.getDataFromServer(super.getRequestParams().getGather(userJson, acitivityJson), this, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For codes 1 and 2, a grant reveals the photo stage: the type selector is shown and the
        // button reads "提交". On denial both cases finish the screen. Case 2 first shows a settings
        // hint when the system will no longer show a rationale for storage.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    btnSubmit.setText("提交");
                    llIdcardType.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    btnSubmit.setText("提交");
                    llIdcardType.setVisibility(View.VISIBLE);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 用户点击了 "不再提示" 选项，给 Toast 进行提示。
                        Toast toast = Toast.makeText(this, "可以到设置->应用->权限管理赋予文件管理权限", Toast.LENGTH_LONG);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                    }
                    finish();
                }
                break;
            // Once the camera permission is granted, the capture starts with the request code
            // saved by cameraSetHeadImage. On denial only a toast is shown and the screen stays
            // open.
            case REQUEST_CODE_ASK_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, positiveOrAnti);
                } else {
                    Toast toast = Toast.makeText(this, "可以到设置->应用->权限管理赋予拍照权限", Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
                break;
        }
    }
    
    /**
     * @方法描述 提交按钮点击
     */
    public void submit(View v) {
        // Both fields are trimmed, so input made only of spaces counts as empty and triggers the
        // matching toast.
        String user_name = etName.getText().toString().trim();
        String cardnumber = etNumber.getText().toString().trim();
        if (!"".equals(user_name)) {
            if (!"".equals(cardnumber)) {
                // 数据采集接口
                if (Utils.hasDataGather) {
                    String userJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdUserName);
                    String acitivityJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdUserName, "验证身份");
                    super.getDataFromServer(super.getRequestParams().getGather(userJson, acitivityJson), this, this);
                }
                // Order of checks: in the first stage only a non-empty name and number are needed.
                // In the second stage with type 1, the number must pass Utils.isCard, then the
                // front photo and then the back photo are checked. Each failed check shows its own
                // toast and nothing is sent.
                if (type == 1) {
                    if (isIdentity) {
                        checkRealName(user_name, cardnumber);
                    } else {
                        if (Utils.isCard(cardnumber)) {
                            if (!positive) {
                                Utils.setToast(this, "请上传证件正面照片");
                            } else {
                                if (!anti) {
                                    Utils.setToast(this, "请上传证件反面照片");
                                } else {
                                    IdCard(user_name, cardnumber);
                                }
                            }
                        } else {
                            Utils.setToast(getApplicationContext(), "输入身份证号码有误,请重新输入");
                        }
                    }
                } else {
                    // For any other type only the front image is checked, although IdCard still
                    // lists both file paths.
                    if (!positive) {
                        Utils.setToast(this, "请上传证件照片");
                    } else {
                        IdCard(user_name, cardnumber);
                    }
                }
            } else {
                Utils.setToast(getApplicationContext(), "证件号码不能为空");
            }
        } else {
            Utils.setToast(getApplicationContext(), "真实姓名不能为空");
        }

    }

    /**
     * @方法描述 实名认证第一步
     */
    private void checkRealName(String username, String cardnumber) {
        // Sends the name, number and type. Both callbacks only post messages to the handler, so
        // all UI changes happen on the handler's thread. The loading view shown below stays
        // visible until the handler receives a message.
        UserService.getInstance().requestCheckRealName(username, cardnumber, String.valueOf(type), new RequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage(IDCARD_SUCCES);
                msg.obj = Utils.getJSONInfo("info");
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorInfo) {
                Message msg = handler.obtainMessage(IDCARD_FAIL);
                // The handler casts this value to a String array: element 0 is the text shown in
                // the dialog and element 1 is the code compared with "-100".
                msg.obj = Utils.getJSONCode(errorInfo);
                handler.sendMessage(msg);
            }
        });
        loding.setVisibility(View.VISIBLE);
    }

    /**
     * @方法描述 实名认证第二步
     */
    private void IdCard(String username, String cardnumber) {
        // The upload always names both file paths, front first and back second. These are the
        // files written by the camera, gallery and crop steps.
        String[] files = new String[2];
        files[0] = Utils.SD_PATH + "/imgs" + POSITIVE_FILE;
        files[1] = Utils.SD_PATH + "/imgs" + ANTI_FILE;
        UserService.getInstance().requestVerifyIdCard(username, cardnumber, String.valueOf(type), files, new RequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                // Success is posted with code 3 and failure with code 4. The handler deletes the
                // images only on success, so after a failure the user can submit again without
                // choosing the photos again.
                Message msg = handler.obtainMessage(REQUEST_CODE_ASK_CAMERA);
                msg.obj = Utils.getJSONInfo(result);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorInfo) {
                Message msg = handler.obtainMessage(4);
                msg.obj = Utils.getJSONInfo(errorInfo);
                handler.sendMessage(msg);
            }
        });
        loding.setVisibility(View.VISIBLE);
    }

    /**
     * @方法描述 返回
     */
    public void textBack(View view) {
        finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * Messages from request callbacks and from decodeUriAsBitmap are therefore processed there.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Every message, including the image messages 55 and 66, first hides the loading view
            // shown by the requests.
            loding.setVisibility(View.GONE);
            String mess = "";
            switch (msg.what) {
                case IDCARD_SUCCES:
                    isIdentity = true;
                    // From registration, a first-stage success continues to bank binding and
                    // closes this screen; otherwise a confirmation dialog is shown.
                    if (isFromReg) {
                        Intent intent = new Intent(AuthenticationUsernameActivity.this, BankBindFirstActivity.class);
                        intent.putExtra("isFromReg", true);
                        startActivity(intent);
                        finish();
                    } else {
                        mess = "实名认证成功";
                        Utils.showDialog(Utils.Button_type_sure, mess, AuthenticationUsernameActivity.this, true);
                    }
                    break;
                case IDCARD_FAIL:
                    String[] info = (String[]) msg.obj;
                    if (info != null) {
                        Utils.showDialog(Utils.Button_type_sure, info[0], AuthenticationUsernameActivity.this, false);
                        // Code "-100" keeps the first stage: the button is relabelled "验证身份" and
                        // the type selector is hidden. Any other non-null result moves to the
                        // photo stage.
                        if ("-100".equals(info[1])) {
                            btnSubmit.setText("验证身份");
                            llIdcardType.setVisibility(View.GONE);
                            isIdentity = true;
                        } else {
                            // On Android 6.0 and later without storage permission, the request
                            // goes through PermissionUtil and the photo stage is not shown here.
                            // onRequestPermissionsResult reveals it on a grant for codes 1 or 2.
                            // isIdentity becomes false in both branches.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(AuthenticationUsernameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                                PermissionUtil.requestPermission(AuthenticationUsernameActivity.this,
                                        "需要文件权限来保存身份证图片，以便于上传到服务器审核。",
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                btnSubmit.setText("提交");
                                llIdcardType.setVisibility(View.VISIBLE);
                            }
                            isIdentity = false;
                        }
                    }
                    break;
                // Successful upload: both local image files are deleted. From registration,
                // confirming the dialog clears the activity stack through Utils.cleanActivity and
                // closes this screen; otherwise a plain dialog shows the server message.
                case 3:
                    Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + POSITIVE_FILE);
                    Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + ANTI_FILE);
                    if (isFromReg) {
                        Utils.showDialog("确认", "", "提示", (String) msg.obj, AuthenticationUsernameActivity.this, 1, new MyDialogInterface() {
                            @Override
                            public void onButtonSure() {
                                // 清空所有activity
                                Utils.cleanActivity(AuthenticationUsernameActivity.this);
                                finish();
                            }

                            @Override
                            public void onButtonCancel() {
                            }
                        });
                    } else {
                        Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, AuthenticationUsernameActivity.this, true);
                    }
                    break;
                case 4:
                    Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, AuthenticationUsernameActivity.this, false);
                    break;

                // Front image accepted after cropping: the flag is set, the bitmap is kept for
                // preview and the send row is swapped for the resend row.
                case IV_ONE:
                    positive = true;
                    iv_po = (Bitmap) msg.obj;
                    llSendPosi.setVisibility(View.GONE);
                    llResendPosi.setVisibility(View.VISIBLE);
                    break;
                // Same as the front case, for the back image.
                case IV_TWO:
                    anti = true;
                    iv_anti = (Bitmap) msg.obj;
                    llSendAnti.setVisibility(View.GONE);
                    llResendAnti.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * @方法描述 发送身份证照片点击图标
     */
    public void modifyHeadImg(int requestCode) {

        // 跳转到选择单机界面
        Intent intent = new Intent(this, ModifyHeadMenu.class);
        // The request code is POSITIVE (1) or ANTI (2). ModifyHeadMenu's result is then read by
        // cameraOrphoto to choose the camera or the gallery for that side.
        startActivityForResult(intent, requestCode);
    }

    /**
     * @方法描述 发送身份证证件正面照片点击图标
     */
    public void setImgPositive(View view) {
        modifyHeadImg(POSITIVE);
    }

    /**
     * @方法描述 发送身份证证件反面照片点击图标
     */
    public void setImgAnti(View view) {
        modifyHeadImg(ANTI);
    }

    /**
     * @方法描述 从相机获取图片
     */
    private void cameraSetHeadImage(int request) {
        // The code is stored before the permission check, because a capture started after a grant
        // has no other way to know the side.
        positiveOrAnti = request;
        // On API 23 and later, the capture waits for the CAMERA permission when it is not granted;
        // earlier versions launch the camera directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, request);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, request);
        }
    }

    /**
     * @方法描述 从相册获取图片
     */
    private void photoSetHeadImage(int request) {
        // Opens a picker limited to openable JPEG content. Its result returns under request code
        // 12 or 22 and is handled by photo.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        startActivityForResult(intent, request);
    }

    /**
     * @方法描述 图像剪裁成功回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the crop results 55 and 66 require RESULT_OK. They decode the file the crop wrote,
        // because startPhotoZoom asks for no data in the returned intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IV_ONE:
                    decodeUriAsBitmap(Uri.parse("file://" + Utils.SD_PATH + "/imgs" + POSITIVE_FILE), IV_ONE); // 照片路径
                    break;
                case IV_TWO:
                    decodeUriAsBitmap(Uri.parse("file://" + Utils.SD_PATH + "/imgs" + ANTI_FILE), IV_TWO); // 照片路径
                    break;
            }
        }
        // This switch runs for every result code, so a cancelled chooser, camera or picker still
        // reaches its handler. When the returned intent is null, each handler catches the
        // NullPointerException and stops.
        switch (requestCode) {
            case POSITIVE:
                cameraOrphoto(data, POSITIVE);
                break;
            case ANTI:
                cameraOrphoto(data, ANTI);
                break;
            case POSITIVE_CAMERA:
                camera(data, POSITIVE_FILE);
                break;
            case POSITIVE_PHOTO:
                photo(data, IV_ONE, POSITIVE_FILE);
                break;
            case ANTI_CAMERA:
                camera(data, ANTI_FILE);
                break;
            case ANTI_PHOTO:
                photo(data, IV_TWO, ANTI_FILE);
                break;
        }
    }

    /**
     * Reads the cropped file through the content resolver and posts the bitmap under the given
     * code, 55 or 66, so the handler sets the flag. If the file cannot be opened, nothing is
     * posted and that side stays unset.
     */
    private void decodeUriAsBitmap(Uri uri, int what) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            Message msg = handler.obtainMessage(what);
            msg.obj = bitmap;
            handler.sendMessage(msg);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法描述 创建图片文件
     */
    private void makeRootDirectory(String img_name, Bitmap bitmap) {
        FileOutputStream fos;
        try {
            // Creates the imgs directory when needed, then overwrites the named file with the
            // bitmap as a JPEG at quality 80.
            File file = new File(Utils.SD_PATH + "/imgs");
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, img_name);
            imageFile.createNewFile();
            fos = new FileOutputStream(imageFile);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Images wider than 480 pixels are scaled to width 480, keeping the aspect ratio with
            // integer division. For example, 1920 × 1080 gives newHeight = 1080 * 480 / 1920 =
            // 270. Narrower images are written at their own size.
            if (width > 480) {
                int newHeight = (height * 480) / width;
                bitmap = Bitmap.createScaledBitmap(bitmap, 480, newHeight, false);
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法描述 获取图片后进一步处理
     */
    private void cameraOrphoto(Intent data, int request) {
        try {
            // A "result" of 1 selects the camera and 2 the gallery for the given side, mapping to
            // 11 or 12 for the front and 21 or 22 for the back. Any other value, including the
            // default 0, starts nothing.
            int result = data.getIntExtra("result", 0);
            if (result == 1) {
                if (request == POSITIVE) {
                    cameraSetHeadImage(POSITIVE_CAMERA);
                } else {
                    cameraSetHeadImage(ANTI_CAMERA);
                }
            } else if (result == 2) {
                if (request == POSITIVE) {
                    photoSetHeadImage(POSITIVE_PHOTO);
                } else {
                    photoSetHeadImage(ANTI_PHOTO);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法描述 拍照获取图片处理
     */
    private void camera(Intent data, String fileName) {
        if (!Utils.isSDCard()) {
            Utils.setToast(getApplicationContext(), "请检查内存卡是否挂载！");
        } else {
            try {
                // The capture intent is started without an output uri, so the image comes from the
                // "data" extra of the result, which the camera returns as a small bitmap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try {
                    // A write failure is only logged; the flags below are set either way.
                    BitmapMatrix.outFileImag(Utils.SD_PATH + "/imgs", bitmap, fileName);
                } catch (IOException e) {

                    e.printStackTrace();
                }

                // Unlike the gallery path, the camera path has no crop step and updates the flags
                // and rows directly instead of through the handler.
                if (fileName.equals(POSITIVE_FILE)) {
                    positive = true;
                    iv_po = bitmap;
                    llSendPosi.setVisibility(View.GONE);
                    llResendPosi.setVisibility(View.VISIBLE);

                } else if (fileName.equals(ANTI_FILE)) {
                    anti = true;
                    iv_anti = bitmap;
                    llSendAnti.setVisibility(View.GONE);
                    llResendAnti.setVisibility(View.VISIBLE);
                }

            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * @方法描述 裁剪后设置图片
     */
    public void startPhotoZoom(Uri uri, int requestCode) {

        // A null uri starts nothing, so that side stays unset.
        if (uri != null) {
            // The crop writes its output back to the same uri with return-data false.
            // onActivityResult then reads the file for request code 55 or 66. The ratio 856:540 is
            // passed as aspectX and aspectY.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            intent.putExtra("crop", true);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("aspectX", 856);
            intent.putExtra("aspectY", 540);
            intent.putExtra("output", uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * @方法描述 修改取系统图库中的图片
     */
    private void photo(Intent data, int iv, String fileName) {
        if (!Utils.isSDCard()) {
            Utils.setToast(getApplicationContext(), "请检查内存卡是否挂载！");

        } else {
            try {

                // The picked image is compressed with Utils.compressInputStream and written,
                // scaled, to the side's file. It is then recycled, since only the file is needed,
                // and the crop is started on that file with request code iv.
                Uri uri = data.getData();
                Bitmap photo = Utils.compressInputStream(getContentResolver(), uri);
                makeRootDirectory(fileName, photo);
                photo.recycle();
                // 对图像进行裁剪
                startPhotoZoom(Uri.parse("file://" + Utils.SD_PATH + "/imgs" + fileName), iv);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A touch-down on the activity background hides the system keyboard for both fields.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hidenkeyboard(getApplicationContext(), etName, etNumber);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.authentication_username);
        // loding is shown by both requests and hidden by the handler, so it must exist before any
        // request is made.
        loding = Utils.initRotateAnimation(this);
        isFromReg = getIntent().getBooleanExtra("isFromReg", false);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        etName = (ClearEditText) findViewById(R.id.authentication_name);
        etNumber = (ClearEditText) findViewById(R.id.authentication_number);
        llIdcardType = (LinearLayout) findViewById(R.id.ll_idcard_type);
        btnSubmit = (Button) findViewById(R.id.bt_submit);
        llSendPosi = (LinearLayout) findViewById(R.id.llSendPosi);
        llSendAnti = (LinearLayout) findViewById(R.id.llSendAnti);
        llResendPosi = (LinearLayout) findViewById(R.id.llResendPosi);
        llResendAnti = (LinearLayout) findViewById(R.id.llResendAnti);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Images left from an earlier visit are removed, so the files on disk match positive and
        // anti, which start false.
        Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + POSITIVE_FILE);
        Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + ANTI_FILE);
        mApp = (MyApplication) getApplication();
        // The screen starts in the first stage: the type selector is hidden and the button is
        // labelled "验证身份".
        llIdcardType.setVisibility(View.GONE);
        btnSubmit.setText("验证身份");
        if (isFromReg) {
            tvSkip.setVisibility(View.VISIBLE);
        }

        ScrollView sr = (ScrollView) findViewById(R.id.sr);
        sr.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hidenkeyboard(getApplicationContext(), etName, etNumber);
                }
                // Returning false lets the scroll view handle every touch event itself.
                return false;
            }
        });

        // The ID number uses the KeyboardUtil keyboard while the name uses the system keyboard.
        // Touching the name hides the custom keyboard; touching the number hides the system
        // keyboard and shows the custom one. Returning false lets each field still take focus and
        // place the cursor.
        kBoardUtil = new KeyboardUtil(this, this, etNumber);

        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                kBoardUtil.hideKeyboard();
                return false;
            }
        });
        // The system keyboard is suppressed for the number field so that only the custom keyboard
        // appears there.
        hideSoftInputMethod(etNumber);
        etNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hidenkeyboard(getApplicationContext(), etName);
                kBoardUtil.showKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    public void showPosi(View v) {
        Intent intent = new Intent(this, SimpleSampleActivity.class);
        // The extra is null until the front image has been accepted; the same holds for the back
        // image in showAnti.
        intent.putExtra("bitmap", iv_po);
        startActivity(intent);
    }

    public void showAnti(View v) {
        Intent intent = new Intent(this, SimpleSampleActivity.class);
        intent.putExtra("bitmap", iv_anti);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image files are removed again when the screen is destroyed, so they do not outlive
        // it.
        Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + POSITIVE_FILE);
        Fileutils.deleteFile(Utils.SD_PATH + "/imgs" + ANTI_FILE);
    }

    public void skip(View v) {
        // 清空所有activity
        Utils.cleanActivity(this);

    }

    /**
     * 禁止EditText弹出软件盘，光标依然正常显示
     */
    public void hideSoftInputMethod(EditText editText) {
        // Hides the system keyboard for the window, then stops it from opening on focus. API 16
        // and later calls setShowSoftInputOnFocus(false) by reflection, API 14–15 calls
        // setSoftInputShownOnFocus, and older versions fall back to TYPE_NULL.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            //4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // When the method cannot be found, the same TYPE_NULL fallback is used; the other
                // reflection failures are only logged.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @方法描述 网络请求操作成功的回调
     */
    @Override
    public void onSuccess(RequestVo requestVo, ResponseEntity responseEntity) {

    }

    /**
     * @方法描述 网络请求操作失败的回调
     */
    @Override
    public void onFail(RequestVo requestVo, String result, int errorCode) {

    }

}
