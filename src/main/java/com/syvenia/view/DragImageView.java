/*
 * Moves and pinch-zooms an ImageView by changing its translation and scale properties rather than
 * its layout, and finishes a given Activity on a tap. onTouchEvent runs a small mode machine. One
 * finger drags, and a second finger switches to zoom relative to the scale at that moment. Lifting
 * either finger ends the gesture. After every step keepInScreen clamps the translation against
 * screen_W and screen_H, which must be set from outside; while they are 0 nothing is clamped.
 */
package com.syvenia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片；单击关闭所在的Activity。设置了屏幕宽高后，
 * 比屏幕小的图片不能移出屏幕，比屏幕大的图片不能露出屏幕边缘。
 */
public class DragImageView extends ImageView {

    /**
     * Scale stays within 1..MAX_SCALE, so the image never shrinks below its laid-out size.
     */
    private static final float MAX_SCALE = 3f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Activity mActivity;
    private int screen_W, screen_H; // 可用屏幕的宽高

    private int mode = NONE;
    /**
     * Raw screen coordinates are used because view-local coordinates shift as the view itself is
     * translated.
     */
    private float downX, downY, lastX, lastY; // 屏幕坐标
    private float startDistance, startScale;
    /**
     * Set once the finger passes touchSlop or a second finger lands; the tap that finishes the
     * Activity requires it to stay false.
     */
    private boolean moved;
    private final int touchSlop;

    public DragImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 单击时关闭的Activity */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setScreen_W(int screen_W) {
        this.screen_W = screen_W;
    }

    public void setScreen_H(int screen_H) {
        this.screen_H = screen_H;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                moved = false;
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                startDistance = distance(event);
                // A second finger landing almost on the first is ignored, since later ratios would
                // divide by a tiny distance.
                if (startDistance > 10f) {
                    startScale = getScaleX();
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // Moves under the slop still translate the view; they only keep the tap valid.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                    keepInScreen();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // The starting scale is multiplied by the ratio of current to starting finger
                    // distance. Fingers 200 px apart at scale 1 spreading to 300 px give 1.5.
                    float scale = startScale * distance(event) / startDistance;
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                    setScaleX(scale);
                    setScaleY(scale);
                    keepInScreen();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does not drag until it is lifted and put down again, so the
                // image does not jump.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // A second finger sets moved, so a pinch never finishes the Activity.
                if (!moved && mActivity != null) {
                    mActivity.finish();
                }
                mode = NONE;
                break;
            default:
                break;
        }
        // Every event is consumed so that the following MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * 两指在屏幕上的距离：事件坐标是缩放后View内的坐标，乘以缩放比例换算成屏幕距离
     */
    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // E.g. 100 px apart in view coordinates at scale 2 is 200 px on screen.
        return (float) Math.sqrt(dx * dx + dy * dy) * getScaleX();
    }

    private void keepInScreen() {
        if (screen_W > 0) {
            // getLeft and getTop are parent-relative, and they are compared directly with screen
            // sizes here.
            setTranslationX(clamp(getLeft(), getWidth(), getTranslationX(), screen_W));
        }
        if (screen_H > 0) {
            setTranslationY(clamp(getTop(), getHeight(), getTranslationY(), screen_H));
        }
    }

    /**
     * Returns the translation that keeps one axis of the scaled view on screen. The view scales
     * about its centre, so its visible start is start + translation + size * (1 - scale) / 2.
     */
    private float clamp(int start, int size, float translation, int screen) {
        float scaledSize = size * getScaleX();
        float shift = start + size * (1 - getScaleX()) / 2;
        float visibleStart = shift + translation;
        // If the scaled view is smaller than the screen, its visible start may range from 0 to
        // screen - scaledSize. If it is larger, the range is screen - scaledSize to 0, so no edge
        // shows. E.g. size 1000 at scale 2 on a 1080 screen allows -920..0.
        float min = scaledSize <= screen ? 0 : screen - scaledSize;
        float max = scaledSize <= screen ? screen - scaledSize : 0;
        visibleStart = Math.max(min, Math.min(max, visibleStart));
        // Converts the clamped visible start back to a translation by removing the fixed scale
        // shift.
        return visibleStart - shift;
    }
}
