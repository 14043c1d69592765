/*
 * Draws a bar chart of twelve values as a custom View. The x axis is labelled with holding periods
 * 1 to 12 months and the y axis with 1% to 12%; each value gets one filled bar with its percentage
 * printed above it. Each constructor runs init, which reads colours, sizes and bar width from
 * styled attributes by raw index, builds the paints and measures the two axis titles. On every
 * onDraw the content size is taken from the padding. onDrawAxis then draws the axes and stores the
 * clip bounds, the per-unit sizes and each bar's centre x, and onDrawBar reads that state, so the
 * axis pass must run first. setValues swaps the data and requests a redraw.
 */
package com.syvenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.syvenia.fiance.R;

import java.util.Locale;

/**
 * 步步高升柱状图
 */
public class BuBuGaoShengBarChartView extends View {

    private static final String X_AXIS_TITLE = "持有期限(月)";
    private static final String Y_AXIS_TITLE = "预期年化收益(%)";
    private static final String[] X_AXIS_LABELS = new String[]{
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10",
        "11",
        "12及更长"
    };
    private static final String[] Y_AXIS_LABELS = new String[]{
        "1%",
        "2%",
        "3%",
        "4%",
        "5%",
        "6%",
        "7%",
        "8%",
        "9%",
        "10%",
        "11%",
        "12%"
    };
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts as twelve zeros, one per x label; index i is drawn at the centre of label i+1.
     */
    private float[] values = new float[12];

    private int mLabelTextColor=Color.RED;
    private float mLabelTextSize = 0;
    private int mBarColor=Color.RED;
    private int mAxisColor=Color.BLACK;
    private float mAxisStrokeWidth=1;
    private float mBarWidth;

    private float[] mXAxisPoints, mYAxisPoints;//x,y轴的坐标点
    private float mXAxisUnit,mYAxisUnit;//x,y坐标轴每单位长度
    private Paint mAxisPaint;
    private TextPaint mTextPaint;
    private Paint mBarPaint;
    private Rect mClipBounds;
    private Rect mXAxisTitleBounds,mYAxisTitleBounds;//x,y轴title的范围
    private float scale;

    public BuBuGaoShengBarChartView(Context context) {
        super(context);
        init(null, 0);
    }

    public BuBuGaoShengBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BuBuGaoShengBarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Keeps the caller's array itself, so later edits to it show on the next draw. It may hold at
     * most twelve entries, because onDrawBar indexes mXAxisPoints, which has twelve. A null array
     * fails in onDrawBar on values.length.
     */
    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    private void init(AttributeSet attrs, int defStyle) {
        mXAxisPoints = new float[12];
        mYAxisPoints = new float[12];
        // Screen density, read only by dp2px.
        scale = getContext().getResources().getDisplayMetrics().density;
        // Load attributes (styleable indices: labelTextColor, labelTextSize, axisColor, axisStrokeWidth, barColor, barWidth)
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BuBuGaoShengBarChartView, defStyle, 0);

        mLabelTextColor = a.getColor(
                0,
                mLabelTextColor);
        mLabelTextSize = a.getDimension(
                1,
                mLabelTextSize);

        // Without a barWidth attribute the default is 10 in pixels, not dp, so it does not scale
        // with density.
        mBarWidth = a.getDimension(
                5,
                10);
        mBarColor = a.getColor(
                4,
                mBarColor);

        mAxisColor = a.getColor(2,
                mAxisColor);
        mAxisStrokeWidth=a.getDimension(3,
                mAxisStrokeWidth);
        // Recycling must follow the last read, because the TypedArray cannot be used afterwards.
        a.recycle();

        // Set up a default TextPaint object
        mAxisPaint= new Paint();
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // 画柱状
        mBarPaint=new Paint();
        mBarPaint.setStyle(Paint.Style.FILL);
        // mBarPaint also draws the percentage text in onDrawBar, so that text takes the bar colour
        // rather than mLabelTextColor.
        mBarPaint.setColor(mBarColor);
        
        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Must run after mLabelTextSize is set, because the title bounds measured here depend on the
     * text size.
     */
    private void invalidateTextPaintAndMeasurements() {
        mAxisPaint.setColor(mAxisColor);
        mAxisPaint.setStrokeWidth(mAxisStrokeWidth);
        mTextPaint.setTextSize(mLabelTextSize);
        mTextPaint.setColor(mLabelTextColor);

        mXAxisTitleBounds =new Rect();
        mTextPaint.getTextBounds(X_AXIS_TITLE, 0, X_AXIS_TITLE.length(), mXAxisTitleBounds);

        mYAxisTitleBounds = new Rect();
        mTextPaint.getTextBounds(Y_AXIS_TITLE, 0, Y_AXIS_TITLE.length(), mYAxisTitleBounds);

    }

