/*
 * Lets the user pick a service person for a VIP application, either from a server-loaded list or
 * by typing a number in the list footer, then submits it. Loading runs in a chain: getData fetches
 * the list, and the handler's message 1 then starts ruleAuthVip and builds the adapter from
 * CacheObject's cached list. vipNum holds the choice across clicks: a list entry's service value,
 * "1" for the typed footer entry, or null. submit sends the choice through authVipComfirm either
 * to the apply path or to the lookup path. A lookup answer opens ChooseDialog, and the pick made
 * there goes back through the apply path. All results come back as handler messages, and every
 * message hides the loading spinner first.
 */
package com.syvenia.fiance.logic.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.ChooseDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.adapter.CustomServiceAdapter;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;
import com.syvenia.fiance.logic.user.eneity.VipApply;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import java.util.List;
import java.util.regex.Pattern;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 选择客服
 */
@SuppressWarnings("unused")
public class AuthenticationVIPActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {
    private TextView tvCustomService;//其他客服文字
    private ListView lvCustomerService;
    private View vFoot;
    private ImageView ivSelected;//是否选定需要填写客服编号
    private RelativeLayout rlOtherCustomService;
    private EditText etCustomServiceNum;//需要填写的客服编号
    private List<VipApply> vipList;
    private CustomServiceAdapter adapter;
    /**
     * The sentinel "1" means the typed footer entry is chosen, so a list entry whose service value
     * is "1" would be read as the footer choice.
     */
    private String vipNum;
    private String xxdVip = "VIP认证";
    /**
     * Pattern text copied from CacheObject after the rule request. While it is null or empty,
     * every typed number goes to the lookup path.
     */
    private String checkVipExp;
    /**
     * 101 stays clear of the codes 1 to 6 below, so the rule result has its own case.
     */
    private static final int RULESUCCESS = 101;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * network callbacks' messages run their view work there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loding.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    ruleAuthVip();
                    vipList = CacheObject.getInstance().getViplist();
                    adapter = new CustomServiceAdapter(AuthenticationVIPActivity.this, vipList);
                    lvCustomerService.setAdapter(adapter);
                    break;
                case 2:
                    Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, AuthenticationVIPActivity.this, false);
                    break;
                // Success of the apply path. This is the only case that passes true as the
                // dialog's last argument.
                case 3:
                    String str = (String) msg.obj;
                    Utils.showDialog(Utils.Button_type_sure, str, AuthenticationVIPActivity.this, true);
                    break;
                // Shared by failure of the apply path and failure of the rule request.
                case 4:
                    Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, AuthenticationVIPActivity.this, false);
                    break;
                case 5:
                    //按编号查询理财人员成功，弹出选择框
                    final List<EmployeeByLikeJobNum> employees = CacheObject.getInstance().getEmployeeByLikeJobNums();
                    dialog = new ChooseDialog(AuthenticationVIPActivity.this, "请选择", new ChooseDialog.OnPositiveListener() {
                        @Override
                        public void posi(String serviceNum) {
                            // With no employee picked, only a prompt is shown and the dialog stays
                            // open.
                            if (serviceNum == null) {
                                Utils.showDialog("", "", "提示", "请选择理财人员", AuthenticationVIPActivity.this, 1, null);
                            } else {
                                // A picked employee goes straight to the apply path, with no check
                                // against checkVipExp.
                                authVipComfirm(serviceNum, "v5_mobile/mobile/personal/vipApply.html");
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, employees, R.style.pay_pass_dialog);
                    dialog.show();
                    break;
                case 6:
                    Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, AuthenticationVIPActivity.this, false);
                    break;
                // msg.obj is ignored here; the pattern is read from CacheObject's static field.
                case RULESUCCESS:
                    checkVipExp = CacheObject.checkVipExp;
                    break;
            }
        }
    };
    /**
     * Kept as a field so the listener inside case 5 can dismiss the dialog it belongs to.
     */
    private ChooseDialog dialog;
    private boolean isOtherSelected = false;

    @Override
    protected void initView() {
        setContentView(R.layout.authentication_vip);
        loding = Utils.initRotateAnimation(this);
        lvCustomerService = (ListView) findViewById(R.id.lvCustomerService);
        // The footer is inflated on its own, so its children must be found through vFoot; it is
        // not attached to the activity's hierarchy at this point.
        vFoot = LayoutInflater.from(this).inflate(R.layout.custom_service_item_bottom, null);
        rlOtherCustomService = (RelativeLayout) vFoot.findViewById(R.id.rlOtherCustomService);
        etCustomServiceNum = (EditText) vFoot.findViewById(R.id.etCustomServiceNum);
        ivSelected = (ImageView) vFoot.findViewById(R.id.ivSelected);
        tvCustomService = (TextView) vFoot.findViewById(R.id.tvCustomService);
    }

    @Override
    protected void initListener() {
        lvCustomerService.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Keeps a single selection: every other entry is cleared, and vipNum takes the
                // tapped entry's service value.
                for (int i = 0; i < vipList.size(); i++) {
                    if (i != position) {
                        vipList.get(i).setSelected(false);
                    } else {
                        vipList.get(position).setSelected(true);
                        vipNum = vipList.get(position).getServiceValue();
                    }
                }
                // false hides the typed-number row and redraws the list with the new selection.
                refreshView(false);
                Utils.hidenkeyboard(getApplicationContext(), etCustomServiceNum);
            }

        });
        vFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the footer clears every list entry and marks the typed choice with the
                // sentinel "1".
                for (int i = 0; i < vipList.size(); i++) {
                    vipList.get(i).setSelected(false);
                }
                vipNum = "1";
                refreshView(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The footer is added before any adapter is set, which ListView required before API 19.
        lvCustomerService.addFooterView(vFoot);
        getData();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not once per creation. With data gathering on, a browse record is
        // also posted.
        GAHandler.getInstance().sendLoadScreenEvent("vip认证界面");
        if (Utils.hasDataGather) {
            String payJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdVip);
            String browseDataJson = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdVip, xxdVip);
            super.getDataFromServer(getRequestParams().getGather(payJson, browseDataJson), this, this);
        }
    }

    public void refreshView(boolean hasOther) {
        if (hasOther) {
            rlOtherCustomService.setVisibility(View.VISIBLE);
            ivSelected.setVisibility(View.VISIBLE);
            tvCustomService.setTextColor(Color.parseColor("#000000"));
        } else {
            rlOtherCustomService.setVisibility(View.GONE);
            ivSelected.setVisibility(View.GONE);
            tvCustomService.setTextColor(Color.parseColor("#666666"));
        }
        // Redraws the rows so each one's selected state follows vipList.
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so it has the signature of an android:onClick handler.
     */
    public void textBack(View v) {
        finish();
    }

    /**
     * A list entry goes straight to the apply path. For the typed entry, an empty field gets a
     * prompt. The text goes to the apply path when checkVipExp is set and find() matches anywhere
     * in it, and to the lookup path otherwise. For example, with a pattern of ^\d{6}$, "123456" is
     * applied, while "zhang" is looked up and then offered in ChooseDialog. With vipNum still
     * null, a prompt asks for a choice.
     */
    public void submit(View v) {
        if (vipNum != null && !"1".equals(vipNum)) {
            authVipComfirm(vipNum, "v5_mobile/mobile/personal/vipApply.html");
        } else {
            if ("1".equals(vipNum)) {
                String serviceNum = etCustomServiceNum.getText().toString().trim();
                if (serviceNum == null || "".equals(serviceNum)) {
                    Utils.showDialog("", "", "提示", "请选择理财人员编号", AuthenticationVIPActivity.this, 1, null);
                } else {
                    if (!Utils.isStringNull(checkVipExp) && Pattern.compile(checkVipExp).matcher(serviceNum).find()) {
                        authVipComfirm(serviceNum, "v5_mobile/mobile/personal/vipApply.html");
                    } else {
                        authVipComfirm(serviceNum, "v5_mobile/mobile/personal/selectEmployeeByLikeJobNum.html");
                    }
                }
            } else {
                Utils.showDialog("", "", "提示", "请选择理财人员", AuthenticationVIPActivity.this, 1, null);
            }
        }
    }

    public void authVipComfirm(String name, final String url) {
        // When gathering is on, this logs a click with the submitted value before the real
        // request.
        if (Utils.hasDataGather) {
            String payJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdVip);
            String browseDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdVip, name);
            super.getDataFromServer(getRequestParams().getGather(payJson, browseDataJson), this, this);
        }
        loding.setVisibility(View.VISIBLE);
        UserService.getInstance().requestAuthVIPConfirm(url, name, new RequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Message msg;
                // Only the exact apply path string gets codes 3 and 4; any other url is handled as
                // a lookup, with 5 and 6.
                if (url.equals("v5_mobile/mobile/personal/vipApply.html")) {
                    msg = handler.obtainMessage(3);
                } else {
                    msg = handler.obtainMessage(5);
                }
                // The raw response is first passed through Utils.getJSONInfo, and what the handler
                // shows is that result.
                msg.obj = Utils.getJSONInfo(result);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                System.out.println("失败");
                Message m;
                if (url.equals("v5_mobile/mobile/personal/vipApply.html")) {
                    m = handler.obtainMessage(4);
                } else {
                    m = handler.obtainMessage(6);
                }
                m.obj = Utils.getJSONInfo(msg);
                handler.sendMessage(m);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no child view consumed reach here, so tapping empty space on a press closes the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hidenkeyboard(getApplicationContext(), etCustomServiceNum);
        }
        return super.onTouchEvent(event);
    }

    public void getData() {
        // Success sends no payload, because message 1 reads the list from CacheObject.
        UserService.getInstance().requestCustomerService("1", new RequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage(1);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                sendMessage(msg, 2);
            }
        });
        // The callback only queues a message, so the spinner shown after the call is still hidden
        // when that message is handled.
        loding.setVisibility(View.VISIBLE);
    }

    //vip认证规则
    public void ruleAuthVip() {
        UserService.getInstance().requestRuleAuthVIP(new RequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                sendMessage(result, RULESUCCESS);
            }

            @Override
            public void onFailure(String msg) {
                // A failed rule request leaves checkVipExp unset, so every typed number later goes
                // to the lookup path.
                sendMessage(msg, 4);
            }
        });
        loding.setVisibility(View.VISIBLE);
    }

    /**
     * Every response passes through Utils.getJSONInfo before reaching the handler as msg.obj.
     */
    public void sendMessage(String msg, int what) {
        Message message = handler.obtainMessage(what);
        message.obj = Utils.getJSONInfo(msg);
        handler.sendMessage(message);
    }

    /**
     * Both callbacks serve only the data-gathering requests, and their results are ignored.
     */
    @Override
    public void onFail(RequestVo requestVo, String result, int degree) {

    }

    @Override
    public void onSuccess(RequestVo requestVo, ResponseEntity responseEntity) {

    }
}
