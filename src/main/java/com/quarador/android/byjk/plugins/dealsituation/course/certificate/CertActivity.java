/*
 * Shows a certificate or record image for the course described by VideoParams, and hands loading,
 * saving and record upload to CertPresenter through the CertView callbacks. getContentViewId fills
 * mParams and mUrl from saved state or the launching intent, and these must be set before
 * initView. initView then wires the toolbar and views and starts a load. The presenter passes back
 * a URL through parse and the image through setImageDrawable, which shows the image, the save
 * control and, for unfinished params, the upload button.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.certificate;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.widget.view.ZoomImageView;
import com.quarador.common.base.BaseActivity;

public class CertActivity extends BaseActivity<CertPresenter> implements CertView, View.OnClickListener {

    private static final String TAG = "CertActivity";

    /**
     * Bundle key for mUrl. The params are saved under the same key as the intent extra.
     */
    private final String SAVE_URL = "save_url";

    private Toolbar mToolbar;

    private View mRightView;

    private ZoomImageView mIvCert;

    private TextView mTvSave;

    private ImageView mIvSave;

    private TextView mTvUpload;

    private ProgressBar mPbLoading;

    private View mLoadView;

    private VideoParams mParams;

    private String mUrl;

    /**
     * Values of mParams.mType: 0 titles the toolbar as a certificate, and any other value titles
     * it as a record.
     */
    public interface CertType{

        int TYPE_CERT = 0;

        int TYPE_TABLE = 1;

    }

    @Override
    public int getContentViewId(@Nullable Bundle savedState) {

        // A non-null bundle means the activity is being recreated, so the state comes from
        // onSaveInstanceState instead of the intent.
        if(null != savedState){
            onRestoreState(savedState);
        }
        else{
            getExtraData();
        }

        return R.layout.activity_cert;

    }

    private void getExtraData(){

        mParams = getIntent().getParcelableExtra("video_params_parcelable");

    }

    private void initTitle(){

        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        // Needs mParams to be set. If it is null, this line throws a NullPointerException.
        mToolbar.setTitle(mParams.mType == CertType.TYPE_CERT ? getString(R.string.curriulunm_zhengshu) : getString(R.string.currilunm_jilu));

        mTvSave = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mTvSave.setText("保存");

        // setImageDrawable makes this container visible once an image arrives.
        mRightView = findViewById(R.id.bb_toolbar_right_rl_tv);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView() {

        initTitle();
        mIvCert = (ZoomImageView) findViewById(R.id.iv_cert);
        mIvSave = (ImageView) findViewById(R.id.iv_save);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_cert);

        mTvUpload = (TextView) findViewById(R.id.tv_uploadrecord);
        mLoadView = findViewById(R.id.rela_load_xqpc);
        mLoadView.setVisibility(View.GONE);

        regEvent(true);

        toRequest();

    }

    private void setUploadBtnVisiableState(){

        if(mParams != null){
            mTvUpload.setVisibility(mParams.mFinish ? View.GONE : View.VISIBLE);
        }

    }

    private void regEvent(boolean on){

        if(null != mTvSave){
            mTvSave.setOnClickListener(on ? this : null);
        }

        if(mTvUpload != null) {
            mTvUpload.setOnClickListener(on ? this : null);
        }

    }

    /**
     * With no URL yet, the presenter fetches one through loadImage. After recreation, the saved
     * mUrl goes straight to toLoadImage. Nothing is requested when mParams is null.
     */
    private void toRequest(){

        if(mParams != null){

            if(TextUtils.isEmpty(mUrl)){
                mPresenter.loadImage();
            }
            else{
                mPresenter.toLoadImage(mUrl);
            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_uploadrecord:
                mPresenter.toUploadRecord();
                break;

            case R.id.iv_toolbar_right_tv:
                // The save uses mIvSave, which setImageDrawable fills with the same drawable as
                // the zoomable view.
                mPresenter.saveToFile(mIvSave);
                break;

        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        if(mIvCert != null){
            mIvCert.setImageDrawable(drawable);
            mIvCert.setVisibility(View.VISIBLE);
            // A 300 ms fade from alpha 0 to 1 plays as the image becomes visible.
            AlphaAnimation alphaToVisiable = alphaToVisiable();
            mIvCert.setAnimation(alphaToVisiable);
            alphaToVisiable.start();
        }

        if(null != mIvSave){
            mIvSave.setImageDrawable(drawable);
        }

        if(null != mRightView){
            mRightView.setVisibility(View.VISIBLE);
        }

        // The upload button is shown only while mParams.mFinish is false.
        setUploadBtnVisiableState();

    }

    private AlphaAnimation alphaToVisiable(){

        AlphaAnimation alphaToVisiable = new AlphaAnimation(0, 1);

        alphaToVisiable.setDuration(300);

        return alphaToVisiable;

    }

    @Override
    public VideoParams getParams_2() {
        return mParams;
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    @Override
    public int getCertType() {
        return mParams.mType;
    }

    @Override
    public void parse(String url) {
       // Only stores the URL so that onSaveInstanceState can keep it. It does not start a load.
       mUrl = url;
    }

    @Override
    public void updateUploadBtnState(boolean isClick) {

        if(mTvUpload != null){

            mTvUpload.setClickable(isClick);

            // Clickable shows white text, and not clickable shows grey.
            mTvUpload.setTextColor(isClick ? Color.parseColor("#FFFFFF") : Color.parseColor("#999999"));

        }

    }

    @Override
    public void showLoadingDialog() {
        if(null != mLoadView){
            mLoadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the progress bar and the loading overlay. showLoadingDialog only brings back the
     * overlay, so the progress bar stays gone after the first dismiss.
     */
    @Override
    public void dismissLoadingDialog() {

        if(null != mPbLoading){
            mPbLoading.setVisibility(View.GONE);
        }

        if(null != mLoadView){
            mLoadView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Saved under the intent-extra key so that onRestoreState can read it back the same way.
        outState.putParcelable("video_params_parcelable", mParams);

        outState.putString(SAVE_URL, mUrl);

    }

    private void onRestoreState(Bundle state){

        if(null != state){

            mParams = state.getParcelable("video_params_parcelable");

            mUrl = state.getString(SAVE_URL);

        }

    }

    @Override
    protected void onDestroy() {
        mPresenter.setFinished();
        super.onDestroy();
    }

}
