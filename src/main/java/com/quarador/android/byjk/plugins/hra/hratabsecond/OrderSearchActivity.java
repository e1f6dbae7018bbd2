/*
 * Search screen for HRA appointments. The keyword from the "searchtext" extra is stored in Control
 * and shown in the SearchBoxView; the tabbed ViewPager pages from OrderSearchPagerAdapter are
 * where results appear, and OrderSearchDetailFragment reads the keyword back from Control. Typing
 * or focusing switches between a "search for" hint row and the tabs; tapping the hint or the
 * search button hides the keyboard, shows the tabs and sets a new pager adapter. The presenter
 * callbacks refreshData and setRefreshing do nothing here, since the pages load their own data.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.hra.SearchBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

public class OrderSearchActivity extends BaseActivity2<MineAppointPresenter> implements
        MineAppointContract.View, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private TabLayout mTb;
    private ViewPager mVp;
    private SearchBoxView mSearchToolbar;

    public static final String TAG = "OrderSearchActivity";
    private ImageView iv_order_search_back;
    private TextView tv_hra_search;
    private LinearLayout order_search_hint;
    private TextView tv_hra_search_result;
    private EntityBean[] mHraOrderListBean;
    /**
     * Raw keyword from the launching intent; it may be null if the extra is absent.
     */
    private String searchText;
    private LinearLayout ll_search;
    private RelativeLayout rl_order_search_tab;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_search;
    }

    @Override
    public void initView() {

        mTb = (TabLayout) findViewById(R.id.order_search_tablayout);
        mVp = (ViewPager) findViewById(R.id.order_search_viewpager);
        mSearchToolbar = (SearchBoxView) findViewById(R.id.search_toolbar);
        iv_order_search_back = (ImageView) findViewById(R.id.iv_order_search_back);
        tv_hra_search = (TextView) findViewById(R.id.tv_hra_search);
        order_search_hint = (LinearLayout) findViewById(R.id.order_search_hint);
        tv_hra_search_result = (TextView) findViewById(R.id.tv_hra_search_result);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rl_order_search_tab = (RelativeLayout) findViewById(R.id.rl_order_search_tab);

        initAdapter();
        // Hides the base toolbar; the layout's search box and back icon sit in its place.
        setToolbarVisible(false);
        getExtra();


        // Closes any keyboard that opened for the search box when the screen starts.
        if (mSearchToolbar.getEditText().isFocusable()) {
            hideSoftKey(mSearchToolbar.getEditText());

            PrintLog.e(TAG, "mSearchToolbar" + mSearchToolbar.getEditText().isFocusable());
        }



        initEvent();
    }

    /**
     * 获取搜索框的搜索文本
     */
    public void getExtra() {

        // The keyword is written to Control first and read back from it, so the box and the result
        // pages show the same shared value.
        searchText = getIntent().getStringExtra("searchtext");
        Control.setOrderSearchName(searchText);
        mSearchToolbar.setText(Control.getOrderSearchName());
        // Mode value passed straight to SearchBoxView.
        mSearchToolbar.setRightClickMode(4);



    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // A new adapter is built on each call; the pages use the activity's support
        // FragmentManager.
        OrderSearchPagerAdapter pagerAdapter = new OrderSearchPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(pagerAdapter);
        mTb.setupWithViewPager(mVp);
    }

    public void initEvent() {
        iv_order_search_back.setOnClickListener(this);
        tv_hra_search.setOnClickListener(this);
        mSearchToolbar.getEditText().setOnFocusChangeListener(this);
        mSearchToolbar.getEditText().addTextChangedListener(this);
        order_search_hint.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {

    }

    public void hideSoftKey(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the edit text's window token, then again with the decor
            // view's token, so it closes through whichever window holds it; if no
            // InputMethodManager exists, nothing happens.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            PrintLog.e(TAG,"11111111111111");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the hint row shows the tabs, hides the hint, and always sets a new pager
            // adapter, so new pages read the keyword now in Control.
            case R.id.order_search_hint:
                rl_order_search_tab.setVisibility(View.VISIBLE);
                mVp.setVisibility(View.VISIBLE);
                order_search_hint.setVisibility(View.GONE);
                if (mSearchToolbar.getEditText().isFocusable()) {

                    // clearFocus fires onFocusChange with hasFocus false, which also hides the
                    // clear icon; setFocusableInTouchMode(true) lets a later tap focus the box
                    // again.
                    mSearchToolbar.getEditText().clearFocus();
                    mSearchToolbar.getEditText().setFocusableInTouchMode(true);

                    hideSoftKey(mSearchToolbar.getEditText());

                    PrintLog.e(TAG, "mSearchToolbar" + mSearchToolbar.getEditText().isFocusable());
                }
                initAdapter();
                break;
            case R.id.iv_order_search_back:

                finish();
                break;
            // Same as the hint tap, but the pager is rebuilt only when the box has text; with
            // empty text the old pages stay.
            case R.id.tv_hra_search:
                rl_order_search_tab.setVisibility(View.VISIBLE);
                mVp.setVisibility(View.VISIBLE);
                order_search_hint.setVisibility(View.GONE);
                if (mSearchToolbar.getEditText().isFocusable()) {

                    mSearchToolbar.getEditText().clearFocus();
                    mSearchToolbar.getEditText().setFocusableInTouchMode(true);

                    hideSoftKey(mSearchToolbar.getEditText());
                    PrintLog.e(TAG, "mSearchToolbar" + mSearchToolbar.getEditText().isFocusable());
                }

                // This check is untrimmed, but afterTextChanged has already disabled this button
                // when the text is empty or only spaces.
                if (!TextUtils.isEmpty(mSearchToolbar.getEditText().getText().toString())) {
                    initAdapter();
                }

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
        // The trimmed text decides the branch, but Control gets the untrimmed Editable; typing "
        // ab " stores " ab ".
        String text = mSearchToolbar.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            tv_hra_search.setEnabled(true);
            Control.setOrderSearchName(s.toString());
            // htmlEncode escapes the keyword so characters such as < or & show as text in the hint
            // instead of being parsed by Html.fromHtml.
            order_search_hint.setVisibility(View.VISIBLE);
            // The &#34 entity wraps the keyword in double quotes in the hint text.
            tv_hra_search_result.setText(Html.fromHtml("搜索" + " &#34" + TextUtils.htmlEncode(s.toString()) + "&#34" + " 的HRA预约"));


        } else {
            // Empty or blank text disables the search button and hides the hint; the tabs'
            // visibility is left as it was.
            tv_hra_search.setEnabled(false);
            order_search_hint.setVisibility(View.GONE);

        }


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Read untrimmed, so a box holding only spaces counts as non-empty here.
        String username = mSearchToolbar.getText();
        // Losing focus returns to the results view: tabs shown, hint and clear icon hidden.
        if (!hasFocus) {
            mSearchToolbar.setRightIcVisible(false);
            rl_order_search_tab.setVisibility(View.VISIBLE);
            mVp.setVisibility(View.VISIBLE);
            order_search_hint.setVisibility(View.GONE);
        } else {
            // Gaining focus with text hides the tabs, shows the hint and clear icon, and stores
            // the keyword in Control for the next pager rebuild; gaining focus on an empty box
            // changes nothing.
            if (!TextUtils.isEmpty(username)) {
                rl_order_search_tab.setVisibility(View.GONE);
                mVp.setVisibility(View.GONE);
                order_search_hint.setVisibility(View.VISIBLE);

                mSearchToolbar.setRightIcVisible(true);

                Control.setOrderSearchName(username);
                tv_hra_search_result.setText(Html.fromHtml("搜索" + " &#34" + TextUtils.htmlEncode(username) + "&#34" + " 的HRA预约"));
            }
        }
    }

    /**
     * Results are shown by the pager's OrderSearchDetailFragment pages, which have their own
     * presenters; this view callback does nothing.
     */
    @Override
    public void refreshData(EntityBean result) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }
}
