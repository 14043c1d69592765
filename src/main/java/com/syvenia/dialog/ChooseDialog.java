/*
 * Shows a dialog with a title, a list of EmployeeByLikeJobNum entries and a confirm button.
 * Tapping a row marks only that entry selected, remembers its job number and redraws the list.
 * Tapping confirm passes the remembered job number to OnPositiveListener.posi, or null if no row
 * was tapped. The flag constructor recolors title and confirm to blue backgrounds with white text.
 * With more than three entries, the list is capped at three rows' height.
 */
package com.syvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.adapter.EmployeeAdapter;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;

import java.util.List;

/**
 * 客服
 */
public class ChooseDialog extends Dialog {

    private Context mContext;
    private String title;
    private TextView tvTitle;
    private TextView tvConfirm;
    private OnPositiveListener positiveListener;
    /**
     * Shared with the adapter and changed in place: row taps flip the selection flags on these
     * same objects.
     */
    private List<EmployeeByLikeJobNum> employees;
    private EmployeeAdapter adapter;
    private ListView lv;
    /**
     * When true, onCreate recolors the title and confirm views.
     */
    private boolean isFlag = false;

    public ChooseDialog(Context context, String title, OnPositiveListener positiveListener) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.positiveListener = positiveListener;
    }

    /**
     * The int named layout is handed to Dialog's theme constructor, so it picks a theme; the
     * content view always comes from R.layout.choose_dialog.
     */
    public ChooseDialog(Context context, String title, OnPositiveListener positiveListener,List<EmployeeByLikeJobNum> employees,int layout) {
        super(context, layout);
        this.mContext = context;
        this.title = title;
        this.positiveListener = positiveListener;
        this.employees = employees;
    }

    public ChooseDialog(Context context, String title, OnPositiveListener positiveListener,List<EmployeeByLikeJobNum> employees,int layout, boolean flag) {
        super(context, layout);
        this.mContext = context;
        this.title = title;
        this.positiveListener = positiveListener;
        this.employees = employees;
        this.isFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dialog);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvConfirm = (TextView)findViewById(R.id.tvConfirm);
        lv = (ListView)findViewById(R.id.lvCustomerService);
        tvTitle.setText(title);
        if (isFlag) {
            tvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.bg_blue));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            tvConfirm.setBackgroundColor(mContext.getResources().getColor(R.color.bg_blue));
            tvConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // The adapter must exist before the height step, which reads its count and builds a row
        // from it.
        adapter = new EmployeeAdapter(getContext(),employees);
        // Example: with five entries and a measured row of 120 px, the list height is set to 360
        // px; with three or fewer entries the layout's own height is kept.
        setListViewHeightBasedOnChildren(lv);
        lv.setAdapter(adapter);
        tvConfirm.setOnClickListener(posiClickListener);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Every entry is cleared first, so exactly one stays selected after each tap.
                for (int j = 0; j < employees.size(); j++) {
                    employees.get(j).setSelected(false);
                }
                employees.get(i).setSelected(true);
                // Kept until confirm is tapped; the dialog does not close on a row tap.
                serviceNum = employees.get(i).getJobNum();
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Null until a row is tapped, so confirming with no selection sends null.
     */
    private String serviceNum;
    //确认
    private View.OnClickListener posiClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The dialog stays open; closing it is up to the listener.
            positiveListener.posi(serviceNum);
        }
    };
    /**
     * 设置listView的高度
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 超过3项时才限制高度
        if (adapter.getCount() > 3){
            // 调用adapter的getView方法取一个子项
            View listItem = adapter.getView(1, null, listView);
            // 测量子项大小
            listItem.measure(0, 0);
            // 获取子view的高度
            int totalHeight = listItem.getMeasuredHeight() * 3;

            // 获取ListView的布局
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // 设置ListView的高度
            params.height = totalHeight;
            // 使用params重新设置listView的布局
            listView.setLayoutParams(params);
        }
    }

    /**
     * 回调接口
     */
    public interface OnPositiveListener{
        /**
         * Receives the selected job number, or null when nothing was chosen.
         */
        void posi(String serviceNum);
    }



}
