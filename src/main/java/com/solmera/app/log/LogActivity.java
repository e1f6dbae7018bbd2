/*
 * Hosts two HttpFragment pages in a ViewPager, the first for type "1" logs and the second for type
 * "2", with two title TextViews acting as tabs. Tapping a title moves the pager, and swiping to a
 * page fires onPageSelected. Both paths call updataUI, so the highlighted title follows the
 * current page.
 */
package com.solmera.app.log;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quarador.longriseweexlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private TextView oneTitleText,twoTitleText;
    private ViewPager myViewPager;
    private LogAdapter adapter;
    private List<Fragment> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);

        oneTitleText = (TextView) findViewById(R.id.tv_item_one);
        twoTitleText = (TextView) findViewById(R.id.tv_item_two);
        myViewPager = (ViewPager) findViewById(R.id.myViewPager);
        // Registers this activity so that swipes, and not only taps, update the title colors.
        myViewPager.setOnPageChangeListener(this);
        oneTitleText.setOnClickListener(this);
        twoTitleText.setOnClickListener(this);

        list=new ArrayList<>();
        HttpFragment fragmentOne=new HttpFragment();
        // The type must be set before the pager attaches the fragment, because HttpFragment starts
        // its query in onCreate.
        fragmentOne.setType("1");
        list.add(fragmentOne);

        HttpFragment fragmentTow=new HttpFragment();
        fragmentTow.setType("2");
        list.add(fragmentTow);
        // onClick and updataUI treat index 0 as the first title and index 1 as the second,
        // matching the order the fragments were added.
        adapter=new LogAdapter(getSupportFragmentManager(),list);
        myViewPager.setAdapter(adapter);
        myViewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updataUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v == oneTitleText) {
            if (myViewPager != null)
                myViewPager.setCurrentItem(0);
            // updataUI is also called directly, because setCurrentItem on the page already shown
            // may not fire onPageSelected.
            updataUI(0);
        } else if (v == twoTitleText) {
            if (myViewPager != null)
            myViewPager.setCurrentItem(1);
            updataUI(1);
        }
    }

    // 更新UI
    private void updataUI(int selectIndex) {
        // Index 0 highlights the first title with white text on the parsed color and inverts the
        // second title. Any other index does the reverse, so only 0 and 1 are meaningful.
        if (selectIndex == 0) {
            if(oneTitleText != null){
                oneTitleText.setTextColor(Color.WHITE);
                oneTitleText.setBackgroundColor(Color.parseColor("#2296E7"));
            }
            if(twoTitleText != null){
                twoTitleText.setTextColor(Color.parseColor("#2296E7"));
                twoTitleText.setBackgroundColor(Color.WHITE);
            }
        } else {
            if(twoTitleText != null){
                twoTitleText.setTextColor(Color.WHITE);
                twoTitleText.setBackgroundColor(Color.parseColor("#2296E7"));
            }
            if(oneTitleText != null){
                oneTitleText.setTextColor(Color.parseColor("#2296E7"));
                oneTitleText.setBackgroundColor(Color.WHITE);
            }
        }
    }

}
