/*
 * Shows the Bitmap passed as the bitmap extra in one ImageView and closes on a tap. The activity
 * itself is the click listener, so the tap reaches onClickEvent, which matches the image's id.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;

/**
 * 查看照片：整屏显示 Intent 中的 bitmap（身份证正反面照片），点击图片关闭
 */
public class SimpleSampleActivity extends xxdBaseActivity {
    private ImageView mIvPhoto;

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.iv_photo:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.simple_sample);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
    }

    @Override
    protected void initListener() {
        mIvPhoto.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is absent the bitmap is null, and the image view is left empty.
        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        mIvPhoto.setImageBitmap(bitmap);
    }

    @Override
    protected void processLogic() {

    }
}
