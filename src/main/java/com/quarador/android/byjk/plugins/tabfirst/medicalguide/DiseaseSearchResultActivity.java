/*
 * Shows disease-name search results as tappable tags and lets the user refine the search on the
 * same screen. The launch extra "diseasesearch" is copied into Control's shared search name, shown
 * in the SearchBoxView and queried through the presenter, which answers in refreshDiseaseResult.
 * Results are copied into diseaseBeanList, the same list NameTagAdapter reads, so clearing and
 * refilling it and then calling notifyDataChanged redraws the TagFlowLayout. Typing shows a hint
 * row in place of the results. Tapping the search button or the hint runs a new query, and tapping
 * a tag opens DiseaseDetailActivity with that disease's id and name.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.hra.SearchBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：TODO<诊疗指导结果界面>
 */
public class DiseaseSearchResultActivity extends BaseActivity2<DiseaseSearchResultPresenter>
        implements DiseaseSearchResultContract.View, View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    private SearchBoxView mSearchView;
    private ImageView mIvBack;
    private TextView mTvSearch;
    private LinearLayout mLayoutHint;
    private TextView mTvResult;
    private LinearLayout ll_search;
    private String searchText;
    private TagFlowLayout mFl;
    private LinearLayout mLLNull;
    private ScrollView mSrc;
    /**
     * Tag background drawable and text color handed to NameTagAdapter and applied to every result
     * tag.
     */
    private int mDrawable = R.drawable.by_shape_disease_search;
    private int color = Color.parseColor("#1BA6FF");
    /**
     * Shared by reference with NameTagAdapter, so refreshDiseaseResult clears and refills it
     * rather than replacing it, and the adapter always reads the current entries.
     */
    private List<DiseaseNameBean> diseaseBeanList = new ArrayList<>();
    private NameTagAdapter adapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_disease_result;
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        mSearchView = (SearchBoxView) findViewById(R.id.disease_search_toolbar);
        mIvBack = (ImageView) findViewById(R.id.iv_disease_search_back);
        mTvSearch = (TextView) findViewById(R.id.tv_disease_search);
        mLayoutHint = (LinearLayout) findViewById(R.id.disease_result_hint);
        mTvResult = (TextView) findViewById(R.id.tv_hra_search_result);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        mFl = (TagFlowLayout) findViewById(R.id.fl_disease_result);
        mLLNull = (LinearLayout) findViewById(R.id.ll_disease_result_null);
        mSrc = (ScrollView) findViewById(R.id.sc_disease_result);
        // getExtra must run first because it stores the extra in Control, and the next line reads
        // that value back as the first query.
        getExtra();
        mPresenter.getDiseaseResult(Control.getDiseaseSearchName());
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {

    }

    /**
     * Copies the launch keyword into Control so later code reading the shared name sees it, then
     * pre-fills the search box with it.
     */
    public void getExtra() {
        searchText = getIntent().getStringExtra("diseasesearch");
        Control.setDiseaseSearchName(searchText);
        mSearchView.setText(Control.getDiseaseSearchName());
        mSearchView.setRightClickMode(4);
    }

    public void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mSearchView.getEditText().setOnFocusChangeListener(this);
        mSearchView.getEditText().addTextChangedListener(this);
        mLayoutHint.setOnClickListener(this);

        //adapter
        adapter = new NameTagAdapter(diseaseBeanList, this, mDrawable, color);
        mFl.setAdapter(adapter);
        // Tag positions index straight into diseaseBeanList, which stays in step with the tags
        // because the adapter holds the same list; returning true marks the tap as handled.
        mFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DiseaseNameBean diseaseNameBean = diseaseBeanList.get(position);
                String diseasename = diseaseNameBean.getDiseasename();
                String id = diseaseNameBean.getId();
                start2Activity(id, diseasename);
                return true;
            }
        });
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftKey(EditText editText) {
        // Asks the input method to hide the keyboard twice: once for the edit text's window token
        // and once for the decor view's.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            PrintLog.e(TAG, "11111111111111");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_disease_search_back:
                finish();
                break;
            case R.id.tv_disease_search:
                // On the search button the results area replaces the hint and the box loses focus;
                // a query is sent only when the text is non-empty.
                String searchText = mSearchView.getEditText().getText().toString();
                mSrc.setVisibility(View.VISIBLE);
                mLayoutHint.setVisibility(View.GONE);
                // clearFocus fires onFocusChange with hasFocus false, which removes the drawn tags
                // and hides the keyboard before new results arrive. setFocusableInTouchMode keeps
                // the box tappable for the next edit.
                if (mSearchView.getEditText().isFocusable()) {
                    mSearchView.getEditText().clearFocus();
                    mSearchView.getEditText().setFocusableInTouchMode(true);
                    hideSoftKey(mSearchView.getEditText());
                    PrintLog.e(TAG, "mSearchView" + mSearchView.getEditText().isFocusable());
                }
                if (!TextUtils.isEmpty(searchText)) {
                    mPresenter.getDiseaseResult(searchText);
                }
                break;
            case R.id.disease_result_hint:
                // The hint row switches the views the same way as the search button, but it sends
                // the keyword to the presenter without checking whether it is empty.
                String keyword = mSearchView.getEditText().getText().toString();
                mSrc.setVisibility(View.VISIBLE);
                mLayoutHint.setVisibility(View.GONE);
                if (mSearchView.getEditText().isFocusable()) {
                    mSearchView.getEditText().clearFocus();
                    mSearchView.getEditText().setFocusableInTouchMode(true);
                    hideSoftKey(mSearchView.getEditText());
                    PrintLog.e(TAG, "mSearchView" + mSearchView.getEditText().isFocusable());
                }
                mPresenter.getDiseaseResult(keyword);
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

        // Emptiness is judged on the trimmed box text, so "  " disables the search button and
        // hides the hint; non-blank input is stored untrimmed in Control.
        String text = mSearchView.getText().toString().trim();
        mLLNull.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            mTvSearch.setEnabled(true);
            Control.setDiseaseSearchName(s.toString());
            mLayoutHint.setVisibility(View.VISIBLE);
            // htmlEncode escapes the user's text before Html.fromHtml parses the string, so
            // characters such as < or & show literally and are not read as markup.
            mTvResult.setText(Html.fromHtml("搜索 \"" + TextUtils.htmlEncode(s.toString()) + "&#34 相关疾病"));
        } else {
            mTvSearch.setEnabled(false);
            mLayoutHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus returns to the results view and removes the drawn tags. Gaining focus with
        // text in the box shows the hint row and hides the results. Gaining focus on an empty box
        // changes nothing.
        String username = mSearchView.getText();
        if (!hasFocus) {
            mSearchView.setRightIcVisible(false);
            mLayoutHint.setVisibility(View.GONE);
            // Only the drawn tag views are removed; diseaseBeanList keeps its entries until the
            // next refresh.
            mFl.removeAllViews();
            mSrc.setVisibility(View.VISIBLE);
            hideSoftKey(mSearchView.getEditText());
        } else if (!TextUtils.isEmpty(username)) {
            mSearchView.setRightIcVisible(true);
            mLayoutHint.setVisibility(View.VISIBLE);
            mSrc.setVisibility(View.GONE);
            mLLNull.setVisibility(View.GONE);
            Control.setDiseaseSearchName(username);
            mTvResult.setText(Html.fromHtml("搜索 \"" + TextUtils.htmlEncode(username) + "&#34 相关疾病"));
        }

    }

    @Override
    public void refreshDiseaseResult(EntityBean[] beans) {
        // A null array shows the no-result panel, while an empty non-null array shows the results
        // area with no tags. Each bean's id, diseasename, diseasesys and diseasetype strings are
        // copied into a new DiseaseNameBean.
        if (beans != null) {
            mLLNull.setVisibility(View.GONE);
            mSrc.setVisibility(View.VISIBLE);
            mFl.removeAllViews();
            diseaseBeanList.clear();
            for (EntityBean resultBean : beans) {
                DiseaseNameBean diseasebean = new DiseaseNameBean();
                diseasebean.setId(resultBean.getString("id"));
                diseasebean.setDiseasename(resultBean.getString("diseasename"));
                diseasebean.setDiseasesys(resultBean.getString("diseasesys"));
                diseasebean.setDiseasetype(resultBean.getString("diseasetype"));
                diseaseBeanList.add(diseasebean);
            }
            adapter.notifyDataChanged();
        } else {
            mLLNull.setVisibility(View.VISIBLE);
            mSrc.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the tapped disease's id and name on as the "diseaseid" and "diseasename" extras.
     */
    public void start2Activity(String diseaseid, String diseasename) {
        Intent intent = new Intent(this, DiseaseDetailActivity.class);
        intent.putExtra("diseaseid", diseaseid);
        intent.putExtra("diseasename", diseasename);
        startActivity(intent);
    }
}
