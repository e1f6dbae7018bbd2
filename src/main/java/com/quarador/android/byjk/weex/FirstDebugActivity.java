/*
 * A debug launcher screen. The user can type a bundle URL and use a checkbox to choose between a
 * remote and a local Weex bundle. The start button then opens FirstQuaradorWeexActivity with the
 * chosen path in the "bundleUrl" extra. The checkbox listener keeps the loadType field and the
 * "loadUrlTypeKey" preference in step, and startIntent reads only the field and the text box.
 * onCreate also writes false to the "FirstInstallAppKey" preference every time the screen is
 * created.
 */
package com.quarador.android.byjk.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quarador.android.byjk.R;
import com.quarador.android.util.PrefUtils;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.solmera.app.FirstQuaradorWeexActivity;

public class FirstDebugActivity extends Activity {


    public final int CUSTOMIZED_REQUEST_CODE= 0x0000ffff;
    private EditText edit;
    private CheckBox checkBox;
    private String url="http://192.168.31.44:8081/dist/A.js";
    /**
     * Value 2 means the local bundle and 1 means the remote URL. The field starts at 2 without
     * writing the preference, so the preference changes only once the checkbox is toggled.
     */
    private int loadType =2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstdebuglayout);
        Button scanBtn= (Button) findViewById(R.id.scanBtn);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });
        Button startWeexBtn= (Button) findViewById(R.id.startWeexBtn);
        startWeexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent();
            }
        });
        edit= (EditText) findViewById(R.id.editText);
        checkBox= (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()  {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    checkBox.setText("加载本地");
                    // Checked selects local loading. The value is written to preferences and also
                    // copied into loadType, so startIntent never has to read preferences.
                    PrefUtils.setInt(FirstDebugActivity.this,"loadUrlTypeKey",2);
                    loadType =2;
                }
                else
                {
                    checkBox.setText("加载远程");
                    PrefUtils.setInt(FirstDebugActivity.this,"loadUrlTypeKey",1);
                    loadType =1;
                }
            }
        });
        PrefUtils.setBoolean(this,"FirstInstallAppKey",false);
    }

    private void startIntent() {

        Intent intent=new Intent(this, FirstQuaradorWeexActivity.class);
        // Only non-empty text replaces url. An empty box keeps the previous value, which is the
        // default or text from an earlier press, because url is a field and keeps it between
        // presses.
        if (edit!=null&&edit.getText().toString()!=null&&!TextUtils.isEmpty(edit.getText().toString())){
            url =edit.getText().toString();
        }
        // Only loadType 1 passes the typed or remembered url. Any other value passes the fixed
        // relative bundle path, and the text box is ignored.
        if (loadType ==1){
            intent.putExtra("bundleUrl",url);
        }else {
            intent.putExtra("bundleUrl","dist/car/home/home.js");
        }

        startActivity(intent);
    }

    private void scanBarcode(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }




    /**
     * init debug environment
     */
    private void initDebugEnvironment(boolean enable, boolean connectable, String host) {
        // The enable argument is stored as the debug-server-connectable flag and connectable as
        // the remote-debug-mode flag, with host as the proxy URL. reload is called only after all
        // three static settings are assigned.
        WXEnvironment.sDebugServerConnectable = enable;
        WXEnvironment.sRemoteDebugMode = connectable;
        WXEnvironment.sRemoteDebugProxyUrl = host;
        WXSDKEngine.reload();
    }
}
