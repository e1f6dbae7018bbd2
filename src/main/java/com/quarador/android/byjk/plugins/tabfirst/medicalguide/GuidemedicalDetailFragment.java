/*
 * Fragment that only gives BaseFragment its layout resource; initView does no work, and
 * DISEASESTATE is a public string key constant.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseFragment;

public class GuidemedicalDetailFragment extends BaseFragment {

    public static final String DISEASESTATE = "diseasestate";

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine_appoint_detail;
    }


    @Override
    public void initView() {

    }
}
