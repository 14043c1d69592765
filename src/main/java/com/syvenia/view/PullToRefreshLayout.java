package com.syvenia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局。内容放在布局里（实现Pullable的内容由它决定能否下拉、上拉，
 * 其他内容在顶部时可以下拉，不能上拉），头布局和脚布局在代码中创建。
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** refreshFinish的结果：成功 */
    public static final int SUCCEED = 0;
    /** refreshFinish的结果：失败 */
    public static final int FAIL = 1;

    private static final int INIT = 0; // 初始状态
    private static final int REFRESHING = 1; // 正在刷新
    private static final int LOADING = 2; // 正在加载
    private static final int DONE = 3; // 显示结果，稍后收起
    /** 显示刷新结果的时间（毫秒） */
    private static final long RESULT_DELAY = 1000;

    private int state = INIT;
    private OnRefreshListener mListener;
    private boolean refreshEnable = true;

    /** 内容的偏移：大于0时头布局被拉出，小于0时脚布局被拉出 */
    private float offset;
    private float downY, lastY;
    private boolean pulling;
    private boolean pullDown;
    private int touchSlop;
    private ValueAnimator animator;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新，完成后调用refreshFinish
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多，完成后调用refreshFinish
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        headerView = new LinearLayout(context);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        buildBar(headerView, headerProgress, headerText, height);
        footerView = new LinearLayout(context);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        buildBar(footerView, footerProgress, footerText, height);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    private void buildBar(LinearLayout bar, ProgressBar progress, TextView text, int height) {
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        progress.setVisibility(View.GONE);
        bar.addView(progress);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(height / 6, 0, 0, 0);
        bar.addView(text);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    /**
     * 是否允许下拉刷新和上拉加载
     */
    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    /**
     * 刷新或加载结束：显示结果（SUCCEED或FAIL）后收起。不在刷新或加载中时什么也不做。
     */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            headerProgress.setVisibility(View.GONE);
            headerText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        } else if (state == LOADING) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        } else {
            return;
        }
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, RESULT_DELAY);
    }

    /** 布局里的内容：头布局、脚布局之外的第一个子View */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContent();
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return content instanceof Pullable && ((Pullable) content).canPullUp();
    }

    /**
     * Decides whether a vertical move starts a pull: down when the content is at its top, up when
     * it allows loading more. Only from the idle state and while refreshing is enabled.
     */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (!refreshEnable || state != INIT || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
            if (animator != null) {
                animator.cancel();
            }
            pulling = true;
            pullDown = dy > 0;
            lastY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    startPull(ev.getY());
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !startPull(ev.getY())) {
                    return true;
                }
                boolean down = offset > 0 || (offset == 0 && pullDown);
                // Half the finger movement moves the content, so it feels like pulling against a
                // spring; the pull never crosses back past the resting position.
                offset += (ev.getY() - lastY) / 2;
                offset = down ? Math.max(offset, 0) : Math.min(offset, 0);
                lastY = ev.getY();
                if (offset > 0) {
                    headerText.setText(offset >= headerView.getHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (offset < 0) {
                    footerText.setText(-offset >= footerView.getHeight() ? "释放立即加载" : "上拉加载更多");
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手：拉过头布局（脚布局）的高度就开始刷新（加载），否则弹回
     */
    private void release() {
        if (offset > 0 && offset >= headerView.getHeight()) {
            state = REFRESHING;
            headerProgress.setVisibility(View.VISIBLE);
            headerText.setText("正在刷新...");
            animateTo(headerView.getHeight());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (offset < 0 && -offset >= footerView.getHeight()) {
            state = LOADING;
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
            animateTo(-footerView.getHeight());
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        if (target == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (state == DONE) {
                        state = INIT;
                    }
                }
            });
        }
        animator.start();
    }

    /** 所有子View一起按offset平移 */
    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * The header sits just above the top edge and the footer just below the bottom edge, so they
     * come into view only when the content is pulled.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
    }
}
