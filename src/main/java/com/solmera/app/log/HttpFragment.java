/*
 * Shows stored LogBean records of one type in a list, newest first, and opens LogInfoActivity for
 * the tapped record. onCreate starts a background query filtered by type, so setType must be
 * called before the fragment is created. The result is kept in logBeans and pushed to the adapter
 * on the main thread through a Handler created in onCreateView. If the query ends before the view
 * exists, no post is made, and onCreateView hands the already loaded list to the new adapter
 * instead.
 */
package com.solmera.app.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarador.android.database.LDBHelper;
import com.quarador.longriseweexlibrary.R;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class HttpFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listview;
    private HttpAdapter httpAdapter;
    /**
     * Created in onCreateView on the main thread. It is volatile because the loader thread reads
     * it to decide whether to post.
     */
    private volatile Handler handler;
    private volatile List<LogBean> logBeans;
    private String type = "1";//1为http 2为自定义

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        handler = new Handler();
        View view = inflater.inflate(R.layout.log_http_layout,null);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        httpAdapter = new HttpAdapter(getContext());
        httpAdapter.setLogBeans(logBeans);
        listview.setAdapter(httpAdapter);

        return view;
    }

    public void setType(String type){
        this.type = type;
    }

    private void loadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tableVison = LDBHelper.getTableVision(getContext(), LogBean.class);
                // The query runs only when LDBHelper.getTableVision reports a positive value for
                // LogBean; otherwise logBeans stays null and the list stays empty.
                if (tableVison > 0) {
                    QueryBuilder<LogBean, String> queryBuilder = LDBHelper.getQueryBuilder(getContext(), LogBean.class);
                    if (queryBuilder != null) {
                        try {
                            queryBuilder.where().eq("type",type);
                            // dateString is a string column, so the order follows its text
                            // comparison.
                            queryBuilder.orderBy("dateString", false);//按照创建时间先降序来排列数据
                            logBeans = LDBHelper.query(getContext(), LogBean.class, queryBuilder.prepare());
                            if(handler!=null){
                                // Adapter updates must happen on the main thread, so the result is
                                // posted through the Handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (httpAdapter != null) {
                                            httpAdapter.setLogBeans(logBeans);
                                            httpAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the fragment's own list, which is the one the adapter shows, and ignores positions
        // beyond its end.
        if(logBeans!=null && logBeans.size()>position){
            LogBean logBean = logBeans.get(position);
            if(logBean != null){
                Intent intent = new Intent(getContext(),LogInfoActivity.class);
                intent.putExtra("id",logBean.getId());
                startActivity(intent);
            }
        }
    }
}
