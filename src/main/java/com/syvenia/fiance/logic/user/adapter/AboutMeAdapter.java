/*
 * Feeds a list whose first row is a view supplied by the caller. Each later row pairs an entry of
 * one string array with the entry at the same index of a second array.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;

/**关于我的adapter，第一项为传入的viewpager
 */
public class AboutMeAdapter extends BaseAdapter {

    private String[] tecentNo;
    private String[] tecent;
    private LayoutInflater      mInflater;
    private View viewpager;

    public AboutMeAdapter(View viewPager,Context mContext,String[] tv_tecent,String[] tv_tecent_no) {
        this.tecent = tv_tecent;
        this.tecentNo = tv_tecent_no;
        this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewpager = viewPager;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the leading view; tv_tecent_no must have at least as many
        // entries as tv_tecent, or getView reads past its end.
        return tecent.length+1;
    }

    @Override
    public Object getItem(int i) {
        return tecent[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row 0 returns the supplied view itself; every other row is inflated anew on each call,
        // ignoring the recycled view.
        if(i == 0 ){
            return viewpager;
        }else{
        View convertView;
            view = mInflater.inflate(R.layout.aboutme_item, null);
            TextView tv_tecent = (TextView) view.findViewById(R.id.tv_tecent);
            TextView tv_tecent_no = (TextView) view.findViewById(R.id.tv_tecent_no);
            TextView tvTecentNoTime = (TextView) view.findViewById(R.id.tvTecentNoTime);
            View vBottomMarginLeft = view.findViewById(R.id.vBottomMarginLeft);
            View vBottom = view.findViewById(R.id.vBottom);

            // Row i shows array entry i - 1, because row 0 is taken by the leading view.
            tv_tecent.setText(tecent[i - 1]);
            tv_tecent_no.setText(tecentNo[i - 1]);
        // Rows 3 and 4 also show the time label.
        if(i == 3 || i == 4){
            tvTecentNoTime.setVisibility(View.VISIBLE);
        }
            // The last row hides the inset divider and shows the full-width bottom line instead.
            if(i == tecent.length){
                vBottomMarginLeft.setVisibility(View.GONE);
                vBottom.setVisibility(View.VISIBLE);
            }

        convertView = view;
            return convertView;
        }
    }
}
