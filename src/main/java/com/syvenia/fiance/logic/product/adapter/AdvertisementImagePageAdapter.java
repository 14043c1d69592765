/*
 * Shows a looping banner of advertisement images, one page per Accoutppt, and routes a tap on a
 * banner to a screen chosen from its link. refresh replaces the list that the pager counts and
 * binds from. getView inflates a page, loads the image URL with Glide, reports an impression and
 * wires a click listener that calls click with that page's index. click records analytics, then,
 * unless a remote config flag turns taps off, either turns an xxdFinance link into an activity
 * launch or opens PromotionActivity with the web link and share data. Image-loader callbacks post
 * a data-set change onto the main thread.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.setting.eneity.Accoutppt;
import com.syvenia.utils.AdvertisementImageLoader;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.MyHttpUtils;
import com.syvenia.utils.Utils;
import com.syvenia.view.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xxd.base.utils.LogUtil;

public class AdvertisementImagePageAdapter extends LoopPagerAdapter implements IconPagerAdapter, AdvertisementImageLoader.AdvertiseImageLoadListener {
	private Context mContext;
	/**
	 * Owned list that getRealCount, getView and click read; refresh replaces its contents but
	 * never the reference.
	 */
	private List<Accoutppt> ppts;
	private LayoutInflater mInflater;
	/**
	 * Bound to the main looper so onImageLoadComplete can notify the pager no matter which thread
	 * calls it.
	 */
	private Handler mHandler;
	private int position;
	private AdvertisementImageLoader mLoader;
	private String screenName;
	//标题
	private String title = "推荐详情";

	public AdvertisementImagePageAdapter(RollPagerView view, Context context, String screenName){
		super(view);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mHandler = new Handler(Looper.getMainLooper());
		mLoader = AdvertisementImageLoader.getInstance();
		this.screenName = screenName;
		ppts = new ArrayList<Accoutppt>();
	}
	/**
	 * Parses a decimal string into the position field; null leaves the field unchanged, and a
	 * non-numeric string throws NumberFormatException.
	 */
	public void setPosition(String position){
		if(position != null){
			this.position = Integer.parseInt(position);
		}
	}

	/**
	 * Copies the given banners into the owned list, so later changes to the caller's list don't
	 * reach the pager until refresh is called again; then the pager rebuilds its pages.
	 */
	public void refresh (List<Accoutppt> ppts) {
		this.ppts.clear();
		this.ppts.addAll(ppts);
		this.notifyDataSetChanged();
	}

	@Override
	protected int getRealCount() {
		return ppts.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (View)arg1;
	}


	@Override
	public View getView(ViewGroup container, final int position) {
		this.position = position;
		// Inflated with no parent, so the layout root's layout params are not applied; the pager
		// adds the returned view to the container itself.
		View view = mInflater.inflate(R.layout.widget_advertisement_image_page,  null);
		ImageView ivPage = (ImageView) view.findViewById(R.id.ivAdvertisement);
	    ivPage.setBackgroundResource(R.drawable.more_icon);
	    ivPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
            	VdsAgent.onClick(this, v);
            	// The index is the final parameter captured when the page is built, so each page's
            	// listener opens its own banner even after other pages are bound.
            	click(position);
            }

        });
	    String url = ppts.get(position).getPptUrl();
        Glide.with(mContext).load(url).into(ivPage);
        // An impression event is sent each time a page view is created, so a banner is reported
        // again whenever the pager rebuilds it.
        GAHandler.getInstance().sendADEvent(title, "", url, position + "");
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}

	/**
	 * Handles a tap on the banner at this index in ppts; the routing part runs inside a try, so an
	 * exception from a malformed link or query is printed and the tap then opens nothing.
	 */
	private void click(int position) {
		MobclickAgent.onEvent(mContext, "xxdapp_ad_click");

		// The data-gathering post runs only when Utils.hasDataGather is set; it sends the user's
		// default JSON and a click record keyed by the MD5 of the banner page path.
		if (Utils.hasDataGather) {
            String def = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "banner广告点击链接");
            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "2", Encode.MD5("v5_mobile/mobile/account/ppt.html"));

            Map<String, String> params = new HashMap<String, String>();
            params.put("default", def);
            params.put("data", data);
            MyHttpUtils httpUtils = new MyHttpUtils("http://dmp.collector.example/collect", params);
            httpUtils.doRequestByHttpUrlConnection();
        }

		GAHandler.getInstance().sendADClickEvent(screenName, ppts.get(position).getDisOrder(), ppts.get(position).getUrl(), position + "");
		String insuraDetailState = MobclickAgent.getConfigParams(mContext, "home_ad_click");
		// When the remote config param home_ad_click is "0", taps are recorded but lead nowhere;
		// any other value allows navigation.
		boolean isCriple = insuraDetailState.equals("0");

		try{
			if (!isCriple) {
			    String url = ppts.get(position).getUrl();
			    if (url.startsWith("xxdFinance")) {
			        Uri data = Uri.parse(url);
                    if (data != null) {
                        data.getQueryParameter("s");
                        String host = data.getHost();
                        if ("home".equals(host)) {
                            // The home host launches no new screen; it only calls
                            // Utils.cleanActivity with the context.
                            Utils.cleanActivity(mContext);

                        } else if ("borrow".equals(host)) {
                            // {xxdFinance://borrow}
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The intent is pinned by class name to the main activity, with the
                            // borrow link kept as its data URI.
                            intent.setClassName("com.syvenia.fiance", "com.syvenia.fiance.SyveniaActivity");
                            mContext.startActivity(intent);

                        } else if ("vote".equals(host)) {
                            // vote links open nothing

                        } else if ("detail".equals(host)) {
                            // xxdFinance://detail?id=18168902
                            String borrowId = data.getQueryParameter("id");
                            // An absent or empty id is ignored, so a detail link without an id
                            // opens nothing.
                            if (borrowId != null && !"".equals(borrowId)) {
                                Intent intent = new Intent(mContext, StarderDetailActivity.class);
                                intent.putExtra("borrowId", borrowId);
                                mContext.startActivity(intent);
                            }

                        } else if ("yuanbao".equals(host)) {
                            // xxdFinance://yuanbao?id=1
                            String xplanId = data.getQueryParameter("id");
                            if (xplanId != null && !"".equals(xplanId)) {
                                // Opens the same detail screen as the detail host, but under the
                                // extra key xplanId instead of borrowId.
                                Intent intent = new Intent(mContext, StarderDetailActivity.class);
                                intent.putExtra("xplanId", xplanId);
                                mContext.startActivity(intent);
                            }

                        }else if("daydaygain".equals(host)) {
                            // xxdFinance://daydaygain?s=android
                            Intent intent = new Intent(mContext,DailyearningsNewActivity.class);
                            mContext.startActivity(intent);
                        } else if ("trade".equals(host)) {
                            // 转让标
                            Intent intent = new Intent(mContext, StarderDetailActivity.class);
                            String id = data.getQueryParameter("id");
                            if (id != null && !"".equals(id)) {
                                intent.putExtra("tradeId", id);
                                mContext.startActivity(intent);
                            }
                        } else if("sevenmajor".equals(host)){
                            // xxdFinance://sevenmajor?s=android
                            Intent intent = new Intent(mContext, SvenDayVictoryDetailsActivity.class);
                            // Passes type as the int 1, while the monthmajor branch below passes
                            // type as the String "2".
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        } else if("monthmajor".equals(host)){
                            // xxdFinance://monthmajor?s=android
                            Intent intent = new Intent(mContext, NoviceDetailsActivity.class);
                            intent.putExtra("type", "2");
                            mContext.startActivity(intent);
                        }
                    }
			    }else {
				    // Any other link is treated as a web page shown in PromotionActivity, together
				    // with the banner's share data.
				    Accoutppt accoutppt = ppts.get(position);
			        Intent intent = new Intent(mContext, PromotionActivity.class);
			        intent.putExtra("ppt", true);
			        intent.putExtra("title", title);
					int curlGuhao = 0;
                    // The ASCII question mark is used first; only when it is absent or at index 0
                    // is the full-width question mark searched for.
                    if(url.lastIndexOf("?") > 0){
                        curlGuhao = url.lastIndexOf("?");
                    } else {
                        curlGuhao = url.lastIndexOf("？");
                    }
					if (curlGuhao > 0) {
						// The type is the text after the first "=" following the mark, e.g.
						// "page.html?type=5" gives "?type=5", which splits into "?type" and "5",
						// so type is "5"; with no "=" there, time[1] throws and the catch ends the
						// tap.
						String[] time = url.substring(curlGuhao).split("=");
						String type = time[1];
						intent.putExtra("type", type);
						intent.putExtra("position", position);

						String userId = AppConfig.getInstance().getUserId();
		                // The session id is the SHA hash of the user id followed by a fixed
		                // suffix; it, the user id and the source are appended with "&" because
		                // this branch runs only when the link already has a query mark.
		                String sessionId = Encode.getSHA(userId + "SESSION_SALT_PLACEHOLDER");
		                url = url + "&sessionId=" + sessionId + "&userId=" + userId + "&source=android";
					}
			        intent.putExtra("shareUrl", ppts.get(position).getShareUrl());
			        intent.putExtra("switchLink", ppts.get(position).getSwitchLink());
			        intent.putExtra("shareTitle", ppts.get(position).getTitle());
			        intent.putExtra("imagepath", ppts.get(position).getImgpath());
			        intent.putExtra("shareTopic", ppts.get(position).getShareTopic());
			        // Holds the link with the session parameters appended when a query mark was
			        // found, otherwise the banner link unchanged.
			        intent.putExtra("url", url);
					LogUtil.d("test", "===============" + ppts.get(position).getUrl());
			        mContext.startActivity(intent);
			    }
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onImageLoadComplete(boolean isSuccess) {
		// Only a successful load triggers a refresh, and the change is posted to the main thread
		// because the pager must be notified there.
		if(isSuccess){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					AdvertisementImagePageAdapter.this.notifyDataSetChanged();
				}
			});
		}
	}

}
