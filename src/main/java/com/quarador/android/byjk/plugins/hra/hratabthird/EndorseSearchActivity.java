/*
 * Searches HRA bookings by name for endorsement and opens the chosen one. The term comes from the
 * intent extra searchtext and is kept through Control.setEndorseName, and every query reads it
 * back with Control.getEndorseName. The screen switches among four areas: the result list, a
 * notice row, a hint row offering to search the typed name, and an empty-result layout. Typing in
 * or focusing the box shows the hint. Tapping the hint or the search button hides the keyboard and
 * queries. Tapping a result opens HraOrderEndorseActivity with the item as JSON.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.hra.SearchBoxView;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

public class EndorseSearchActivity extends BaseActivity2<MineEndorsePresenter> implements MineEndorseAdapter.OnItemClickListener,
        MineEndorseContract.View, SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    public static final String TAG = "EndorseSearchActivity";
    private SearchBoxView mSearchToolbar;
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private MineEndorseAdapter mAdapter;
    private ImageView iv_order_search_back;
    private TextView tv_hra_search;
    private String searchText;
    private EntityBean[] mHraListBean;
    private LinearLayout endorse_search_hint;
    private TextView tv_hra_search_result;//搜索结果
    private LinearLayout endorse_search_notice;

    private LinearLayout ll_endorse_null;
    public static final int ENDORSESEARCH = 1;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_endorse_search;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) findViewById(R.id.endorse_search_sp);
        mRcv = (RecyclerView) findViewById(R.id.endorse_search_rv);
        mSearchToolbar = (SearchBoxView)findViewById(R.id.search_toolbar);
        iv_order_search_back = (ImageView) findViewById(R.id.iv_order_search_back);
        tv_hra_search = (TextView) findViewById(R.id.tv_hra_search);
        endorse_search_hint = (LinearLayout)findViewById(R.id.endorse_search_hint);
        endorse_search_notice = (LinearLayout)findViewById(R.id.endorse_search_notice);
        tv_hra_search_result = (TextView)findViewById(R.id.tv_hra_search_result);
        ll_endorse_null = (LinearLayout)findViewById(R.id.layout_endorse_search_null);
        // The SearchBoxView, with its own back icon, takes the place of the base toolbar, which is
        // hidden.
        setToolbarVisible(false);
        // getExtra must run first so the stored name holds the intent text before the initial
        // query. initRcv must precede initEvent because initEvent attaches the item listener to
        // mAdapter.
        getExtra();
        initRcv();
        initEvent();
        initNameEt(mSearchToolbar.getEditText());
        if(mSearchToolbar.getEditText().isFocusable()){
            hideSoftKey(mSearchToolbar.getEditText());
        }

        mPresenter.getSearchEndorse(Control.getEndorseName());
    }



    /**
     * @Description: 获取页面传递过来的值
     */
    public void getExtra() {
        Intent intent = getIntent();
        searchText = intent.getStringExtra("searchtext");
        // Later queries use the stored name, not searchText.
        Control.setEndorseName(searchText);
        mSearchToolbar.setText(Control.getEndorseName());
        mSearchToolbar.setRightClickMode(4);

    }

    /**
     * @Description: 初始化数据
     */
    private void initRcv() {
        mSrl.setOnRefreshListener(this);
        mAdapter = new MineEndorseAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);//设置适配器
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
        iv_order_search_back.setOnClickListener(this);
        tv_hra_search.setOnClickListener(this);
        mSearchToolbar.getEditText().setOnFocusChangeListener(this);
        mSearchToolbar.getEditText().addTextChangedListener(this);
        endorse_search_hint.setOnClickListener(this);
    }


    @Override
    public void onClick(EntityBean item) {
        jump2HraEndorse(item);
    }

    /**
     * @param item
     * @Description: 跳转到hra预约签单界面
     */
    public void jump2HraEndorse(EntityBean item) {
        PrintLog.e(TAG, "item=:" + item);
        Intent intent = new Intent(mContext, HraOrderEndorseActivity.class);
        // The whole item is serialized so it travels to the next screen as one string extra.
        String endorseSearchBean = JSONSerializer.getInstance().Serialize(item);
        intent.putExtra("endorsesearchbean",endorseSearchBean);
        intent.setFlags(ENDORSESEARCH);//1代表搜索页面跳转过来的
        startActivity(intent);
    }

    @Override
    public void onToolbarBackClick() {
    }

    public void hideSoftKey(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * @Description:搜索单位清单
     */
    @Override
    public void refreshData(EntityBean response) {
        // A null result shows the empty layout. Any non-null array, even one with no entries, goes
        // to the adapter and keeps the list visible.
        mHraListBean = response.getBeans("result");
        if (mHraListBean != null) {
            mAdapter.refreshData(mHraListBean);
            mSrl.setVisibility(View.VISIBLE);
            ll_endorse_null.setVisibility(View.GONE);
        } else {
            ll_endorse_null.setVisibility(View.VISIBLE);
            mSrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrl.setRefreshing(isRefreshing);
    }

    @Override
    public void onRefresh() {
        mPresenter.getSearchEndorse(Control.getEndorseName());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The hint row and the search button do the same work: show the list and notice, hide
            // the hint, drop focus and keyboard, then query with the stored name. If the box had
            // focus, clearing it also fires onFocusChange with hasFocus false.
            case R.id.endorse_search_hint:
                mSrl.setVisibility(View.VISIBLE);
                endorse_search_notice.setVisibility(View.VISIBLE);
                endorse_search_hint.setVisibility(View.GONE);
                if(mSearchToolbar.getEditText().isFocusable()){
                    mSearchToolbar.getEditText().clearFocus();
                    mSearchToolbar.getEditText().setFocusableInTouchMode(true);
                    hideSoftKey(mSearchToolbar.getEditText());
                    PrintLog.e(TAG,"mSearchToolbar"+mSearchToolbar.getEditText().isFocusable());
                }
                mPresenter.getSearchEndorse(Control.getEndorseName());
                break;
            case R.id.iv_order_search_back:
                finish();
                break;
            case R.id.tv_hra_search:
                mSrl.setVisibility(View.VISIBLE);
                endorse_search_notice.setVisibility(View.VISIBLE);
                endorse_search_hint.setVisibility(View.GONE);
                if(mSearchToolbar.getEditText().isFocusable()){
                    mSearchToolbar.getEditText().clearFocus();
                    mSearchToolbar.getEditText().setFocusableInTouchMode(true);
                    hideSoftKey(mSearchToolbar.getEditText());
                    PrintLog.e(TAG,"mSearchToolbar"+mSearchToolbar.getEditText().isFocusable());
                }
                mPresenter.getSearchEndorse(Control.getEndorseName());
            default:
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed box text only decides the state. The stored name comes from the raw
        // Editable.
        String text = mSearchToolbar.getText().toString().trim();
        // Non-empty text enables search and shows the hint with the typed text between &#34
        // entities. Empty text disables search and hides the hint, and the last stored name stays
        // in place.
        if(!TextUtils.isEmpty(text)){
            tv_hra_search.setEnabled(true);
            endorse_search_hint.setVisibility(View.VISIBLE);
            Control.setEndorseName(s.toString());
            //设置搜索点
            tv_hra_search_result.setText(Html.fromHtml("搜索 &#34" +s + "&#34 的HRA预约"));
        }else{
            tv_hra_search.setEnabled(false);
            endorse_search_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String  username =mSearchToolbar.getText();
        // Losing focus brings back the result view and hides the box's right icon.
        if (!hasFocus) {
            mSearchToolbar.setRightIcVisible(false);
            mSrl.setVisibility(View.VISIBLE);
            endorse_search_notice.setVisibility(View.VISIBLE);
            endorse_search_hint.setVisibility(View.GONE);
        } else {
            // Gaining focus with text swaps the results, notice and empty layout for the hint,
            // shows the right icon and stores the text. Gaining focus with an empty box changes
            // nothing.
            if(!TextUtils.isEmpty(username)){
                mSrl.setVisibility(View.GONE);
                endorse_search_notice.setVisibility(View.GONE);
                endorse_search_hint.setVisibility(View.VISIBLE);
                ll_endorse_null.setVisibility(View.GONE);
                mSearchToolbar.setRightIcVisible(true);
                Control.setEndorseName(username);
                //设置搜索点
                tv_hra_search_result.setText(Html.fromHtml("搜索 &#34" + username + "&#34 的HRA预约"));
            }
        }
    }


    /**
     * @Description: 姓名只能是中文，并且长度不能超过15个中文字符
     */
    private void initNameEt(EditText et_name) {
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is the whole current text, so destslen counts the characters already
                // present, and it is 0 when the box is empty.
                String dests = dest.toString();
                int destslen = 0;
                if(!TextUtils.isEmpty(dests)){
                    destslen = dests.length();
                }

                String s = dest.toString() + source;

                // At 15 characters or more, any inserted text is discarded.
                if(destslen >=15){
                    source = "";

                }else if(s.length()>15 || !source.toString().matches("[\u4E00-\u9FA5]+")){
                    if(!TextUtils.isEmpty(source) && source.toString().matches("[\u4E00-\u9FA5]+")){
                        String inputs = source.toString().substring(0,15-destslen);
                        source = inputs;

                    }else{
                        source = "";
                    }

                }
                return source;

            }
        };
        // setFilters replaces any filters the box had, so this becomes its only input filter.
        et_name.setFilters(new InputFilter[]{filter});
    }


}
