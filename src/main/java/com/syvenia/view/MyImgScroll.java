/*
 * Runs an endlessly looping banner pager. start builds one ImageView per Accoutppt, fills dot
 * indicators inside the page's viewGroup layout, and installs an adapter whose page count is
 * effectively unbounded, so each position maps to a banner by position modulo the banner count. A
 * Timer started by startTimer hops to the UI thread every mScrollTime milliseconds, and
 * viewHandler advances one page while the page-change listener moves the focused dot. Tapping a
 * banner sends its link either to an in-app screen chosen by the link's host or to a promotion web
 * screen with session parameters appended. start must run before startTimer, because the timer
 * uses mActivity and the handler uses adapter.
 */
package com.syvenia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.setting.eneity.Accoutppt;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyImgScroll extends ViewPager{

	private String password="<PASSWORD>";
	
	Activity mActivity;
	private List<View> imageViewsList;
	private MyPagerAdapter adapter;
	/**
	 * Banner data set by start; the click handler, adapter and dot listener all take positions
	 * modulo its size, so an empty list would divide by zero once paging starts.
	 */
	List<Accoutppt> ppts;
	Timer timer;
	int mScrollTime=3000;
	/**
	 * Dot indexes: oldIndex survives between selections so the previously focused dot can be reset
	 * to the normal drawable.
	 */
	int oldIndex=0,curIndex=0;
	private LinearLayout ovalLayout;
	private Drawable normalId,focusedId;
	private Resources resources;
	/**
	 * True only between startTimer and stopTimer.
	 */
	private boolean isRunTime;
	
	/**
	 * Selects the folded two-banner dot mode in setOvalLayout.
	 */
	boolean listis2=false;
	
	
	private int ovalLayoutId;
	private int ovalLayoutItemId;
	
	private String title="活动详情";
	
	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Receives one message per timer tick and moves one page forward; because getCount is
	 * Integer.MAX_VALUE the item index just keeps growing instead of wrapping.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {			
				System.out.println("===========msg==========");
				setCurrentItem(getCurrentItem()+1);
				adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};
	/**
	 * Rebuilds the view list from scratch so a repeated start does not pile up images, then
	 * recomputes listis2 from the list size after setOvalLayout has already used the caller's
	 * value.
	 */
	private void getAccoutppts(final List<Accoutppt> ppts) {
		imageViewsList=new ArrayList<View>();
		setImageViews(ppts);
		if(ppts.size()==2){
			listis2=true;
		}else{
			listis2=false;
		}
	}
	
	private void setImageViews(final List<Accoutppt> ppts){
		for (int i = 0; i < ppts.size(); i++) {
			ImageView imageView=new ImageView(mActivity);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Logs an analytics event, then reads the online parameter home_ad_click; when
					// it equals "0" the tap navigates nowhere.
					MobclickAgent.onEvent(mActivity, "xxdapp_ad_click");
					String config = MobclickAgent.getConfigParams(mActivity,
							"home_ad_click");
					boolean enable = config.equals("0");
					try {
						if(!enable)
						{
							// The banner is taken from the pager's current position rather than
							// the loop index, e.g. position 7 with 3 banners gives index 1, which
							// is the page on screen when it is tapped.
							String url = MyImgScroll.this.ppts.get(MyImgScroll.this.getCurrentItem()%ppts.size()).getUrl();
							// Links starting with xxdFinance are routed inside the app by their
							// host; any other URL opens in PromotionActivity.
							if(url.startsWith("xxdFinance"))
							{
								Uri u = Uri.parse(url);
								if(u != null)
								{
									u.getQueryParameter("s");
									String host = u.getHost();
									if("home".equals(host))
									{
										Utils.cleanActivity(mActivity);
									}
									else if("borrow".equals(host))
									{
										Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
										// The explicit class name makes the link open in the app's
										// own SyveniaActivity, which receives the full URL as its
										// data.
										it.setClassName("com.syvenia.fiance", "com.syvenia.fiance.SyveniaActivity");
										getContext().startActivity(it);
									}
									else if("vote".equals(host))
									{
										// vote links open nothing
									}
									else if("detail".equals(host))
									{
										String borrowId = u.getQueryParameter("id");
										// Detail-style hosts need a non-empty id query parameter;
										// without one the tap does nothing.
										if(borrowId != null && !"".equals(borrowId))
										{
											Intent it = new Intent(mActivity, StarderDetailActivity.class);
											it.putExtra("borrowId", borrowId);
											mActivity.startActivity(it);
										}
									}
									else if("yuanbao".equals(host))
									{
										String xplanId = u.getQueryParameter("id");
										if(xplanId != null && !"".equals(xplanId))
										{
											Intent it = new Intent(mActivity, StarderDetailActivity.class);
											it.putExtra("xplanId", xplanId);
											mActivity.startActivity(it);
										}
									}
									else if("daydaygain".equals(host))
									{
										Intent it = new Intent(mActivity, DailyearningsNewActivity.class);
										mActivity.startActivity(it);
									}
									else if("trade".equals(host))
									{
										Intent it = new Intent(mActivity, StarderDetailActivity.class);
										String tradeId = u.getQueryParameter("id");
										// The intent is built first, but it is started only when
										// the id is present.
										if(tradeId != null && !"".equals(tradeId))
										{
											it.putExtra("tradeId", tradeId);
											mActivity.startActivity(it);
										}
									}
									else if("sevenmajor".equals(host))
									{
										Intent it = new Intent(mActivity, SvenDayVictoryDetailsActivity.class);
										// sevenmajor and monthmajor open different screens with
										// type 1 and type 2 respectively.
										it.putExtra("type", 1);
										mActivity.startActivity(it);
									}
									else if("monthmajor".equals(host))
									{
										Intent it = new Intent(mActivity, NoviceDetailsActivity.class);
										it.putExtra("type", 2);
										mActivity.startActivity(it);
									}
								}
							}
							else
							{
								Intent it = new Intent(mActivity, PromotionActivity.class);
								it.putExtra("ppt", true);
								it.putExtra("title", title);
								if(url.lastIndexOf("?") > 0)
								{
									int index = url.lastIndexOf("?");
									String wheel = url.substring(index);
									String [] wheels = wheel.split("=");
									String type = wheels[1];
									it.putExtra("type", type);
									String userID = AppConfig.getInstance().getUserId();
									// The session id is Encode.getSHA of the user id joined with a
									// fixed suffix; it is appended with '&' because the URL
									// already carries a query.
									String sessionId = Encode
											.getSHA(userID + "<WEB_SESSION_SALT>");
									url = url + "&sessionId=" + sessionId
											+ "&userId=" + userID + "&source=android";
								}
								else
								{
									// also accept a full-width question mark
									int index = url.lastIndexOf("？");
									index = index > 0 ? index : url.lastIndexOf("?");
									// Parameters are added only when a marker sits after position
									// 0; otherwise the URL is passed unchanged and no type extra
									// is set.
									if(index > 0)
									{
										String wheel = url.substring(index);
										String [] wheels = wheel.split("=");
										String type = wheels[1];
										it.putExtra("type", type);
										String userID = AppConfig.getInstance().getUserId();
										String sessionId = Encode
												.getSHA(userID + "<WEB_SESSION_SALT>");
										url = url + "&sessionId=" + sessionId
												+ "&userId=" + userID + "&source=android";
									}
								}
								it.putExtra("url", url);
								mActivity.startActivity(it);
							}
						}
					} catch (Exception e) {
						// Failures such as a query without '=' (wheels[1] out of range) end here,
						// so no screen opens and the pager keeps running.
						e.printStackTrace();
					}
				}
			});
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(Color.WHITE);
			// The placeholder background shows until ImageDownTask delivers the downloaded
			// picture.
			imageView.setBackgroundResource(R.drawable.more_icon);
			imageViewsList.add(imageView);
			// Each image starts its own asynchronous download of the banner's pptUrl.
			initView(imageView, ppts.get(i).getPptUrl());
		}
	}
	
	private void initView(ImageView img,String url) {
		ImageDownTask imageLoadTask = new ImageDownTask(mActivity);
		imageLoadTask.execute(img,url,imageViewsList);
	}
	
	/**
	 * focusedId and normalId are drawable resource ids for the dots, and ovalLayoutId and
	 * ovalLayoutItemId are the dot layout and the view inside it that gets painted; page must
	 * contain R.id.viewGroup.
	 */
	public void start(Activity mainActivity,List<Accoutppt> ppts,int scrollTime,View page,int ovalLayoutId,int ovalLayoutItemId,int focusedId,int normalId,boolean listis2) {	
		this.ovalLayoutId=ovalLayoutId;
		this.ovalLayoutItemId=ovalLayoutItemId;
		resources=MyApplication.getInstance().getResources();
		this.normalId=resources.getDrawable(normalId);
		this.focusedId=resources.getDrawable(focusedId);
		ovalLayout=(LinearLayout)page.findViewById(R.id.viewGroup);
		// Clearing old dots keeps a second call to start from doubling them.
		if(ovalLayout.getChildCount()>0){
			ovalLayout.removeAllViews();
		}
		this.listis2 = listis2;
		mActivity=mainActivity;
		this.ppts=ppts;
		mScrollTime = scrollTime;
		// Runs only after listis2, mActivity and ppts are set, since setOvalLayout reads all
		// three.
		setOvalLayout(ovalLayout,ovalLayoutId,ovalLayoutItemId);
		getAccoutppts(ppts);
		adapter=new MyPagerAdapter();
		setAdapter(adapter);
		if(ppts.size()>1){
			// Starts near the middle of a small range on a position that maps to the first banner,
			// so the user can swipe backwards at once: 3 banners give 7 - 7%3 = 6, and 4 banners
			// give 10 - 10%4 = 8.
			setCurrentItem(ppts.size()*5/2-(ppts.size()*5/2)%ppts.size());
		}
	}
	
	private void setOvalLayout(final LinearLayout ovalLayout,int ovalLayoutId,final int ovalLayoutItemId){
		if(ovalLayout!=null){
			LayoutInflater inflater = LayoutInflater.from(mActivity);  
			if(listis2){
				// Two-banner mode shows two fewer dots than list entries, e.g. a list of 4 gives 2
				// dots.
				for (int i = 0; i < ppts.size()-2; i++) {			
					ovalLayout.addView(inflater.inflate(ovalLayoutId, null));
				}
				ovalLayout.getChildAt(0).findViewById(ovalLayoutItemId).setBackgroundDrawable(focusedId);
				setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@SuppressWarnings("deprecation")
					@Override
					public void onPageSelected(int index) {
						curIndex=index%ppts.size();
						// Pages 2 and 3 fold onto dots 0 and 1, e.g. index 7 with 4 entries gives
						// 3, which lights dot 1.
						switch (curIndex) {
						case 2:
							curIndex=0;
							break;
						case 3:
							curIndex=1;
							break;
						default:
							break;
						}
						ovalLayout.getChildAt(oldIndex).findViewById(ovalLayoutItemId).setBackgroundDrawable(normalId);
						ovalLayout.getChildAt(curIndex).findViewById(ovalLayoutItemId).setBackgroundDrawable(focusedId);
						oldIndex = curIndex;				
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {}
				});
			}else if(ppts.size()>1){
				for (int i = 0; i < ppts.size(); i++) {			
					ovalLayout.addView(inflater.inflate(ovalLayoutId, null));
				}
				ovalLayout.getChildAt(0).findViewById(ovalLayoutItemId).setBackgroundDrawable(focusedId);
				setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@SuppressWarnings("deprecation")
					@Override
					public void onPageSelected(int index) {	
						curIndex=index%ppts.size();
						ovalLayout.getChildAt(oldIndex).findViewById(ovalLayoutItemId).setBackgroundDrawable(normalId);
						ovalLayout.getChildAt(curIndex).findViewById(ovalLayoutItemId).setBackgroundDrawable(focusedId);		
						oldIndex = curIndex;				
					}	
					@Override
					public void onPageScrollStateChanged(int arg0) {}
				});		
			}
		}
	}
	
	

	private class MyPagerAdapter extends PagerAdapter{


		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE pages make the pager endless; only exactly one banner gives a
			// fixed count of 1, while an empty list still reports MAX_VALUE and is covered by the
			// placeholder in instantiateItem.
			return imageViewsList.size()==1?imageViewsList.size():Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// With no banners every page is a plain white ImageView, so the pager never indexes an
			// empty list.
			if((imageViewsList==null||imageViewsList.size()==0)){
				ImageView defaultImg=new ImageView(mActivity);
				defaultImg.setBackgroundColor(Color.WHITE);
				return defaultImg;
			}
			try {
				// The same ImageView serves many positions and destroyItem never detaches it, so
				// it is removed before being added again; adding a view that still has a parent
				// throws.
				System.out.println("  ===  顺序    ===  "+ppts.get(position%ppts.size()).getDisOrder());
				((ViewPager) container).removeView(imageViewsList.get(position % imageViewsList.size()));
				((ViewPager) container).addView(imageViewsList.get(position % imageViewsList.size()),0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the view itself as the page key, which isViewFromObject matches by identity.
			return imageViewsList.get(position % imageViewsList.size());		
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {}

		@Override
		public void finishUpdate(View container) {}

		@Override
		public Parcelable saveState() {return null;}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public void startUpdate(View container) {}

	}
	
	public boolean isRunTime(){
		return isRunTime;
	}
	
	public int getCurIndex(){
		return curIndex;
	}
	
	/**
	 * A cancelled Timer cannot schedule again, so it is dropped, which lets startTimer create a
	 * fresh one.
	 */
	public void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
			isRunTime = false;
		}
	}
	
	public void startTimer(){
		// Starting while a timer already exists does nothing; the first tick comes after one full
		// mScrollTime, not at once.
		if(timer==null){
			timer = new Timer();  
	        timer.schedule(new TimerTask() {  
	            @Override  
	            public void run() {  
	                // TimerTask runs on the Timer's background thread, so the page change is
	                // passed to the UI thread before it touches the view.
	                mActivity.runOnUiThread(new Runnable() {      // UI thread
						public void run() {
							viewHandler.sendEmptyMessage(1);
						}
					});
	            }  
	        }, mScrollTime, mScrollTime);	
	        isRunTime = true;
		}
	}


}
