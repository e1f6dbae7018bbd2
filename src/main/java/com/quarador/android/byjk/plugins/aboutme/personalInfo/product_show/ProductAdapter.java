/*
 * ListView adapter that shows the "productname" of each EntityBean, with a divider below every row
 * except the last. setData replaces the contents but does not call notifyDataSetChanged, so the
 * caller has to do that to redraw.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

    /**
     * Size cached by getCount; getView uses it to find the last row.
     */
    private int mCount = 0;

    private List<EntityBean> mList = new ArrayList<>();

    private Context mCxt = null;

    public ProductAdapter(Context cxt) {
        mCxt = cxt;
    }

    public void setData(EntityBean[] datas) {
        if (mList.size() > 0) {
            mList.clear();
        }
        // datas must not be null; null elements are kept and shown with no name set.
        for (EntityBean bean : datas) {
            mList.add(bean);
        }
    }

    @Override
    public int getCount() {
        mCount = mList.size();
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductName data = null;
        if (convertView == null) {
            // A new row view stores its text and divider views in a ProductName tag, so recycled
            // rows skip the lookups.
            convertView = LayoutInflater.from(mCxt).inflate(R.layout.product_item, null, false);
            data = new ProductName();
            data.mTextName = (TextView) convertView.findViewById(R.id.productname_tv);
            data.mViewLine = convertView.findViewById(R.id.product_viewline);
            convertView.setTag(data);
        } else {
            data = (ProductName) convertView.getTag();
        }
        EntityBean itemBean = mList.get(position);
        if (itemBean != null) {
            data.mTextName.setText(itemBean.getString("productname"));
        }
        // Example: with 3 items, positions 0 and 1 show the divider, and position 2 hides it
        // because 2 >= 3 - 1.
        data.mViewLine.setVisibility(position >= mCount - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ProductName {
        private TextView mTextName;
        private View mViewLine;
    }
}
