/*
 * A pull-to-refresh and load-more ExpandableListView. A header and a footer are inflated, measured
 * by hand and hidden with a negative top padding equal to their height. Touch moves drive the
 * header through the three DisplayMode states and fire onRefresh on release. Scroll callbacks
 * detect the last row and fire onLoadMoring while the static page counters say more rows exist.
 * The owner must call onRefreshFinish after either operation so the header or footer hides again
 * and the flags reset.
 */
package com.syvenia.fiance.logic.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.interFace.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自己创建的ListView
 */
public class RefreshExListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Set by measureView in initHeader before the view is attached; every hide and show offset
     * below is derived from it.
     */
    private View headerView; // 头布局对象
    private int headerViewHeight; // 头布局高度
    /**
     * Reset by the first ACTION_MOVE after a release (see isdown) and set to -1 on ACTION_UP.
     */
    private int downY; // 按下时的y坐标值
    /**
     * Updated by onScroll; the header is only pulled while row 0 is on screen.
     */
    private int firstVisibleItemPosition; // 屏幕显示的第一个条目的位置
    /**
     * True while the last adapter row is visible, computed in onScroll and read when scrolling
     * stops.
     */
    private boolean isScroll2Bottom = false; // 是否滑动到最后一个条目
    /**
     * True from the moment a load-more starts until onRefreshFinish; it blocks a second load-more
     * and makes onRefreshFinish reset the footer instead of the header.
     */
    private boolean isLoadMoving = false;//是否正在进行加载更多操作

    private View footerView; // 脚布局对象
    private int footerViewHeight; // 脚布局高度
    private ImageView ivArrow; // 上下拉刷新箭头
    private ProgressBar mProgressBar;// 显示刷新进度
    private TextView tvState; // 更新刷新状态
    private TextView tvLastUpdateTime; // 最后一次更新时间
    private Animation downAnim; // 下拉刷新动画
    private Animation upAnim; // 松开刷新动画
    private DisplayMode currentState = DisplayMode.Pull_Down;
    private OnRefreshListener mOnRefreshListener;

    public enum DisplayMode {
        Pull_Down, // 下拉刷新
        Release_Refresh, // 松开刷新
        Refreshing; // 正在刷新
    }

    /**
     * Static, so every instance shares the paging counters, which the caller keeps current;
     * isLoadMoving() compares page * pagesize with total_count.
     */
    public static int page = 1;
    public final static int pagesize = 20;
    private boolean pullupenable = true;
    public static int total_count = 0;
    /**
     * True until the first move of a gesture, so that move re-captures downY; set back to true on
     * ACTION_UP.
     */
    public boolean isdown = true;

    /**
     * Each constructor does the same setup: header, footer, then this view as its own scroll
     * listener.
     */
    public RefreshExListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHeader();
        initFooter();
        this.setOnScrollListener(this); // 设置滚动监听
    }

    public RefreshExListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHeader();
        initFooter();
        this.setOnScrollListener(this); // 设置滚动监听
    }

    public RefreshExListView(Context mContext) {
        super(mContext);

        initHeader();
        initFooter();
        this.setOnScrollListener(this); // 设置滚动监听
    }

    /*
     * 初始化脚布局
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_listview_refresh_footer, null);
        measureView(footerView);
        footerViewHeight = footerView.getMeasuredHeight();
        // Hidden by a top padding of minus its own height, so it takes no space until a load-more
        // shows it.
        footerView.setPadding(0, -footerViewHeight, 0, 0); // 隐藏脚布局
        this.addFooterView(footerView);
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_listview_refresh_header, null);

        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_down_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header_progress);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);

        mProgressBar.setVisibility(View.GONE);
        ivArrow.setMinimumWidth(50);
        tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());

        // The header is not laid out yet, so without this measure pass getMeasuredHeight would
        // return 0 and the hiding padding would have no effect.
        measureView(headerView); // 通知系统测量控件宽高
        headerViewHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerViewHeight, 0, 0); // 隐藏头布局
        this.addHeaderView(headerView);

        initAnimation(); // 初始化动画
    }

    /**
     * 获取刷新时间
     */
    private String getLastUpdateTime() {
        // 得到当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 初始化上下拉动画
     */
    private void initAnimation() {
        // Both rotations turn around the arrow's centre, and fillAfter keeps the end angle; upAnim
        // turns 0 to -180 and downAnim turns -180 back to -360.
        upAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnim.setDuration(500);
        upAnim.setFillAfter(true);

        downAnim = new RotateAnimation(-180, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnim.setDuration(500);
        downAnim.setFillAfter(true);
    }

    /**
     * Measures a view that has no parent yet. The width spec comes from the view's own layout
     * width with no parent size. The height is EXACTLY when a positive height is set and
     * UNSPECIFIED otherwise, so wrap_content views report their natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while a refresh is running, so the header stays fully shown
                // until onRefreshFinish.
                if (currentState != DisplayMode.Refreshing) {
                    if (isdown == true) {
                        downY = (int) ev.getY();
                        isdown = false;
                    }
                    int moveY = (int) ev.getY();
                    int diffY = moveY - downY; // 间距
                    // Upward or tiny drags under 5 px are not treated as a pull.
                    if (diffY < 5) {
                        break;
                    }
                    // The header follows at half the finger distance. With a header height of 100,
                    // a diff of 150 gives -25 (partly shown, still Pull_Down), and a diff of 260
                    // gives 30, which is above 0, so the state switches to Release_Refresh.
                    int paddingTop = -headerViewHeight + diffY / 2; // 要设置给头布局的左上右下值
                    if (firstVisibleItemPosition == 0 && paddingTop > -headerViewHeight) {
                        if (paddingTop > 0 && currentState == DisplayMode.Pull_Down) { // 完全显示了
                            // 由下拉刷新变成松开刷新
                            currentState = DisplayMode.Release_Refresh;
                            refreshHeaderViewState();

                        } else if (paddingTop < 0 && currentState == DisplayMode.Release_Refresh) {// 不完全显示
                            // 由松开刷新变成下拉刷新
                            currentState = DisplayMode.Pull_Down;
                            refreshHeaderViewState();
                        }
                        headerView.setPadding(0, paddingTop, 0, 0);
                    } else if (firstVisibleItemPosition != 0) { // 让头布局默认状态为下拉
                        currentState = DisplayMode.Pull_Down;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isdown = true;
                // On release, a pull that never reached full height snaps the header back. A full
                // pull pins the header at padding 0, enters Refreshing and calls onRefresh once.
                downY = -1;
                if (currentState == DisplayMode.Pull_Down) { // 隐藏头布局
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                } else if (currentState == DisplayMode.Release_Refresh) {
                    headerView.setPadding(0, 0, 0, 0);
                    currentState = DisplayMode.Refreshing;
                    refreshHeaderViewState();
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 修改头布局状态
     */
    public void onRefreshFinish() {
        // One finish method serves both operations; isLoadMoving decides whether the footer or the
        // header is reset.
        if (isLoadMoving) {
            // 加载跟多
            isLoadMoving = false;
            isScroll2Bottom = false;
            footerView.setPadding(0, -footerViewHeight, 0, 0); // 隐藏脚布局
        } else {
            // 刷新(下拉刷新)
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
            currentState = DisplayMode.Pull_Down;
        }
    }

    /**
     * 刷新头布局状态
     */
    private void refreshHeaderViewState() {
        if (currentState == DisplayMode.Pull_Down) {
            tvState.setText("下拉刷新");
        } else if (currentState == DisplayMode.Release_Refresh) {
            tvState.setText("松开刷新");
        } else if (currentState == DisplayMode.Refreshing) {
            tvState.setText("我的无忧生钱袋");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only idle and fling states are checked, so a load-more starts when the user stops or
        // flings at the bottom, not during a slow drag.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
            // The load-more needs the last row visible, no load-more already running, more rows
            // than the loaded pages hold, and pull-up enabled. For example, page 2, pagesize 20
            // and total_count 45 give 40 < 45, so the load-more proceeds.
            if (isScroll2Bottom && !isLoadMoving && !isLoadMoving() && pullupenable) { // 已经滚动到ListView的最后一个条目
                footerView.setPadding(0, 0, 0, 0); // 显示脚布局
                // Selecting past the last position scrolls so the footer just shown is visible.
                this.setSelection(this.getCount()); // 显示最后一个条目
                isLoadMoving = true;
                if (mOnRefreshListener != null) {
                    // The listener receives isLoadMoving() recomputed here, from the static
                    // counters at this moment.
                    mOnRefreshListener.onLoadMoring(isLoadMoving()); // 加载更多
                }

            }
        }
    }

    /**
     * Returns true when the loaded pages cover the total. For example, page 3 × 20 = 60 ≥ 45 gives
     * true, and page 2 gives 40 ≥ 45, which is false.
     */
    private boolean isLoadMoving() {
        System.out.println(" page = " + page + " pagesize = " + RefreshExListView.pagesize + " total_count = "
                + RefreshExListView.total_count);
        return page * pagesize >= total_count ? true : false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisibleItemPosition = firstVisibleItem;

        // For example, first 15, visible 6 and total 21 give 21 ≥ 21, so the bottom is reached. An
        // empty list never counts as bottom.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {
            isScroll2Bottom = true; // 已经滚动到ListView的最后一个条目
        } else {
            isScroll2Bottom = false;
        }
    }

    /**
     * When false, onScrollStateChanged never starts a load-more.
     */
    public void setPullUpEnable(boolean pullupenable) {
        this.pullupenable = pullupenable;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.mOnRefreshListener = l;
    }
}
