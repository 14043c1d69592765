/*
 * Real-name verification tests for a new user: the name and ID number are submitted, and the
 * server confirms them, refuses them or asks for ID photos. The photos are supplied through the
 * app's own camera menu, with a bitmap handed back as the camera's result. The fixture mounts
 * external storage and grants the storage and camera permissions so the photo path can run.
 */
package com.syvenia.fiance.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.activity.AuthenticationUsernameActivity;
import com.syvenia.fiance.logic.user.activity.ModifyHeadMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends AccountTestBase {

    private State.User user;
    private AuthenticationUsernameActivity auth;

    @Before
    public void openRealName() {
        user = backend.state().addUser("zhouba", "13900000008", "zhouba123");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        login("zhouba", "zhouba123");
        auth = launch(AuthenticationUsernameActivity.class, null);
    }

    /** The server cannot confirm the name and ID number online, so the ID photos are taken and uploaded. */
    @Test
    public void verifyWithIdPhotos() throws Exception {
        submit("周八", "110101199001010015");
        assertEquals("您的身份信息无法在线核实，请上传证件照片", dialogMessage());
        confirmDialog();
        // After the server asks for photos, the button label changes from the first step's 验证身份 to
        // 提交, and the same button then sends the photos.
        assertEquals("提交", text(auth, R.id.bt_submit));
        takePhoto(R.id.llSendPosi);
        takePhoto(R.id.llSendAnti);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.llResendAnti).getVisibility());
        auth.findViewById(R.id.bt_submit).performClick();
        assertEquals("证件照片上传成功，实名认证已通过", dialogMessage());
        assertEquals("1", user.realNameIspassed);
        assertEquals("110101199001010015", user.idCardNo);
        assertEquals(2, user.idImages.size());
    }

    /** The name and ID number the server finds in its records pass at once; a wrong name stays on the first step. */
    @Test
    public void verifiedOnlineOrRefused() {
        submit("王六", "11010519491231002X");
        assertEquals("姓名与身份证号码不一致", dialogMessage());
        confirmDialog();
        // A refused name leaves the button on the first-step label, so the next submit repeats the
        // online check.
        assertEquals("验证身份", text(auth, R.id.bt_submit));
        submit("王五", "11010519491231002X");
        assertEquals("实名认证成功", dialogMessage());
        assertEquals("王五", user.realName);
    }

    /** An empty name or ID number is refused by the screen before any request. */
    @Test
    public void emptyNameRefused() {
        submit("", "11010519491231002X");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // An ID number of a single space is refused the same way as an empty one.
        submit("王五", " ");
        assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.realNameIspassed);   // not applied ("0" is under review)
    }

    private void submit(String name, String idCardNo) {
        type(auth, R.id.authentication_name, name);
        type(auth, R.id.authentication_number, idCardNo);
        auth.findViewById(R.id.bt_submit).performClick();
    }

    /** Chooses the camera in ModifyHeadMenu and hands back a picture for one side of the ID card. */
    private void takePhoto(int side) {
        auth.findViewById(side).performClick();
        // Clicking a side starts ModifyHeadMenu for a result; the menu is launched with that same
        // intent, and its result is handed back to the verification screen by hand.
        IntentForResult menuRequest = shadowOf(auth).getNextStartedActivityForResult();
        Activity menu = launch(ModifyHeadMenu.class, menuRequest.intent);
        click(menu.getWindow().getDecorView(), "拍照");
        shadowOf(auth).receiveResult(menuRequest.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        // Choosing 拍照 makes the verification screen start the camera for a result, which is
        // checked before a picture is returned.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An 80 by 50 ARGB bitmap is returned in the "data" extra, where a camera result carries
        // its thumbnail.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888));
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, picture);
    }
}
