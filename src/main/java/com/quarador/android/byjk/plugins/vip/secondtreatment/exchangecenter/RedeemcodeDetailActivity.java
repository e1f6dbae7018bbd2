/*
 * Shows a redeem-code detail screen from activity_redeemcode_detail, with views for the status,
 * the code, the insurance number and company, the activation and deadline dates, and service
 * information. ButterKnife binds the annotated fields in onCreate after setContentView, and init
 * then registers the activity as the click listener on the status text.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarador.android.byjk.R;

public class RedeemcodeDetailActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_code_status)
    ImageView mIvCodeStatus;
    @BindView(R.id.tv_observe_date)
    TextView mTvObserveDate;
    @BindView(R.id.tv_redeemcode)
    TextView mTvRedeemcode;
    @BindView(R.id.tv_insuranceno)
    TextView mTvInsuranceno;
    @BindView(R.id.tv_insurance_company)
    TextView mTvInsuranceCompany;
    @BindView(R.id.tv_active_date)
    TextView mTvActiveDate;
    @BindView(R.id.tv_offer_service)
    TextView mTvOfferService;
    @BindView(R.id.tv_use_service)
    TextView mTvUseService;
    @BindView(R.id.tv_dead_date)
    TextView mTvDeadDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemcode_detail);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout; any field used before this call is still null.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mTvStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_now:
                break;
        }
    }
}
