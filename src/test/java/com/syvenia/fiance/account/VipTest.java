/*
 * VIP application tests for the demo user, starting from the settings screen. The VIP screen lists
 * advisers and accepts one picked from the list or found by a typed job number, and a user who is
 * already a VIP changes adviser by number. CacheObject.checkVipExp is cleared before each test,
 * and each test waits for it to be set again before acting.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VipTest extends AccountTestBase {

    private State.User demo;
    private SettingActivity setting;

    @Before
    public void openSettings() {
        CacheObject.checkVipExp = null;
        demo = backend.state().user("demo");
        login("demo", "demo1234");
        setting = launch(SettingActivity.class, null);
        // Waits for the phone number label, so the user's settings have loaded before the VIP
        // block is pressed.
        waitFor(() -> text(setting, R.id.tv6).length() > 0);
    }

    /** Applying for VIP with an adviser picked from the list. */
    @Test
    public void applyWithListedAdviser() throws Exception {
        Activity vip = openVip();
        ListView list = vip.findViewById(R.id.lvCustomerService);
        assertEquals(Arrays.asList("王经理", "刘经理", "陈经理", "孙经理"), rows(list));
        // With no header, position 1 is the second adviser, 刘经理, whose job number is 1002.
        list.performItemClick(null, 1, 1);
        click(vip.getWindow().getDecorView(), "提交");
        assertEquals("VIP认证成功，您的专属理财人员为刘经理", dialogMessage());
        confirmDialog();
        assertTrue(vip.isFinishing());
        assertEquals("1002", demo.serviceNum);
        // onResume is called directly so the settings screen requests the user's data again and
        // shows the new adviser.
        setting.onResume();
        waitFor(() -> text(setting, R.id.tv7).equals("专属理财人员:刘经理1002"));
    }

    /** A part of a job number is looked up and the adviser chosen from the matches; an unknown full number is refused. */
    @Test
    public void applyWithTypedJobNumber() throws Exception {
        Activity vip = openVip();
        ListView list = vip.findViewById(R.id.lvCustomerService);
        // The last adapter position holds the job-number row, which rows() does not return, since
        // the list above holds only the four names.
        View other = list.getAdapter().getView(list.getCount() - 1, null, list);
        other.performClick();
        EditText number = other.findViewById(R.id.etCustomServiceNum);
        number.setText("9999");
        click(vip.getWindow().getDecorView(), "提交");
        assertEquals("理财人员编号不存在，请重新输入", dialogMessage());
        confirmDialog();
        // "100" matches both 1001 and 1002, so a chooser dialog lists them and the first, 王经理, is
        // picked.
        number.setText("100");
        click(vip.getWindow().getDecorView(), "提交");
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tvConfirm) != null);
        Dialog choose = dialog();
        ListView employees = choose.findViewById(R.id.lvCustomerService);
        assertEquals(Arrays.asList("1001  王经理", "1002  刘经理"), rows(employees));
        employees.performItemClick(null, 0, 0);
        choose.findViewById(R.id.tvConfirm).performClick();
        assertEquals("VIP认证成功，您的专属理财人员为王经理", dialogMessage());
        assertEquals("1001", demo.serviceNum);
    }

    /** A VIP user changes the adviser by job number. */
    @Test
    public void changeAdviser() throws Exception {
        // Seeds the demo user as a VIP with adviser 1001 directly in the backend state, then
        // reloads the settings screen.
        demo.vipIspassed = "1";
        demo.serviceNum = "1001";
        demo.vipServerName = "王经理";
        demo.vipUpdate = "0";
        setting.onResume();
        waitFor(() -> text(setting, R.id.tv7).equals("专属理财人员:王经理1001"));
        setting.findViewById(R.id.block7).performClick();
        Activity reset = next(setting);
        assertEquals("王经理1001", text(reset, R.id.tv_original_customer_staff));
        waitFor(() -> CacheObject.checkVipExp != null);
        type(reset, R.id.et_exclusive_finalcial_name, "1015");
        click(reset.getWindow().getDecorView(), "提交");
        assertEquals("专属理财人员已更换为陈经理", dialogMessage());
        assertEquals("1015", demo.serviceNum);
    }

    private Activity openVip() throws Exception {
        setting.findViewById(R.id.block7).performClick();
        Activity vip = next(setting);
        // A count above one means the advisers have loaded, not only the job-number row.
        waitFor(() -> CacheObject.checkVipExp != null && ((ListView) vip.findViewById(R.id.lvCustomerService)).getCount() > 1);
        return vip;
    }
}
