/*
 * Shows a list whose header holds a banner image and the app version, followed by six contact rows
 * built from two parallel string arrays. initView builds the header, sizes the banner and sets the
 * adapter. initListener then wires the clicks and fills in the version, so it needs mLv and
 * tvVersion to exist already. A long press copies a row's value to the clipboard and, for rows 1
 * and 4, offers to open another app. Tapping row 3 opens the dialer, and five quick taps on the
 * header show the install channel in a toast.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.adapter.AboutMeAdapter;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.DeviceUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class AboutMeActivity extends xxdBaseActivity implements
        RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    private ListView mLv;
    private ImageView ivIcon;
    private TextView tvVersion;

    /**
     * Labels and values are parallel arrays: list position p (counting from 1) uses index p - 1 in
     * both, because position 0 is the header.
     */
    private String[] tv_tecent = {"官方微信", "官方微博", "客服电话", "在线客服QQ", "官方投资群", "邮箱"};
    private String[] tv_tecent_no = {"微信号:demo_wechat", "示例金融", "4000 000 000", "4000 000 000", "100000000", "service@company.example"};
    /**
     * Number of header taps counted in the current window; fisrtTime marks when that window
     * started.
     */
    private int isCount = 0;

    private long fisrtTime;

    @Override
    public void onSuccess(RequestVo req, ResponseEntity responseEntity) {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_break:
                finish();
                break;
        }
    }

    @Override
    public void onFail(RequestVo requestVo, String result, int errorNo) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.aboutme);

        mLv = (ListView) findViewById(R.id.lv);
        // The header's children are looked up through this view rather than the activity, because
        // it was inflated without a parent and is not yet attached.
        View view = getLayoutInflater().inflate(R.layout.about_head, null);

        setTitleContent(getString(R.string.about_me));

        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ViewTreeObserver vto = ivIcon.getViewTreeObserver();
        // The height follows the measured width; for example a width of 750 px gives a height of
        // 200 px. Only a changed height is set, as setting the layout params asks for another
        // layout pass. Returning true lets each draw pass go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = ivIcon.getMeasuredWidth();
                ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
                if (lp.height != (int) (width / 3.75)) {
                    lp.height = (int) (width / 3.75);
                    ivIcon.setLayoutParams(lp);
                }
                return true;
            }
        });
        tvVersion = (TextView) view.findViewById(R.id.tv_version);

        AboutMeAdapter mAdapter = new AboutMeAdapter(view, AboutMeActivity.this,
                tv_tecent, tv_tecent_no);
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header and has no entry to copy
                if (position == 0) {
                    return true;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String clipBoar = tv_tecent_no[position - 1];
                if (position == 1) {
                    // Keeps the text after the first colon, e.g. "微信号:demo_wechat" becomes
                    // "demo_wechat". With no colon, indexOf gives -1 and the whole string is kept.
                    final String clip = clipBoar.substring(clipBoar.indexOf(":") + 1);
                    cmb.setText(clip);
                    Utils.showDialog("去微信", "取消", "复制成功", "微信号"
                            + clip + "已经复制，请在微信里粘贴并搜索", AboutMeActivity.this, 3, new MyDialogInterface() {

                        @Override
                        public void onButtonSure() {
                            try {
                                // Returns null when the package isn't installed. The following
                                // setAction then throws a NullPointerException, which the catch
                                // turns into the toast.
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(intent, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.setToast(AboutMeActivity.this, "你可能没有安装微信");
                            }
                        }

                        @Override
                        public void onButtonCancel() {
                        }
                    });

                } else if (position == 4) {
                    // Row 4 maps to "4000 000 000": the clipboard gets "4000000000", while the
                    // dialog shows the spaced form.
                    final String clip = clipBoar.replace(" ", "");
                    cmb.setText(clip);
                    Utils.showDialog("去QQ", "取消", "复制成功", "QQ号" + clipBoar
                            + "已经复制，请在QQ里粘贴并搜索", AboutMeActivity.this, 3, new MyDialogInterface() {
                        @Override
                        public void onButtonSure() {
                            try {
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(intent, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.setToast(AboutMeActivity.this, "你可能没有安装QQ");
                            }
                        }

                        @Override
                        public void onButtonCancel() {
                        }
                    });
                }

                // Returning true consumes the long press, so no item click fires for the same
                // touch; the header branch returns true as well.
                return true;
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The analytics hook runs first, so every click is recorded whichever branch
                // follows.
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (position == 0) {
                    long secondTime = System.currentTimeMillis();
                    // The first counted tap starts the timing window.
                    if (isCount == 0) {
                        fisrtTime = System.currentTimeMillis();
                    }
                    isCount++;
                    //如果两次按键时间间隔大于1秒，则从新计数
                    if (Utils.timeLapseSecond(fisrtTime, secondTime) > 1) {
                        // After a reset the count is 0, so the next tap starts a new window; the
                        // late tap itself is not counted.
                        fisrtTime = secondTime;
                        isCount = 0;
                    }
                    // The fifth tap inside one window shows the channel from DeviceUtil and starts
                    // the count again from zero.
                    if (isCount == 5) {
                        isCount = 0;
                        Utils.setToast(AboutMeActivity.this, DeviceUtil.getChannel(AboutMeActivity.this));
                    }
                } else if (position > 0
                        && position + 1 < tv_tecent_no.length + 2) {
                    String tel = tv_tecent_no[position - 1];
                    // Only row 3 acts on a tap. ACTION_DIAL opens the dialer with the number
                    // filled in, spaces included, and places no call.
                    if (position == 3) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel://" + tel));
                        startActivity(intent);
                    }
                }

            }
        });

        try {
            String versionName = Utils.getVersionName();
            // The label is set only for a non-empty name. Any exception is caught, so the screen
            // still opens without a version.
            if (!"".equals(versionName)) {
                tvVersion.setText("版本号:V" + versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen-view event on each resume, so returning from the dialer or another app
        // counts again.
        GAHandler.getInstance().sendLoadScreenEvent("关于我们界面");
    }
}
