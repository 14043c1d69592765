/*
 * Lets the user pick how investment income is returned from two listed options and reports the
 * choice to the caller. An optional one-based "handle" extra preselects a row through
 * IncomeWayAdapter's static selection map, which the adapter reads when redrawn. Row clicks update
 * selectedPosition and rewrite that map so only the clicked row is marked. textBack returns the
 * choice as a one-based "type" with result code 200.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.syvenia.adapter.IncomeWayAdapter;
import com.syvenia.util.CommonUtils;

/**
 *                 确认投资收益回款方式 界面功能
 */
public class ConfirmIncomeWayActivity extends BaseActivity {
    /** 默认选中位置 */
    private int              defaultPosition = 0;
    /** 选中位置 */
    int                      selectedPosition = -1;
    /**
     * Page name handed to the base class by onPause and onResume.
     */
    private final String     tag4            = "Confirm_InvestmentActivity";
    /** 用户是否选择 */
    boolean                  hasSelection    = false;
    /** 数据来源页是否预先选择了一种选项 */
    private boolean          preselected     = false;
    /**
     * The launching intent is reused as the result intent, so its extras travel back together with
     * "type".
     */
    Intent                   intent;
    /** 收益方式列表 */
    String[]                 incomeOptions   = { "收益循环再投资,到期收回", "收益不循环投资,直接返至账户" };
    /** 收益方式对应的描述 */
    private String[]         incomeDescriptions = new String[] { "收益复投,将获得更高收益",
            "若多次投资同一个新元宝计划,则以最后一次设置的为准" };
    /** 收益方式展示 */
    IncomeWayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_income_way);
        intent = this.getIntent();
        String handle = intent.getStringExtra("handle");
        intent.getBooleanExtra("type", true);
        ListView lv = (ListView) this.findViewById(R.id.lv);
        //加载底部内容
		View footView = getLayoutInflater().inflate(R.layout.income_bottom, null);
        adapter = new IncomeWayAdapter(incomeOptions, incomeDescriptions, ConfirmIncomeWayActivity.this);
        lv.addFooterView(footView);
        lv.setAdapter(adapter);
        if (CommonUtils.isNotEmpty(handle)) {
            // handle is one-based: "2" marks row 1 and sets selectedPosition to 1.
            int sp = Integer.parseInt(handle);
            IncomeWayAdapter.getSelectionMap().put(sp - 1, true);
            hasSelection = true;
            preselected = true;
            selectedPosition = sp - 1;
            adapter.notifyDataSetChanged();
        }
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 已预先选择且用户选择了默认值时，视为不选择，即-1
                if (position == defaultPosition && preselected) {
                    // With a preselection, tapping row 0 counts as no choice: selectedPosition
                    // becomes -1 and textBack returns -1, though row 0 is still marked.
                    selectedPosition = -1;
                    hasSelection = false;
                } else {
                    hasSelection = true;
                    selectedPosition = position;
                }
                // Only real option rows are written to the map; tapping the footer (position 2)
                // unmarks both rows, and textBack then returns -1 because 2 is out of range.
                for (int i = 0; i < incomeOptions.length; i++) {
                    if (i == position) IncomeWayAdapter.getSelectionMap().put(i, true);
                    else
                        IncomeWayAdapter.getSelectionMap().put(i, false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.pausePage(tag4, this);
    }

    @Override
    protected void onResume() {
        super.resumePage(tag4, this);
    }

    /**
     * 返回上一界面
     * 
     * @param view
     * @Title: textBack
     */
    public void textBack(View view) {
        // "type" is sent back with result code 200 as the one-based income type of the selected
        // row; -1 means no option was chosen.
        intent.putExtra("type", (selectedPosition >= 0 && selectedPosition < incomeOptions.length) ? selectedPosition + 1 : -1);
        setResult(200, intent);
        finish();
    }


}
