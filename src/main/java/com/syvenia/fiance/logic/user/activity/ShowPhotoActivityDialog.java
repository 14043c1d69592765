/*
 * Shows a bitmap passed in the intent, enlarged 2.5 times, inside a DragImageView, and closes on
 * the first touch that reaches the activity. After layout it measures the status bar height from
 * the visible window frame. It then gives the view the screen width and the screen height minus
 * that bar.
 */
package com.syvenia.fiance.logic.user.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.view.DragImageView;

public class ShowPhotoActivityDialog extends xxdBaseActivity {

    private DragImageView dragImageView;
    private int window_width, window_height;// 屏幕宽度和高度
    /**
     * Zero means the height has not been measured yet.
     */
    private int state_height;// 状态栏的高度
    private ViewTreeObserver viewTreeObserver;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        // ACTION_MASK strips the pointer index, so only the first finger going down matches.
        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 第一个手指按下
                // Closes at once; all other actions fall through to the default handling.
                finish();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.show_photo);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WindowManager wm = this.getWindowManager();
        // Full display size, including the status bar.
        window_width = wm.getDefaultDisplay().getWidth();
        window_height = wm.getDefaultDisplay().getHeight();

        dragImageView = (DragImageView) findViewById(R.id.div_main);
        // The "bitmap" extra must be present, because big() reads its width and height.
        Bitmap bmp = getIntent().getParcelableExtra("bitmap");
        dragImageView.setImageBitmap(big(bmp));
        dragImageView.setmActivity(this);
        viewTreeObserver = dragImageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires many times, and this check limits the measurement to the
                // first pass that yields a nonzero top.
                if (state_height == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    state_height = frame.top;
                    // For example, a 1920-pixel-high display with the frame top at 72 gives a
                    // height of 1848.
                    dragImageView.setScreen_H(window_height - state_height);
                    dragImageView.setScreen_W(window_width);
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 将bitmap放大2.5倍
     */
    private static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Scales both sides, so a 100×80 bitmap becomes 250×200, with filtering turned on.
        matrix.postScale(2.5f, 2.5f); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }
}
