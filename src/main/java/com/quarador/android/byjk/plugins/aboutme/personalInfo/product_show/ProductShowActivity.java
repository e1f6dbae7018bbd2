/*
 * Shows the signed-in user's list of added products, or an add prompt when there are none, and
 * opens the add screen for a new or existing product. initView checks the network, posts a loading
 * message and sends the product request. ProductResult turns the reply's resultstate into which of
 * the two layouts shows, while mHandler switches the BaseFrameView between loading, error and
 * success. mIsRefrushPersonalInfor is raised when the add screen reports a successful add and
 * survives recreation through the saved state bundle. close returns it to the caller on back or
 * toolbar navigation.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.request.BaseRequestResult;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.request.PersionRequest;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.NetUtil;

public class ProductShowActivity extends BaseActivity implements
        View.OnClickListener, BaseFrameView.ReloadListener {
    private static final String TAG = "ProductShowActivity";

    /**
     * Bundle key under which mIsRefrushPersonalInfor is saved in onSaveInstanceState and read back
     * in getContentViewId.
     */
    private final String SAVEINSTANCE_IS_REFUSH = "SAVE_IS_REFUSH";

    /**
     * Message codes handled by mHandler: MSG_ON_START shows the frame in loading status,
     * MSG_ON_ERROR shows it in error status, and mSG_ON_FINISH hides it.
     */
    private final int MSG_ON_START = 0;
    private final int MSG_ON_ERROR = 1;
    private final int mSG_ON_FINISH = 2;

    private Toolbar mTitle;
    private ListView mListView;
    private LinearLayout mLinearAddProduct;
    private LinearLayout mLinearProductShow;
    private Button mBtnContinueAdd;
    private Button mBtnAdd;

    /**
     * Set in onDestroy so that mHandler ignores any message delivered after the activity is
     * destroyed.
     */
    private boolean mDestory;

    private ProductAdapter mProductAdapter = null;
    private BaseFrameView mBaseFrameView = null;

    private boolean mIsRefrushPersonalInfor = false;//用来通知上个页面个人数据被修改了，需要重新获取

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // Restores the flag saved before recreation. Without it, a successful add made before the
        // activity was recreated would be forgotten, and close would report false.
        if (savedInstanceState != null) {
            mIsRefrushPersonalInfor = savedInstanceState.getBoolean(SAVEINSTANCE_IS_REFUSH);

        }
        return R.layout.activity_productshow;
    }

    @Override
    public void initView() {
        mLinearProductShow = (LinearLayout) findViewById(R.id.linearlayout_productshow);
        mLinearAddProduct = (LinearLayout) findViewById(R.id.linearlayout_add_product);

        mBtnAdd = (Button) findViewById(R.id.productshow_bt_add);
        mBtnContinueAdd = (Button) findViewById(R.id.productshow_continue_add);


        mListView = (ListView) findViewById(R.id.products_listview);
        mBaseFrameView = (BaseFrameView) findViewById(R.id.product_bf);

        initTitle();
        initEvent();

        //没网情况直接显示网络error
        if (checkNetwork()) {
            // Loading status is posted before the request, so the frame shows loading until
            // ProductResult handles the reply. When there is no network, checkNetwork has already
            // posted the error state and no request is sent.
            mHandler.sendEmptyMessage(MSG_ON_START);
            requestProduct();
        }
    }

    private void initEvent() {
        mBtnContinueAdd.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);

        mBaseFrameView.setOnReloadListener(this);

         //ListView Item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped item's id, name and description are passed to the add screen so
                    // that it opens on that product. Any exception from the cast or the lookups is
                    // printed and the tap is ignored.
                    EntityBean entityBean = (EntityBean) mProductAdapter.getItem(position);
                    Intent intent = new Intent(ProductShowActivity.this, AddProductShowActivity.class);
                    intent.putExtra("productid", entityBean.getString("productid"));
                    intent.putExtra("productname", entityBean.getString("productname"));
                    intent.putExtra("productdesc", entityBean.getString("productdesc"));
                    openAddProduct(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.cpzs));
        setSupportActionBar(mTitle);
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * 请求用户已添加的产品
     */
    private void requestProduct() {
        // The user's userid and cardno are nested under a "bean" key, which is the shape sent to
        // the bbt_user_sInsuranceProduct service.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        commitRequest(reqBean, "bbt_user_sInsuranceProduct");
    }


    /**
     * 发送请求
     *
     * @param re  请求参数
     * @param url 服务名
     */
    private void commitRequest(EntityBean re, String url) {
        // Each call builds a new PersionRequest with a new ProductResult, so every reply, whether
        // from startup, reload or a returned add, goes through the same handling.
        PersionRequest persionRequest = new PersionRequest(new ProductResult());
        persionRequest.request(this, url, re);
    }


    @Override
    public void onReload(View v) {
        // Unlike initView and onActivityResult, no MSG_ON_START is posted here, so the frame keeps
        // its current status until the reply arrives.
        if (checkNetwork()) {
            requestProduct();
        }

    }

    /**
     * 针对控件进行显示和隐藏
     *
     * @param addproduct  添加产品布局的可见性
     * @param productshow 产品展示布局的可见性
     */
    private void setVisible(int addproduct, int productshow) {
        // Both arguments are View visibility constants such as View.GONE or View.VISIBLE.
        mLinearAddProduct.setVisibility(addproduct);
        mLinearProductShow.setVisibility(productshow);
    }

    /**
     * 设置适配器
     *
     * @param been 所有的产品数据bean
     */
    private void setProductAdapter(EntityBean[] been) {
        // The first call creates the adapter and attaches it to the ListView. Later calls replace
        // its data and notify, so the same adapter instance stays attached.
        if (mProductAdapter == null) {
            mProductAdapter = new ProductAdapter(this);
            mProductAdapter.setData(been);
            mListView.setAdapter(mProductAdapter);
        } else {
            mProductAdapter.setData(been);
            mProductAdapter.notifyDataSetChanged();
        }

        // A null array leaves the button as it is. For example, 2 products keep the continue-add
        // button and 3 or more hide it.
        if (been != null) {
            if (been.length >= 3)//3个及以上产品隐藏 添加产品 一行
                mBtnContinueAdd.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {
        // Both buttons open an empty add screen through openAddProduct, so the result comes back
        // to onActivityResult.
        switch (v.getId()) {
            case R.id.productshow_continue_add:
                openAddProduct(new Intent(this, AddProductShowActivity.class));
                break;
            case R.id.productshow_bt_add:
                openAddProduct(new Intent(this, AddProductShowActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 检查网络
     *
     * @return 网络是否可用
     */
    private boolean checkNetwork() {
        //检查网路
        boolean result = true;
        // Posting the error message here puts the error frame up for every caller, so callers only
        // need to skip their request when this returns false.
        if (!NetUtil.checkNetEnable()) {
            mHandler.sendEmptyMessage(MSG_ON_ERROR);
            result = false;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returned RESULT_OK with "key" true and the network is
        // up. The refresh flag for the previous page is raised on any successful add.
        if (resultCode == RESULT_OK && data != null) {
            boolean isAddSuccess = data.getBooleanExtra("key", false);
            // The OR-assignment keeps the flag true once any add has succeeded, even if a later
            // result reports false.
            mIsRefrushPersonalInfor |= isAddSuccess;
            if (isAddSuccess && checkNetwork()) {
                mHandler.sendEmptyMessage(MSG_ON_START);//重新请求产品
                requestProduct();
            }

        }
    }

    private void close() {
        // Result code -10 with the flag under "key" tells the previous page whether to reload
        // personal data. This is the only place a result is set, and both back paths call it.
        setResult(-10, new Intent().putExtra("key", mIsRefrushPersonalInfor));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through close so the result is set before finishing. Returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openAddProduct(Intent intent) {
        // onActivityResult does not check this request code, so any RESULT_OK result is read the
        // same way.
        startActivityForResult(intent, 10);
    }


    /**
     * 内部类，请求产品返回处理
     */
    private class ProductResult extends BaseRequestResult {

        @Override
        public void onSuccess(EntityBean bean) {
            // A resultstate of 0 toasts the server's resultdesc and shows the error frame. A value
            // of 1 lists the beans under "result", and 2 shows the add prompt. A null bean or any
            // other value changes nothing, leaving the frame in whatever state it was.
            if (bean != null) {
                int resultstate = bean.getInt("resultstate");
                if (resultstate == 0) {//失败
                    showToast(bean.getString("resultdesc"));
                    setVisible(View.GONE, View.GONE);
                    mHandler.sendEmptyMessage(MSG_ON_ERROR);
                } else if (resultstate == 1) {//有产品
                    // The message is queued, so mHandler hides the frame after the layout changes
                    // below it have already run on the main thread.
                    mHandler.sendEmptyMessage(mSG_ON_FINISH);
                    setVisible(View.GONE, View.VISIBLE);
                    setProductAdapter(bean.getBeans("result"));
                } else if (resultstate == 2) {//没有产品
                    mHandler.sendEmptyMessage(mSG_ON_FINISH);
                    setVisible(View.VISIBLE, View.GONE);
                }

            }
        }

        @Override
        public void onFailure(String error) {
            // Every failure reported by PersionRequest shows the error frame and the no-network
            // toast, whatever the actual cause was.
            mHandler.sendEmptyMessage(MSG_ON_ERROR);
            showToast(getString(R.string.nonetwork));
        }

        @Override
        public void onFinish() {

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is persisted so that it survives recreation.
        outState.putBoolean(SAVEINSTANCE_IS_REFUSH, mIsRefrushPersonalInfor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestory = true;
    }

    /**
     * All loading and error state changes go through this handler, so they run on the main thread
     * after the current call returns. Each case is wrapped in try so that a failure to change a
     * view is printed instead of crashing. The mDestory check drops messages arriving after
     * onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!mDestory) {
                switch (msg.what) {
                    // The START and ERROR cases hide both content layouts and show the frame; only
                    // the loading status they set differs.
                    case MSG_ON_START:
                        try {
                            mLinearProductShow.setVisibility(View.GONE);
                            mLinearAddProduct.setVisibility(View.GONE);
                            mBaseFrameView.setVisibility(View.VISIBLE);
                            mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case MSG_ON_ERROR:
                        try {
                            mLinearProductShow.setVisibility(View.GONE);
                            mLinearAddProduct.setVisibility(View.GONE);
                            mBaseFrameView.setVisibility(View.VISIBLE);
                            mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case mSG_ON_FINISH:
                        try {
                            // Only the frame is changed here. Which content layout shows is left
                            // to ProductResult's setVisible.
                            mBaseFrameView.setVisibility(View.GONE);
                            mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };
}
