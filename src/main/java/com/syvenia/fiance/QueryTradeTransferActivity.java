/*
 * Lists trade-transfer records in a paged RefreshListView, with a RadioGroup of two buttons
 * choosing which list type to request. onCreate renumbers the buttons to ids 0 and 1, so a checked
 * id doubles as the tab index. It then checks the first tab and loads page 1 for type 1. loadList
 * posts the type, the page and a page size of 10, and hands the reply, together with nextPage, to
 * TransferLoadCallback. The list held in the CacheObject singleton is read in onCreate and cleared
 * in onDestroy.
 */
package com.syvenia.fiance;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvenia.adapter.RefreshListView;
import com.syvenia.adapter.TradeTransferAdapter;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.TradeTransferBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: QueryTradeTransferActivity
 * @Description: 交易转让列表
 */
public class QueryTradeTransferActivity extends BaseActivity {

    RefreshListView listView;
    RadioGroup requestTypeGroup;
    List<TradeTransferBean> transferList;
    TradeTransferAdapter adapter;
    int selectedType = 2;
    /**
     * Layout ids of the buttons in group order. The renumbering loop indexes this array by child
     * position, so the group must not have more children than the array has entries.
     */
    private int[] radioButtonIds = new int[] { R.id.request_rb1, R.id.request_rb2 };
    Handler handler = new TransferHandler(this);
    private final String pageName = "QueryTradeTransferActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_list);

        loadingView = CommonUtils.createLoadingView(this);

        getSharedPreferences("syvenia", MODE_PRIVATE);

        listView = (RefreshListView) findViewById(R.id.home_lv);

        requestTypeGroup = (RadioGroup) findViewById(R.id.request_rg);

        // After this loop the buttons have ids 0 and 1 in place of their layout ids, so looking
        // them up by radioButtonIds no longer finds them.
        for (int i = 0; i < requestTypeGroup.getChildCount(); i++) {
            ((RadioButton) findViewById(radioButtonIds[i])).setId(i);
        }

        RefreshListView.pageIndex = 1;

        // The first button is checked before the change listener is attached below, so the
        // listener is not called for this selection.
        requestTypeGroup.getChildAt(0).performClick();

        updateTabColors(0);

        transferList = new ArrayList<TradeTransferBean>();
        adapter = new TradeTransferAdapter(this, transferList);

        // nextPage is null for this first load and reaches the callback unchanged.
        loadList(0, null, RefreshListView.pageIndex);
        if (CacheObject.getInstance().getRequestList() != null) {
            transferList = CacheObject.getInstance().getRequestList();
        }

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new TransferRefreshListener(this));
        listView.setOnItemClickListener(new TransferItemClickListener(this));

        requestTypeGroup.setOnCheckedChangeListener(new TransferCheckedListener(this));

    }

    /**
     * groupIndex is a child position matching the renumbered ids. For example, 1 paints the second
     * button's text white and the first one blue.
     */
    final void updateTabColors(int groupIndex) {
        for (int i = 0; i < requestTypeGroup.getChildCount(); i++) {
            if (groupIndex == i) {
                ((RadioButton) requestTypeGroup.getChildAt(i)).setTextColor(Color.rgb(255, 255, 255));
            } else {
                ((RadioButton) requestTypeGroup.getChildAt(i)).setTextColor(Color.rgb(47, 168, 225));
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Once the singleton's list is cleared, the check in onCreate finds null unless something
        // sets it again.
        CacheObject.getInstance().setRequestList(null);

    }

    public void textBack(View v) {
        this.finish();
    }

    final void loadList(int groupIndex, Integer nextPage, int page) {

        // When items are already held, they are pushed back into the adapter before the request,
        // so the list shows them while the new page loads.
        if (transferList.size() > 0 && adapter != null) {
            adapter.setData(transferList);
            adapter.notifyDataSetChanged();
        }

        int type = 1;

        // Index 0 maps to type 1 and every other index, including 1, maps to type 2; selectedType
        // keeps the same value.
        switch (groupIndex) {
        case 0:
            selectedType = 1;
            type = 1;
            break;
        default:
            selectedType = 2;
            type = 2;
            break;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagesize", "10");

        List<BasicNameValuePair> list = CommonUtils.buildParams(params);

        final HttpRequest request = new HttpRequest("http://www.lendingapp.example/",
                RequestMethod2.POST, "v5_mobile/mobile/traderequest/queryTradeTransferOutList.html",
                list, new ResponseParser(), RequestMethod.JSON,
                new TransferLoadCallback(this, nextPage));

        RequestManager.init();
        RequestManager.execute(request);

        // The loading view is shown after the request has been handed to RequestManager.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.pausePage(pageName, this);
    }

    @Override
    public void onResume() {
        super.resumePage(pageName, this);
    }

}
