/*
 * Checks SevenVictoryRecordActivity in the two modes chosen by its "type" extra: "1" lists 七天大胜
 * and "2" lists 月进斗金. The 月进斗金 view has a second tab for finished holdings. Product 4001 is
 * expected under type 1 and 4002 under type 2. The 500 holding in 4002 is marked status "2" with
 * 3.13 earned, so it moves to the second tab.
 */
package com.syvenia.fiance.records;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 7-day and monthly (月进斗金) records. */
public class ProdRecordsTest extends RecordsTestBase {

    @Test
    public void sevenDayAndMonthlyRecords() throws Exception {
        State.User u = loginNewUser("produser", "13900000131", 20000);
        invest(u, "prod", "4001", 1000);
        invest(u, "prod", "4002", 2000);
        State.Holding old = invest(u, "prod", "4002", 500);
        synchronized (st()) {
            old.status = "2";
            old.earned = 3.13;
        }
        SevenVictoryRecordActivity seven = launch(SevenVictoryRecordActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("七天大胜", text(seven, R.id.tv_title));
        String row = rows(seven.findViewById(R.id.lv), 1).get(0);
        assertTrue(row, row.startsWith("七天大胜 投资金额: 1000.00 元") && row.contains("预期收益: 1.25元"));
        SevenVictoryRecordActivity month = launch(SevenVictoryRecordActivity.class, new Intent().putExtra("type", "2"));
        ListView lv = month.findViewById(R.id.lv);
        assertEquals("月进斗金", text(month, R.id.tv_title));
        assertTrue(rows(lv, 1).get(0).startsWith("月进斗金 投资金额: 2000.00 元"));
        ((RadioGroup) month.findViewById(R.id.rg_seven_victory)).getChildAt(1).performClick();
        // The second tab shows only the finished 500 holding, with its actual 3.13 earned.
        row = rows(lv, 1).get(0);
        assertTrue(row, row.startsWith("月进斗金 投资金额: 500.00 元") && row.contains("实际收益: 3.13元 已完成"));
    }
}
