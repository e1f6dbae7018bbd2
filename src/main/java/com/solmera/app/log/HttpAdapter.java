/*
 * Binds a list of LogBean records to list rows, each showing a title, a message and a line that
 * joins the user name and the date. HttpFragment supplies the list through setLogBeans and calls
 * notifyDataSetChanged after replacing it. Rows are recycled through a ViewHolder stored as the
 * view's tag, so the three TextView lookups happen only when a row is first inflated.
 */
package com.solmera.app.log;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.longriseweexlibrary.R;

import java.util.List;

public class HttpAdapter extends BaseAdapter{

    private Context context;
    /**
     * May be null until setLogBeans is called; getCount and getItem then report no items.
     */
    private List<LogBean> logBeans;

    public HttpAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return logBeans!=null?logBeans.size():0;
    }

    public void setLogBeans(List<LogBean> logBeans){
        this.logBeans = logBeans;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is past the end or the list is
        // missing.
        return logBeans!=null && logBeans.size()>position?logBeans.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.log_http_item_layout, null);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.titleText);
            viewHolder.messageText = (TextView) convertView
                    .findViewById(R.id.messageText);
            viewHolder.userNameAndTime = (TextView) convertView
                    .findViewById(R.id.userNameAndTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LogBean logBean = logBeans.get(position);
        if(logBean != null){
            viewHolder.titleText.setText(logBean.getTitle());
            viewHolder.messageText.setText(logBean.getMessage());
            // A null user name becomes empty, so a null name and a date string "D" give "   D".
            viewHolder.userNameAndTime.setText((logBean.getUserName()==null?"":logBean.getUserName())+"   "+logBean.getDateString());
        }

        return convertView;
    }

    class ViewHolder {
        TextView titleText;
        TextView messageText;
        TextView userNameAndTime;
    }

}