    /**
     * 绘制坐标轴
     * @param canvas
     * @param offSetX 数据集显示区域的宽度
     * @param offSetY 数据集显示区域的高度
     */
    private void onDrawAxis(Canvas canvas,int offSetX, int offSetY) {
        /*
        先获取绘制区域的边界，也就是图表可绘制区域
         */
        mClipBounds = canvas.getClipBounds();
        /**
         * 得到x轴绘制起始点，和设置图表padding有关系
         */
        int startX;
        if (mClipBounds.left + Build.VERSION.SDK_INT > 17) {
            startX = getPaddingLeft() | getPaddingStart();
        } else {
            startX = getPaddingLeft();
        }
        // The x axis lies on this line, at the bottom of the clip minus the bottom padding; labels
        // and bars are placed up from it.
        int startY = mClipBounds.bottom - getPaddingBottom();

        //先得到xy轴最后一个label的范围（共用同一个Rect，最终为y轴label的范围）
        Rect labelRect = new Rect();
        mTextPaint.getTextBounds(X_AXIS_LABELS[X_AXIS_LABELS.length - 1], 0, X_AXIS_LABELS[X_AXIS_LABELS.length - 1].length(), labelRect);
        mTextPaint.getTextBounds(Y_AXIS_LABELS[Y_AXIS_LABELS.length - 1], 0, Y_AXIS_LABELS[Y_AXIS_LABELS.length - 1].length(), labelRect);
        //得到每一个x坐标轴之间（x轴剩余宽度/x轴label）每一等分的宽度
        /**
         * 这里需要注意:</br>
         * 我们会把x轴均分成(X_AXIS_LABELS.length + 1)等份，因为第一个柱状index为0。</br>
         */
        mXAxisUnit = (offSetX - mXAxisTitleBounds.width() - labelRect.width())/ (X_AXIS_LABELS.length + 1);
        // Both divisions are on ints, so the remainder is dropped before the float is stored. With
        // a content height of 310 the y unit is 20. With a width of 700, title width 120 and label
        // width 40, the x unit is 540/13 = 41. The y axis spans 15 units but only 12 labels are
        // drawn, which leaves room above the 12% label for the title.
        mYAxisUnit = offSetY /15;
        //绘制横轴和纵轴
        canvas.drawLine(startX, startY, startX+offSetX, startY, mAxisPaint);
        canvas.drawLine(startX, startY, startX, startY-offSetY, mAxisPaint);
        // 绘制x轴labels
        for (int i = 1; i <= X_AXIS_LABELS.length; i++) {
            String sText = X_AXIS_LABELS[i - 1];
            Rect bounds =  new Rect();
            // Only the first two characters are measured, so 12及更长 is centred on its 12 like the
            // shorter labels, while the full text is still drawn.
            if (sText.length() > 2) {
                sText = sText.substring(0, 2);
            }
            mTextPaint.getTextBounds(sText, 0, sText.length(), bounds);
            // The baseline is one title height below the axis, which puts the labels under the
            // line.
            canvas.drawText(X_AXIS_LABELS[i - 1],startX + mXAxisUnit * i - (bounds.width() / 2), startY + mXAxisTitleBounds.height(), mTextPaint);

            // Centre x of bar i-1, so the first bar stands one unit to the right of the y axis,
            // not on it.
            mXAxisPoints[i - 1] = startX + mXAxisUnit * i;
        }
        // 绘制y轴labels
        for (int i = 1; i <= Y_AXIS_LABELS.length; i++) {
            String sText = Y_AXIS_LABELS[i - 1];
            Rect bounds =  new Rect();
            if (sText.length() > 2) {
                sText = sText.substring(0, 2);
            }
            mTextPaint.getTextBounds(sText, 0, sText.length(), bounds);
            canvas.drawText(Y_AXIS_LABELS[i - 1],startX , startY - mYAxisUnit * i+bounds.width()/2, mTextPaint);

            mYAxisPoints[i - 1] = startX + mYAxisUnit * i;
        }

        // The x title ends at the right end of the axis, on the same baseline as the x labels.
        canvas.drawText(X_AXIS_TITLE,startX+offSetX-mXAxisTitleBounds.width(),startY+mXAxisTitleBounds.height(),mTextPaint);
        // The y title starts 10 pixels right of the axis and is centred vertically on the axis
        // top.
        canvas.drawText(Y_AXIS_TITLE,startX+10,startY-offSetY+mYAxisTitleBounds.height()/2f,mTextPaint);
    }

    public int dp2px(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 5dp gives
        // 7.5 + 0.5 = 8 pixels.
        return (int) (scale * dpValue + 0.5f);
    }

    private void onDrawBar(Canvas canvas,int offSetY) {
        // Loops over the values, not the labels, so the number of bars follows the data array.
        for (int i = 0; i < values.length; i++) {
            //绘制柱状
            float left = mXAxisPoints[i]-mBarWidth/2;
            float right = mXAxisPoints[i]+mBarWidth/2;
            float bottom = mClipBounds.bottom - getPaddingBottom();
            //TODO top坐标需要校正
            float top =mClipBounds.top + getPaddingTop()+(offSetY-values[i]*mYAxisUnit);
            Log.d(TAG, "onDrawBar: Top = "+top);
            canvas.drawRect(left,top,right,bottom,mBarPaint);
            //绘制百分比
            mBarPaint.setTextSize(mLabelTextSize);
            // Prints one decimal and a percent sign, so 4.5 becomes 4.5%. The text starts at the
            // bar's left edge, 5dp above its top, and Locale.getDefault can change the decimal
            // separator.
            canvas.drawText(String.format(Locale.getDefault(),"%1$.1f%%", values[i]),left, top - dp2px(5), mBarPaint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These sizes exclude padding on both sides and become offSetX and offSetY.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        /*
        1.绘制坐标轴
         */
        onDrawAxis(canvas, contentWidth, contentHeight);
        /*
        2.绘制数据区域
         */
        onDrawBar(canvas, contentHeight);
    }


}
