/*
 * Shows the user's pending repayment plan as a paged list of NoRecoveryMoney records below a
 * header of summary text views. onCreate builds the header, the empty record list and its adapter,
 * resets the shared RefreshListView.pageIndex to 1 and loads that page at once. Later pages are
 * requested through PaymentPlanRefreshListener, which receives this activity. Each loadPage call
 * shows the loading view and sends one POST whose reply goes to PaymentPlanLoadCallback.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syvenia.adapter.PaymentPlanAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.NoRecoveryMoney;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 还款计划
 * 
 */
public class PaymentPlanActivity extends BaseActivity {
    RefreshListView listView;
    PaymentPlanAdapter adapter;
    /**
     * Created empty in onCreate and handed to PaymentPlanAdapter before the first page is
     * requested.
     */
    List<NoRecoveryMoney> records;
    private View headerView;
    /**
     * Starts at 0, while the first requested page index is 1.
     */
    int currentPage;
    TextView awardAllText;
    TextView awardMonthText;
	TextView extraText;
	
    Handler handler = new PaymentPlanHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_plan);

        listView = (RefreshListView) findViewById(R.id.home_lv);
        // Inflated without a parent; it joins the list only through addHeaderView below.
        headerView = this.getLayoutInflater().inflate(R.layout.payment_plan_top, null);
        awardAllText = (TextView) headerView.findViewById(R.id.tv_awardAll);
        awardMonthText = (TextView) headerView.findViewById(R.id.tv_awardMonth);
        extraText = (TextView) headerView.findViewById(R.id.tv_awardMonthAllExpected);
        
        
        //加载样式

        loadingView = CommonUtils.createLoadingView(this);

        records = new ArrayList<NoRecoveryMoney>();

        adapter = new PaymentPlanAdapter(this, records);

        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(headerView);

        listView.setAdapter(adapter);

        // pageIndex is static on RefreshListView, so every list screen shares it; resetting it
        // here starts this screen at page 1 whatever another screen left in it.
        RefreshListView.pageIndex = 1;

        currentPage = 0;

        loadPage(RefreshListView.pageIndex);

        // 加载下一页接口回调
        listView.setOnRefreshListener(new PaymentPlanRefreshListener(this));
    }

    final void loadPage(final int pageIndex) {

        loadingView.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        // Page size is fixed at 10 records per request.
        params.put("pagesize", "10");

        List<BasicNameValuePair> list = CommonUtils.buildParams(params);

        final HttpRequest request = new HttpRequest("http://www.lendingapp.example/",
                RequestMethod2.POST, "v5_mobile/mobile/accountOV/tenderDuein.html",
                list, new ResponseParser(), RequestMethod.JSON,
                new PaymentPlanLoadCallback(this));

        // init is called before every execute, as the other screens here do.
        RequestManager.init();
        RequestManager.execute(request);
    }

    public void textBack(View v) {
        this.finish();
    }
}
