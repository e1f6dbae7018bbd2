/*
 * Shows the signed-in user's qualification certificates in a list. On creation it sets up the
 * title bar and at once calls the remote service bbt_user_sQualCert with the user's card number. A
 * successful reply fills mList and the adapter. A no-data reply opens a dialog that closes the
 * screen when dismissed. mList is shared by the request callback and the adapter, which uses it as
 * its data.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;

/**
 * Description:资质证书
 */
public class NaturalCardFragmentView extends Activity {

    private TextView mText_BackTitle;
    private RelativeLayout mReal_Back;
    private ListView mListView;
    private SimpleAdapter mSimpleAdapter;
    /**
     * Backing list of the SimpleAdapter; it is refilled in place so that the adapter, built once,
     * always sees the current rows.
     */
    private ArrayList<EntityBean> mList = new ArrayList<EntityBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragmentview_naturalcard);
        initUI();
    }

    private void initUI(){
        mListView= (ListView) findViewById(R.id.natural_listview);
        mText_BackTitle = (TextView) findViewById(R.id.app_title);
        mText_BackTitle.setText("资质证书");
        mReal_Back = (RelativeLayout) findViewById(R.id.relapp_back);
        mReal_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clientRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies the reply into mList in order, so an empty array gives an empty list. The first call
     * creates the adapter, mapping each bean's qualificationtype and qualificationno values to the
     * two text views. Later calls only notify it, which works because it still holds the same
     * mList.
     */
    private void setData(EntityBean[] set) {
        int lenght = set.length;

        mList.clear();
        for (int i = 0; i < lenght; i++) {
            EntityBean bean = set[i];
            mList.add(bean);
        }
        if (mSimpleAdapter == null) {
            mSimpleAdapter = new SimpleAdapter(this, mList, R.layout.naturalcard_item,
                    new String[]{"qualificationtype", "qualificationno"},
                    new int[]{R.id.text_zh_name, R.id.text_zh_code});
            mListView.setAdapter(mSimpleAdapter);
        } else {
            mSimpleAdapter.notifyDataSetChanged();
        }
    }

    private void clientRequest(){
        DZZWTools.showWaitDialog(this);
        // The card number is nested inside an inner bean stored under the key "bean", giving
        // {bean: {cardno: ...}}.
        EntityBean bean  = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean serBean = new EntityBean();
        serBean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
                "bbt_user_sQualCert", serBean,new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String callbackkey, String methodName, Object queryResult) {
                        // Ignore the reply if the user has already left the screen.
                        if (isFinishing())
                            return;
                        EntityBean bean = (EntityBean) queryResult;
                        if (bean != null) {
                            // Only resultstate 1 with a non-null result array counts as data; any
                            // other state, or a missing array, shows the no-data dialog. A null
                            // reply does nothing here.
                            int Result = bean.getInt("resultstate");
                            if (Result == 1){
                                EntityBean set[] = (EntityBean[]) bean.get("result");
                                if (set == null) {
                                    hintDialog("没有查询到数据");
                                }else{
                                    setData(set);
                                }
                            }else{
                                hintDialog("没有查询到数据");
                            }
                        }
                    }
                    @Override
                    public void onFinished(String callbackkey, String methodName) {
                        DZZWTools.dismissDialog(null);

                    }
                    @Override
                    public void onError(String callbackkey, String methodName, Throwable error, boolean istimout) {
                        DZZWTools.showToast(NaturalCardFragmentView.this, getString(R.string.networkerror), 2000);
                    }
                });
    }

    private void hintDialog(String msg){
        View v = View.inflate(this,R.layout.dialog_connect_error,null);
        TextView text_Cancle= (TextView) v.findViewById(R.id.text_cancle_error);
        TextView textMsg = (TextView) v.findViewById(R.id.text_error);
        textMsg.setText(msg);
        // Only the cancel view gets this listener; a click on it finishes the activity as well as
        // closing the dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.text_cancle_error){
                    finish();
                }
                DialogUtil.getInstance().dismiss();
            }
        };
        text_Cancle.setOnClickListener(onClickListener);
        DialogUtil.getInstance().creatAlertDialog(NaturalCardFragmentView.this, v, 
                266,
                171).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event (repeat count 0) closes the dialog and the screen.
                // Returning false also leaves the key to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });


    }


}
