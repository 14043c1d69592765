/*
 * Binds money-record rows showing type, time and amount, and colours the amount by the record's
 * status. Rows that carry a remark can expand and collapse it. The expanded state lives on each
 * MoneyRecordBean, so a rebound row view takes its arrow and remark panel from the bean, not from
 * the recycled view. Expanding a row measures the remark before it is drawn and scrolls the parent
 * list up when the remark would run past the bottom of the screen. The fields selectTextView,
 * curPos and h carry the clicked row's data into that callback.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.eneity.MoneyRecordBean;
import com.syvenia.utils.Utils;

/**流水记录的适配器
 */
public class BusinessRecordAdapter extends CommAdapter<MoneyRecordBean, BusinessRecordAdapter.ViewHolder> {
    /**
     * Remark view of the row most recently expanded. It is cleared after its first pre-draw pass,
     * so the scroll correction happens once per expansion.
     */
    private TextView selectTextView;
    /**
     * Screen y coordinate of the bottom edge of the row that was last expanded.
     */
    private int curPos=0;

    public BusinessRecordAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);

    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, final MoneyRecordBean entity) {
        holder.mTvmoney.getPaint().setFakeBoldText(true);
        holder.mTvname.setText(entity.getOperateType());
        holder.mTvdata.setText(entity.getAddTime());
        holder.mTvmoney.setText(entity.getOperateMoney());
        // Status values other than 0, 1 and 2 leave the colour as the view had it before.
        if("0".equals(entity.getStatus())){//0:支出
            holder.mTvmoney.setTextColor(context.getResources().getColor(R.color.zw_tv));
        }else if("1".equals(entity.getStatus())){//1：收入
            holder.mTvmoney.setTextColor(context.getResources().getColor(R.color.green));
        }else if("2".equals(entity.getStatus())){//2:体验金
            holder.mTvmoney.setTextColor(context.getResources().getColor(R.color.deep_orange));
        }
        if(Utils.isStringNotNull(entity.getRemark())){
            //箭头动画
            if (entity.isVisible()) {
              holder.mTvRemark.setText(entity.getRemark());
                RotateAnimation anim = new RotateAnimation(0, 180f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                holder.mIvright.startAnimation(anim);
                holder.mLlremark.setVisibility(View.VISIBLE);
            }else {
                RotateAnimation anim = new RotateAnimation(180f,0f ,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                anim.setDuration(100);
                anim.setFillAfter(true);
                holder.mIvright.startAnimation(anim);
                holder.mLlremark.setVisibility(View.GONE);
            }
            // The arrow and click handler are set up only for rows that have a remark.
            holder.mIvright.setVisibility(View.VISIBLE);
            holder.mLltop.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View view) {
                    VdsAgent.onClick(this, view);
                    int[] locations = new int[2];
                    view.getLocationOnScreen(locations);
                    int v_posx = locations[0];
                    int v_posy = locations[1];
                    int v_height = view.getHeight();
                    // The panel's current visibility decides the toggle. The new state is written
                    // back to the bean so that rebinding shows the same state.
                    if (holder.mLlremark.getVisibility() == View.VISIBLE) {

                        RotateAnimation anim = new RotateAnimation(180f,0f ,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                        anim.setDuration(100);
                        anim.setFillAfter(true);
                        holder.mIvright.startAnimation(anim);
                        entity.setVisible(false);
                        holder.mLlremark.setVisibility(View.GONE);
                    }else {
                        RotateAnimation anim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(100);
                        anim.setFillAfter(true);
                        holder.mIvright.startAnimation(anim);
                        holder.mTvRemark.setText(entity.getRemark());
                        selectTextView=holder.mTvRemark;
                        // Bottom of the clicked row in screen coordinates; the remark opens just
                        // below it.
                        curPos=v_posy+v_height;

                        ViewTreeObserver vto2 = holder.mTvRemark.getViewTreeObserver();
                        // The remark height is known only after layout, so it is read in a
                        // pre-draw callback that runs once the panel is made visible below.
                        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {

                                int height = holder.mTvRemark.getMeasuredHeight();
                                int width = holder.mTvRemark.getMeasuredWidth();
                                // The measured remark height is kept in the public field h and in
                                // the view's tag, where other code can read it.
                                h = height;

                                holder.mTvRemark.setTag(h);
                                if (selectTextView != null && holder.mTvRemark == selectTextView) {
                                    //展开的备注超出屏幕底部时，列表向上滚动超出的部分
                                    if(curPos+h>Utils.screen_h) {
                                        // The clicked view's grandparent is expected to be the
                                        // ListView; otherwise no scroll happens.
                                        if (view.getParent().getParent() instanceof ListView) {
                                            int buf = curPos + h - (Utils.screen_h);
                                            ((ListView) view.getParent().getParent()).scrollBy(0, buf);
                                        }
                                    }
                                    selectTextView = null;
                                }
                                // Returning true lets the current frame draw.
                                return true;
                            }
                        });
                        entity.setVisible(true);
                        holder.mLlremark.setVisibility(View.VISIBLE);

                    }
                }
            });
        }else{
            // Rows without a remark clear the listener, so a recycled view does not keep one bound
            // to a previous record.
            holder.mIvright.setVisibility(View.GONE);
            holder.mLlremark.setVisibility(View.GONE);
            holder.mLltop.setOnClickListener(null);
        }

    }
    public int h;
    /**
     * Holds the row's views, looked up once through BaseHolder.obtainView when the row is created.
     */
    static class ViewHolder extends BaseHolder {
        TextView mTvname;
        TextView mTvdata;
        TextView mTvmoney;
        TextView mTvRemark;
        ImageView mIvright;
        LinearLayout mLlremark;
        LinearLayout mLltop;

        public ViewHolder(View itemView) {
            super(itemView);
            //obtainView()方法可以自动生成 布局转来的View
            mTvname= obtainView(R.id.tv_name);
            mTvdata= obtainView(R.id.tv_data);
            mTvmoney= obtainView(R.id.tv_money);
            mTvRemark= obtainView(R.id.tv_remark);
            mIvright= obtainView(R.id.iv_right);
            mLlremark= obtainView(R.id.ll_remark);
            mLltop= obtainView(R.id.ll_top);
        }
    }
}
