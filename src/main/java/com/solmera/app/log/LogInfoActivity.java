/*
 * Shows the details of one stored LogBean whose id arrives as the "id" Intent extra. onCreate
 * binds four TextViews, and then loadData reads the record on a background thread. The text
 * building is posted back to the main thread through a Handler created before the thread starts.
 * Type "1" records get their base fields plus a list of pretty-printed parameters, while other
 * types get a title and the raw extra text. Both get the message pretty-printed when it parses as
 * a JSON object.
 */
package com.solmera.app.log;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.database.LDBHelper;
import com.quarador.longriseweexlibrary.R;

public class LogInfoActivity extends Activity {
    private TextView baseInfo;
    private TextView paramText;
    private TextView messageText;
    private TextView otherText;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginfo_layout);
        handler = new Handler();
        baseInfo = (TextView) findViewById(R.id.baseInfo);
        paramText = (TextView) findViewById(R.id.paramText);
        messageText = (TextView) findViewById(R.id.messageText);
        otherText = (TextView) findViewById(R.id.otherText);
        loadData();
    }

    private void loadData(){
        final String id = getIntent().getStringExtra("id");
        // A null or empty id starts no thread, leaving the views as the layout defines them.
        if(id!=null && !id.isEmpty()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int tableVison = LDBHelper.getTableVision(LogInfoActivity.this, LogBean.class);
                    // The lookup happens only when LDBHelper.getTableVision reports a positive
                    // value; a missing record also posts nothing.
                    if (tableVison > 0) {
                        final LogBean logBean = LDBHelper.queryForId(LogInfoActivity.this, LogBean.class, id);
                        if(logBean!=null && handler!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    if("1".equals(logBean.getType())){
                                        stringBuffer.append("IP:"+logBean.getIp());
                                        stringBuffer.append("\nClentName:"+logBean.getClentName());
                                        stringBuffer.append("\nServiceName:"+logBean.getServiceName());
                                        stringBuffer.append("\nMethod:"+logBean.getTitle());
                                        baseInfo.setText(stringBuffer.toString());

                                        if(logBean.getOtherString() != null && !logBean.getOtherString().isEmpty()){
                                            // Each array element is passed through jsonFormat and
                                            // kept only if non-empty, one per line. If
                                            // deserialization returns null, paramText keeps its
                                            // layout text.
                                            String[] strings = (String[]) JSONSerializer.getInstance().DeSerialize(logBean.getOtherString());
                                            if (strings != null) {
                                                StringBuffer stringBuffer1 = new StringBuffer();
                                                for (String paramString : strings) {
                                                    String tempString = jsonFormat(paramString);
                                                    if (tempString != null && !tempString.isEmpty()) {
                                                        stringBuffer1.append(tempString).append("\n");
                                                    }
                                                }
                                                paramText.setText(stringBuffer1.toString());
                                            }
                                        }else{
                                            // Shown when the record has no parameter string.
                                            paramText.setText("参数：无");
                                        }

                                    }else{
                                        // Records that are not type "1" have no parameter list, so
                                        // that view is hidden.
                                        paramText.setVisibility(View.GONE);
                                        stringBuffer.append("标题:"+logBean.getTitle());
                                        baseInfo.setText(stringBuffer.toString());
                                        otherText.setText(logBean.getOtherString());
                                    }
                                    messageText.setText(jsonFormat(logBean.getMessage()));
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Pretty-prints a string that parses as a JSON object, keeping null-valued keys and formatting
     * dates with the library's date format. For example, {"a":1,"b":null} becomes an indented
     * block that lists both keys. Null, empty or unparsable input is returned unchanged, because
     * jsonString is reassigned only after both calls succeed.
     */
    public static String jsonFormat(String jsonString) {
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                jsonString = JSON.toJSONString(jsonObject, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteDateUseDateFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }
}
