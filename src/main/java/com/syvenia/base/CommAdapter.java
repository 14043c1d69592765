/*
 * Generic ListView adapter that keeps its items in an ArrayList and inflates one layout resource
 * per row. It reuses rows through holders stored as view tags. getView calls the subclass's
 * onCreateViewHolder only for new rows, then onBindViewHolder for every row it returns. The
 * mutators change the backing list and call notifyDataSetChanged so the list redraws. initContent
 * returns a default when the text is empty.
 */
package com.syvenia.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import xxd.base.utils.VerifyUtil;

/**
 * 使用方式
 * <p><blockquote><pre>
 * public class LoanerPageAdapter extends CommAdapter<Loan, LoanerPageAdapter.ViewHolder> {
 *  public LoanerPageAdapter(Context context) {
 *      super(context, R.layout.item_page_benefit_gains_recyclerview);
 *  }
 *
 *   @Override
 *   public ViewHolder onCreateViewHolder(View itemView) {
 *       return new ViewHolder(itemView);
 *   }
 *
 *   @Override
 *   public void onBindViewHolder(final LoanerPageAdapter.ViewHolder holder, int position, Loan item) {
 *       holder.text_main_top_investment_amount.setText(initContent(item.getAmount()));
 *       ...
 *   }
 *
 *   public static class ViewHolder extends CommAdapter.BaseHolder {
 *       public TextView text_main_top_investment_amount;
 *       public ViewHolder(View itemView) {
 *           super(itemView);
 *           text_main_top_investment_amount = (TextView) itemView.findViewById(R.id.text_main_top_investment_amount);
 *           ...
 *       }
 *       ...
 *     }
 *  }
 *
 **/
public abstract class CommAdapter<T, VH extends CommAdapter.BaseHolder> extends BaseAdapter {
    protected Context context;
    protected int itemLayoutRes;
    /**
     * Starts as an empty list in the constructor. update replaces it with the caller's own list
     * object.
     */
    private ArrayList<T> dataList;

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the row itself. The holder is
            // stored as the tag so that a recycled convertView can get it back without another
            // round of findViewById calls.
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // Binding runs on every call, including for recycled rows, so onBindViewHolder must set
        // every field it touches.
        onBindViewHolder(holder, position, getItem(position));

        return convertView;
    }

    public CommAdapter(Context context, int itemLayoutRes) {
        this.context = context;
        dataList = new ArrayList<>();
        this.itemLayoutRes = itemLayoutRes;
    }

    public abstract VH onCreateViewHolder(View itemView);

    public abstract void onBindViewHolder(VH holder, int position, T item);

    /**
     * Returns the live backing list. Changes made through it do not call notifyDataSetChanged.
     */
    public ArrayList<T> getList() {
        return dataList;
    }

    /**
     * Returns null with no notify when the list is empty or the index is too large. For example,
     * with size 3, index 3 returns null. A negative index still reaches ArrayList.remove, which
     * throws.
     */
    public T remore(int index) {
        T data = null;
        if (!VerifyUtil.isEmpty(dataList) && dataList.size() > index) {
            data = dataList.remove(index);
            super.notifyDataSetChanged();
        }
        return data;
    }

    /**
     * Notifies whenever the list is non-empty, even if the object was not found and false is
     * returned.
     */
    public boolean remore(Object object) {
        boolean data = false;
        if (!VerifyUtil.isEmpty(dataList)) {
            data = dataList.remove(object);
            super.notifyDataSetChanged();
        }
        return data;
    }

    public void clear() {
        if (!VerifyUtil.isEmpty(dataList)) {
            dataList.clear();
            super.notifyDataSetChanged();
        }
    }

    public boolean add(T entity) {
        boolean flag = false;
        if (dataList != null) {
            flag = dataList.add(entity);
            super.notifyDataSetChanged();
        }
        return flag;
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.set.
     */
    public void set(int index, T entity) {
        if (dataList != null) {
            dataList.set(index, entity);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Accepts indexes from 0 up to size. Passing size appends the item.
     */
    public void add(int index, T entity) {
        if (dataList != null) {
            dataList.add(index, entity);
            super.notifyDataSetChanged();
        }
    }

    /**
     * When VerifyUtil.isEmpty reports the page as empty, nothing is added and no notify is sent.
     */
    public void addAll(ArrayList<T> pageList) {
        if (!VerifyUtil.isEmpty(pageList)) {
            dataList.addAll(pageList);
            notifyDataSetChanged();
        }
    }

    public void addAll(int index, ArrayList<T> pageList) {
        if (!VerifyUtil.isEmpty(pageList)) {
            dataList.addAll(index, pageList);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty page leaves the old data in place, so update cannot empty the adapter; use clear
     * for that. The given list becomes the backing list itself.
     */
    public void update(ArrayList<T> pageList) {
        if (!VerifyUtil.isEmpty(pageList)) {
            dataList = pageList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 both when the list is empty and when the entity is absent.
     */
    public int indexOf(T entity) {
        int index = -1;
        if (!VerifyUtil.isEmpty(dataList)) {
            index = dataList.indexOf(entity);
        }
        return index;
    }

    public boolean contains(T entity) {
        boolean bl = false;
        if (!VerifyUtil.isEmpty(dataList)) {
            bl = dataList.contains(entity);
        }
        return bl;
    }

    /**
     * Keeps the row's root view. obtainView casts the result of findViewById to whatever type the
     * caller assigns it to, so a wrong type fails with ClassCastException at that assignment.
     */
    public static class BaseHolder {
        private View view;

        public BaseHolder(View view) {
            this.view = view;
        }

        @SuppressWarnings("unchecked")
        protected <TView extends View> TView obtainView(int id) {
            return (TView) view.findViewById(id);
        }
    }

    public String initContent(String content) {
        return initContent(content, "");
    }

    /**
     * Returns the default for null or empty text. For example, initContent("", "--") gives "--",
     * and the single-argument form gives an empty string.
     */
    public String initContent(String content, String defaultStr) {
        return TextUtils.isEmpty(content) ? defaultStr : content;
    }
}
