/*
 * Shows the repayment capital and repayment style of the loan passed in the "loandbean" extra. It
 * then requests the first page of that loan's repayment records through RequestManager, and
 * LoanRepayCallback receives the result. The list is bound to an adapter over an empty list,
 * framed by a header view and a footer view. submit either sends the user to log in (request code
 * 200) or opens the confirmation screen with the loan and amount (request code 100).
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.adapter.RepayAccountAdapter;
import com.syvenia.net.HttpMethod;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.ResponseParser;
import com.syvenia.net.ResponseType;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.LoanDetailerBean;
import com.syvenia.entity.StandardRepayAccountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CreditAssignmentDetailActivity extends BaseActivity {

    List<StandardRepayAccountBean> standardRepayAccounts;

    TextView incomeText;

    LoanDetailerBean loanDetail;

    RepayAccountAdapter repayAdapter;

    private ListView listView;

    private TextView moneyText;

    /**
     * 还款本金
     */
    private TextView repayCapitalText;

    /**
     * 还款方式
     */
    private TextView repayStyleText;

    Handler handler = new DetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_assignment_details);
        listView = (ListView) findViewById(R.id.home_lv);
        moneyText = (TextView) findViewById(R.id.tv_money);
        incomeText = (TextView) findViewById(R.id.tv_income);
        repayCapitalText = (TextView) findViewById(R.id.tv_repayCapital);
        repayStyleText = (TextView) findViewById(R.id.tv_call_back_way);
        loadingView = CommonUtils.createLoadingView(this);
        // The extra must be present: getSerializableExtra returns null when it is missing, and the
        // next line would then throw a NullPointerException.
        loanDetail = (LoanDetailerBean) getIntent().getSerializableExtra("loandbean");
        // moneyText holds the raw capital, while repayCapitalText adds the 元 suffix. The emptiness
        // check below and the amount in submit both read moneyText, so they get the bare number.
        moneyText.setText(loanDetail.getRepayCapital());
        repayCapitalText.setText(loanDetail.getRepayCapital() + "元");
        repayStyleText.setText(loanDetail.getStyle());
        List<StandardRepayAccountBean> list = new ArrayList<StandardRepayAccountBean>();
        View top = getLayoutInflater().inflate(R.layout.cash_back_top, null);
        View bottom = getLayoutInflater().inflate(R.layout.cash_back_bottom, null);
        // Header and footer are added before setAdapter, because older Android versions throw if a
        // header is added after an adapter is set.
        listView.addHeaderView(top);
        listView.addFooterView(bottom);
        repayAdapter = new RepayAccountAdapter(this, list);
        listView.setAdapter(repayAdapter);
        loadingView.setVisibility(View.VISIBLE);
        // The request is sent only when the loan's capital text is non-empty after trimming;
        // otherwise a toast asks for an amount.
        if (!CommonUtils.isEmpty(moneyText.getText().toString().trim())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("borrowId", loanDetail.getBorrowId());
            params.put("page", "1");
            List<BasicNameValuePair> paramsList = CommonUtils.buildParams(params);
            // Only borrowId and page "1" are sent, so just the first page of repayment records is
            // requested.
            HttpRequest request = new HttpRequest("https://www.lender.example/", HttpMethod.GET, "v5_mobile/mobile/borrow/selectBorrowRepayment.html", paramsList,
                              new ResponseParser(), ResponseType.JSON, new LoanRepayCallback(this));
            RequestManager.cancelAll();
            RequestManager.addRequest(request);
        } else {
            CommonUtils.showToast("请输入金额", this, false);
        }
    }

    public void submit(View view) {
        // An empty token takes the login path, with isFromStandard set so the login screen knows
        // where it was started from.
        if ("".equals(CommonUtils.getUserToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFromStandard", true);
            startActivityForResult(intent, 200);
        } else {
            String money = moneyText.getText().toString().trim();
            Intent intent = new Intent(this, ConfirmationletterActivity.class);
            intent.putExtra("trade", loanDetail);
            intent.putExtra("money", money);
            startActivityForResult(intent, 100);
        }
    }

    public void textBack(View view) {
        finish();
    }

}
