/*
 * Search entry screen for HRA appointments. It opens the keyboard on the SearchBoxView and limits
 * input to at most 15 Chinese characters. Each edit updates searchText, enables the search button
 * and shows a hint line echoing the query. Tapping the button or the hint row starts a result
 * activity chosen by the incoming intent's flags, passes it the query under HRASEARCH, and closes
 * this screen.
 */
package com.quarador.android.byjk.plugins.hra;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabsecond.OrderSearchActivity;
import com.quarador.android.byjk.plugins.hra.hratabthird.EndorseSearchActivity;
import com.quarador.common.base.BaseActivity2;

/**
 * 作用： HRA预约搜索页面
 */

public class HraSearchActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {
    /**
     * Extra key under which the trimmed query is handed to the started result activity.
     */
    public static final String HRASEARCH = "searchtext";
    private SearchBoxView mSearchView;
    private TextView tv_hra_search_result;
    private LinearLayout ll_search;
    private TextView tv_hra_search;
    private ImageView iv_order_search_back;
    /**
     * Trimmed query written by afterTextChanged; it is null until the first text change.
     */
    private String searchText;
    private LinearLayout hra_search_hint;
    /**
     * Holds the incoming intent's flag bits and is used as a selector: 1 opens endorse results and
     * 2 opens order results.
     */
    private int flags;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hra_search;
    }

    @Override
    public void initView() {
        mSearchView = (SearchBoxView) findViewById(R.id.search_toolbar);
        tv_hra_search_result = (TextView) findViewById(R.id.tv_hra_search_result);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_hra_search = (TextView) findViewById(R.id.tv_hra_search);
        iv_order_search_back = (ImageView) findViewById(R.id.iv_order_search_back);
        hra_search_hint = (LinearLayout) findViewById(R.id.hra_search_hint);

        setToolbarVisible(false);
        //为搜索框弹出软键盘
        if (mSearchView.getEditText().isFocusable()) {
            softKey(mSearchView.getEditText());
        }
        // Stays disabled until afterTextChanged sees non-empty text.
        tv_hra_search.setEnabled(false);
        getExtra();
        initEvent();
        // The filter is attached after the text listener, so every accepted insertion still
        // reaches afterTextChanged.
        initNameEt(mSearchView.getEditText());
    }

    /**
     * 获取传入的参数
     */
    public void getExtra() {
        Intent intent = getIntent();
        // getFlags reads the intent's flag bits, not an extra, so the caller must set 1 or 2
        // through the intent's flags.
        flags = intent.getFlags();
    }

    public void initEvent() {
        mSearchView.setRightClickMode(SearchBoxView.USERIF); //设置右侧按钮作用的模式
        ll_search.setOnClickListener(this);
        mSearchView.getEditText().addTextChangedListener(this);
        tv_hra_search.setOnClickListener(this);
        iv_order_search_back.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_search_back:
                finish();
                break;
            //按搜索条件跳转到结果页面
            case R.id.tv_hra_search:
                startResultActivity(flags);
                break;
            case R.id.ll_search:
                // The hint row behaves exactly like the search button.
                startResultActivity(flags);
                break;
        }
    }

    /**
     * @param flags 判断跳转
     * @describe 跳转到搜索结果界面
     */
    public void startResultActivity(int flags) {
        // Any flag value other than 1 or 2 starts nothing and leaves this screen open.
        switch (flags) {
            case 1:
                Intent intent1 = new Intent(this, EndorseSearchActivity.class);
                intent1.putExtra(HRASEARCH, searchText);
                startActivity(intent1);
                // Finishing after the start means pressing back on the results screen skips this
                // search screen.
                finish();
                break;
            case 2:
                Intent intent = new Intent(this, OrderSearchActivity.class);
                intent.putExtra(HRASEARCH, searchText);
                startActivity(intent);
                finish();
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
        // SearchBoxView.getText already trims, so the second trim changes nothing.
        searchText = mSearchView.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            tv_hra_search.setEnabled(true);
            hra_search_hint.setVisibility(View.VISIBLE);
            // &#34 is a double quote, so the term is shown inside quotes.
            tv_hra_search_result.setText(Html.fromHtml("搜索 &#34" + searchText + "&#34 的HRA预约"));
        } else {
            tv_hra_search.setEnabled(false);
            // Clearing the field disables the button and hides the hint, which undoes the branch
            // above.
            hra_search_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 为指定EditText弹出软键盘
     */
    private void softKey(EditText editText) {
        try {
            editText.requestFocus();
            Window window = getWindow();
            // Asks for the keyboard to be visible and for the window to resize around it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            // A failure is only printed, and the screen stays usable without the keyboard popping
            // up.
            e.printStackTrace();
        }

    }

    /**
     * 设置姓名的输入规则
     *
     * @param et_name
     */
    private void initNameEt(EditText et_name) {
        //设置输入类型
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        //设置过滤器
        et_name.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //输入的时候只允许输入15个汉字
                String dests = dest.toString();
                // destslen is the length of the whole current text, including any selected range
                // the insertion would replace.
                int destslen = 0;
                if (!TextUtils.isEmpty(dests)) {
                    destslen = dests.length();
                }

                String s = dest.toString() + source;
                // Once 15 characters are present, every insertion is dropped.
                if (destslen >= 15) {
                    source = "";
                } else if (s.length() > 15 || !source.toString().matches("[\u4E00-\u9FA5]+")) {
                    //正则表达式校验，超出长度的汉字截断
                    if (!TextUtils.isEmpty(source) && source.toString().matches("[\u4E00-\u9FA5]+")) {
                        // Example: with 2 characters present and 14 Chinese characters pasted, the
                        // combined length is 16, so substring(0, 13) keeps 13 and the total
                        // becomes 15.
                        String inputs = source.toString().substring(0, 15 - destslen);
                        source = inputs;
                    } else {
                        // Any input containing a non-Chinese character is rejected whole. A
                        // deletion arrives as an empty source and also returns "", so deleting
                        // still works.
                        source = "";
                    }
                }
                return source;
            }
        }});
    }
}
