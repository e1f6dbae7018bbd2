/*
 * Entry screen for a disease search. It focuses the search box and forces the keyboard open, then
 * watches the text: non-blank text enables the search button and shows a hint row echoing the
 * query, and blank text disables and hides them. Tapping the button or the hint row opens
 * DiseaseSearchResultActivity with the trimmed query and closes this screen. A private helper
 * builds a 15-character length filter that accepts only characters in the U+4E00 to U+9FA5 range.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.SearchBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

public class DiseaseSearchActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {
    public static final String TAG = "DiseaseSearchActivity";
    private TextView disease_search_result;
    private int flags;
    private LinearLayout disease_search_hint;
    private SearchBoxView mSearchView;
    private LinearLayout ll_search;
    private ImageView mTvBack;
    private TextView tv_disease_search;
    public static final String DISEASESEARCH = "diseasesearch";
    /**
     * Trimmed query as of the latest edit; it stays null until the text first changes.
     */
    private String searchText;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_disease_search;
    }

    @Override
    public void initView() {
        // The shared toolbar is hidden and this screen uses its own back icon.
        setToolbarVisible(false);
        mSearchView = (SearchBoxView) findViewById(R.id.disease_search_toolbar);
        disease_search_result = (TextView) findViewById(R.id.tv_hra_search_result);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_disease_search = (TextView) findViewById(R.id.tv_disease_search);
        mTvBack = (ImageView) findViewById(R.id.iv_disease_search_back);
        disease_search_hint = (LinearLayout) findViewById(R.id.disease_search_hint);
        // Focus and the forced keyboard are applied only when the search field can take focus.
        if (mSearchView.getEditText().isFocusable()) {
            softKey(mSearchView.getEditText());
        }

        // Stays disabled until afterTextChanged sees non-blank text.
        tv_disease_search.setEnabled(false);
        initEvent();

    }

    @Override
    public void onToolbarBackClick() {

    }

    public void initEvent() {
        mSearchView.setRightClickMode(4);
        ll_search.setOnClickListener(this);
        mSearchView.getEditText().addTextChangedListener(this);
        tv_disease_search.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_disease_search_back:
                finish();
                break;
            case R.id.tv_disease_search:
                startResultActivity();
                break;
            case R.id.ll_search:
                startResultActivity();
                break;

        }
    }

    /**
     * Finishing here means going back from the results skips this screen.
     */
    public void startResultActivity(){
        Intent intent = new Intent(this, DiseaseSearchResultActivity.class);
        intent.putExtra(DISEASESEARCH, searchText);
        startActivity(intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * searchText comes from the search view and is trimmed, while the hint echoes the raw s. For "
     * flu ", searchText is "flu" but the hint shows the spaces too. HTML-encoding s makes
     * characters such as < or & show literally instead of being read as markup.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchText = mSearchView.getText().toString().trim();
        PrintLog.e(TAG, "mSearchView" + mSearchView);
        PrintLog.e(TAG, "s=:" + s.toString());
        if (!TextUtils.isEmpty(searchText)) {
            tv_disease_search.setEnabled(true);
            disease_search_hint.setVisibility(View.VISIBLE);
            disease_search_result.setText(Html.fromHtml("搜索 " + "\"" + TextUtils.htmlEncode(s.toString()) + "&#34" + " 相关疾病"));
        } else {
            tv_disease_search.setEnabled(false);
            disease_search_hint.setVisibility(View.GONE);
        }
    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard as soon as the window gets focus. Errors
     * are only printed.
     */
    private void softKey(EditText editText) {
        try {
            editText.requestFocus();
//去除软键盘遮挡
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter computes destslen as the text left outside the replaced range, and s as the text
     * the edit would produce. An all-in-range insertion that keeps s at 15 or fewer characters
     * passes unchanged. If s would be longer, the insertion is cut to 15 - destslen characters,
     * e.g. 13 existing plus 4 typed keeps 2. Any insertion holding another character is dropped
     * whole, and deletions still apply because an empty source returns empty.
     */
    private void initNameEt(EditText et_name) {
        /**
         * 限制输入长度，仅允许汉字
         */
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                int destslen = 0;
                String dests = dest.toString();
                if (!TextUtils.isEmpty(dests))
                    destslen = dests.length() - (dend - dstart);
                String s = dests.substring(0, dstart) + source + dests.substring(dend);
                int i = 15;
                // Once the text outside the replaced range holds 15 or more characters, every
                // insertion is dropped.
                if (destslen >= i) {
                    source = "";
                } else {

                    if (!(s.length() > i) && source.toString().matches("[\u4e00-\u9fa5]+")) {

                    } else {
                        if (TextUtils.isEmpty(source))
                            source = "";
                        else if (source.toString().matches("[\u4e00-\u9fa5]+")) {
                            String inputs = source.toString().substring(0, i - destslen);
                            source = inputs;
                        } else {
                            source = "";
                        }
                    }

                }

                return source;
            }
        }});

    }

}
