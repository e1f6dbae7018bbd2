/*
 * Debug launcher screen where a user types or picks a script address, hands the launch to a
 * subclass through startIntent, and keeps a history of launched addresses in a local database
 * table. onCreate wires the views and calls queryAllData. saveData and queryAllData each do their
 * database work on a new background thread and post UI updates back through the handler made on
 * the main thread. Within this class, historyDataList is replaced only inside those posted
 * runnables, and the adapter and onItemClick also read it on the main thread.
 */
package com.solmera.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.util.PrefUtils;
import com.quarador.android.util.Util;
import com.quarador.longriseweexlibrary.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class WeexDebugFatherActivity extends Activity implements AdapterView.OnItemClickListener
{
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;

    protected EditText edit;
    protected CheckBox checkBox;
    protected ListView historyListView;

    protected HistoryAdapter historyAdapter;

    /**
     * Created in onCreate on the main thread, so runnables posted to it from the worker threads
     * run on the main thread; the workers return early while it is null.
     */
    protected Handler handler;

    /**
     * Stays null until a query posts a result, and also when the history table does not exist yet;
     * the adapter treats null as an empty list.
     */
    protected List<HistoryUrlTable> historyDataList;

    protected String url = "http://192.168.1.103:8081/dist/login.js";

    /**
     * 1 when the box is unchecked and 2 when it is checked, the same values written under
     * loadUrlTypeKey; it starts at 2 without reading the stored preference.
     */
    protected int loadType = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before queryAllData below starts its thread, or that thread's result would be
        // dropped.
        handler = new Handler();

        setContentView(R.layout.weexfirstdebuglayout);

        Button scanBtn = findViewById(R.id.scanBtn);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button startWeexBtn = findViewById(R.id.startWeexBtn);
        startWeexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent();

                // Runs after startIntent; edit is assigned further down, but before any click can
                // arrive. Text that fails saveData's checks is still launched but is not recorded.
                saveData(edit.getText().toString());
            }
        });

        edit = findViewById(R.id.editText);

        checkBox = findViewById(R.id.checkBox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkBox.setText("加载本地");
                        PrefUtils.setInt(WeexDebugFatherActivity.this, "loadUrlTypeKey", 2);
                        loadType = 2;
                    } else {
                        checkBox.setText("加载远程");
                        PrefUtils.setInt(WeexDebugFatherActivity.this, "loadUrlTypeKey", 1);
                        loadType = 1;
                    }
                }
            });

        historyListView = findViewById(R.id.historyListView);

        // Row taps go to this activity's onItemClick.
        historyListView.setOnItemClickListener(this);

        historyAdapter = new HistoryAdapter();

        historyListView.setAdapter(historyAdapter);

        PrefUtils.setBoolean(this, "FirstInstallAppKey", false);

        // Fills the list from the stored history without blocking the main thread.
        queryAllData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with no arguments before the address is saved, so the inputs this class leaves to a
     * subclass are the text in edit and loadType.
     */
    public abstract void startIntent();

    /**
     * Writes the Weex debug flags and proxy host into static fields, then reloads the engine so
     * they apply.
     */
    private void initDebugEnvironment(boolean isDebug, boolean enableBackup, String host) {
        WXEnvironment.sDebugServerConnectable = isDebug;
        WXEnvironment.sRemoteDebugMode = enableBackup;
        WXEnvironment.sRemoteDebugProxyUrl = host;

        WXSDKEngine.reload();
    }

    /**
     * Records an address only if it is non-empty, begins with http and ends in .js; text ending in
     * .css, or one without the http prefix, returns at once.
     */
    private void saveData(final String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            return;
        }

        if (!urlString.startsWith("http") && !urlString.startsWith("https")) {
            return;
        }

        if (!urlString.endsWith(".js")) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A version of zero or less means the table is missing, so it is created here; if
                // creation also gives zero or less, nothing is saved.
                int vision = LDBHelper.getTableVision(WeexDebugFatherActivity.this, HistoryUrlTable.class);

                if (vision <= 0) {
                    vision = LDBHelper.createTable(WeexDebugFatherActivity.this, HistoryUrlTable.class);
                }

                if (vision <= 0) {
                    return;
                }

                QueryBuilder<HistoryUrlTable, String> queryBuilder = LDBHelper.getQueryBuilder(WeexDebugFatherActivity.this, HistoryUrlTable.class);

                if (queryBuilder == null) {
                    return;
                }

                try {
                    // Deleting any row with the same address before inserting a new one under a
                    // fresh random id keeps each address stored once and makes the repeat the
                    // latest insert.
                    queryBuilder.where().eq("urlString", urlString);

                    HistoryUrlTable pre = LDBHelper.queryForFirst(WeexDebugFatherActivity.this, HistoryUrlTable.class, queryBuilder.prepare());

                    if (pre != null) {
                        LDBHelper.delete(WeexDebugFatherActivity.this, HistoryUrlTable.class, pre);
                    }

                    HistoryUrlTable t = new HistoryUrlTable();
                    t.setId(UUID.randomUUID().toString());
                    t.setUrlString(urlString);

                    LDBHelper.create(WeexDebugFatherActivity.this, HistoryUrlTable.class, t);

                    if (handler == null) {
                        return;
                    }

                    // Reloads the list on the main thread so the new entry appears.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            queryAllData();
                        }
                    });
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads every history row on a worker thread and reverses the list, so rows returned in
     * insertion order come back latest first. When the table does not exist, nothing is posted and
     * the shown list keeps its previous value.
     */
    private void queryAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                int vision = LDBHelper.getTableVision(WeexDebugFatherActivity.this, HistoryUrlTable.class);

                if (vision <= 0) {
                    return;
                }

                final List<HistoryUrlTable> list = LDBHelper.queryForAll(WeexDebugFatherActivity.this, HistoryUrlTable.class);

                if (list != null) {
                    Collections.reverse(list);
                }

                if (handler == null) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the main thread, so the adapter never sees the list change
                        // mid-layout.
                        historyDataList = list;

                        if (historyAdapter == null) {
                            return;
                        }

                        historyAdapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (historyDataList == null) {
            return;
        }

        if (historyDataList.size() <= position) {
            return;
        }

        if (historyDataList.get(position) == null) {
            return;
        }

        // Filled before startIntent, so a subclass reading edit sees the chosen address.
        if (edit != null) {
            edit.setText(historyDataList.get(position).getUrlString());
        }

        startIntent();

        saveData(historyDataList.get(position).getUrlString());
    }

    /**
     * Reads historyDataList directly rather than holding its own copy, so notifyDataSetChanged
     * after replacing that field is enough to refresh the rows.
     */
    class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return historyDataList != null ? historyDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return historyDataList == null || historyDataList.size() <= position ? null : historyDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HoldView holdView;
            // New rows get a TextView with its holder stored in the tag; recycled rows get the
            // holder back from that tag.
            if (convertView == null) {
                holdView = new HoldView();
                TextView textView = new TextView(WeexDebugFatherActivity.this);
                textView.setTextSize(14);
                textView.setTextColor(Color.WHITE);
                // 10dp of padding is converted to pixels so the spacing matches across screen
                // densities.
                int padd = Util.dip2px(WeexDebugFatherActivity.this, 10);
                textView.setPadding(padd, padd, padd, padd);
                holdView.textView = textView;
                convertView = textView;
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }

            //根据位置获取对应位置的数据对象
            if (historyDataList == null || historyDataList.size() <= position) {
                return convertView;
            }

            HistoryUrlTable t = historyDataList.get(position);

            if (t == null) {
                return convertView;
            }

            holdView.textView.setText(t.getUrlString());
            return convertView;
        }
    }

    class HoldView {
        TextView textView;
    }
}
