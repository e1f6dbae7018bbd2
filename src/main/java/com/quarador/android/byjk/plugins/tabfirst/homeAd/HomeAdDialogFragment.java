/*
 * Shows the downloaded home ads one at a time in a full-screen, untitled, transparent dialog.
 * newInstance puts the beans in the arguments, onCreateView copies them into mAdList, and
 * onViewCreated loads the first ad's local picture. onStart sizes the picture and close button and
 * posts HomeAdFinishEvent once per view creation. Tapping the picture opens its link and then
 * advances, while tapping the close icon just advances. Advancing drops the head of mAdList and
 * writes the rest back into the arguments, and the dialog is dismissed when only one ad remains.
 */
package com.quarador.android.byjk.plugins.tabfirst.homeAd;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HomeAdFinishEvent;
import com.quarador.android.byjk.plugins.tabfirst.HomeViewJumpHelper;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "HomeAdDialogFragment";

    ImageView mIv;
    private ImageView mIvdelete;

    private View mRootView;

    /**
     * Ads still to show; index 0 is the one on screen.
     */
    private List<AdDialogBean> mAdList = new ArrayList<>();

    /**
     * Stores the array under the "dialogBeans" key, the same key that onCreateView reads and
     * changeImageAndDismiss rewrites; the elements must be AdDialogBean, since onCreateView casts
     * each one.
     */
    public static HomeAdDialogFragment newInstance(Parcelable[] dialogBeans){
        HomeAdDialogFragment addialogFragment = new HomeAdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("dialogBeans",dialogBeans);
        addialogFragment.setArguments(bundle);

        return  addialogFragment;

    }

    /**
     * Set to 1 each time the view is created and reset to 0 after onStart posts the event, so a
     * later onStart on the same view, such as after returning from the linked page, posts nothing.
     */
    int isPost=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle bundle = getArguments();
        if(bundle!=null){
            Parcelable[] dialogBeanses = bundle.getParcelableArray("dialogBeans");
            // The list is rebuilt from the arguments each time the view is created. Clearing first
            // avoids duplicates, and the arguments hold only the ads not yet passed.
            mAdList.clear();
            if(dialogBeanses!=null){
                for (int x=0;x<dialogBeanses.length;x++){
                    mAdList.add((AdDialogBean) dialogBeanses[x]);
                }
            }
        }


        mRootView = inflater.inflate(R.layout.dialogfragment_home_ad,null);

        mIv = (ImageView) mRootView.findViewById(R.id.dialog_fragment_ad_iv);
        mIvdelete = (ImageView) mRootView.findViewById(R.id.dialog_fragment_ad_iv_delete);
        isPost = 1;

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the head of the list is shown; an ad with an empty local path leaves the image view
        // without a picture.
        if(mAdList.size()>0){
            //成功加载图片
            AdDialogBean adDialogBean = mAdList.get(0);
            String picpath = adDialogBean.getLocalpath();
            if(!android.text.TextUtils.isEmpty(picpath)){
                Glide.with(this)
                        .load(picpath)
                        .into(mIv);
            }
        }

        initEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The window fills the screen with no dim and a transparent background, so only the ad
        // picture and close icon appear over the page below.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIv.getLayoutParams();
        // Width takes a 280/375 share of the screen width, and height is 300/280 of that width; on
        // a 750 px wide screen the picture is 560 by 600 px.
        double scaleX = AppUtil.getScreenWidth() * 280D / (double)375;
        params.width = (int) (AppUtil.getScreenWidth() * 280D / (double)375);
        params.height = (int) (300 * scaleX / 280);
        mIv.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsDelete = (RelativeLayout.LayoutParams) mIvdelete.getLayoutParams();
        // Places the close icon above the picture, right-aligned with it, with 16 dp between them.
        paramsDelete.addRule(RelativeLayout.ALIGN_RIGHT,mIv.getId());
        paramsDelete.addRule(RelativeLayout.ABOVE,mIv.getId());
        paramsDelete.setMargins(0,0,0,AppUtil.dip2px(16));
        mIvdelete.setLayoutParams(paramsDelete);

        if (isPost==1){
            //通知广告弹窗已显示
            EventBus.getDefault().post(new HomeAdFinishEvent());
            isPost=0;
        }
    }

    private void initEvent(){
        mIvdelete.setOnClickListener(this);
        mIv.setOnClickListener(this);
        // Consuming the back key means the dialog can only be left through the close icon or the
        // picture.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_fragment_ad_iv:
                imgClick();
                break;
            case R.id.dialog_fragment_ad_iv_delete:
                changeImageAndDismiss();
                break;
        }
    }

    private void changeImageAndDismiss(){
        // With three ads, the first two taps show the second and then the third ad, and the third
        // tap dismisses the dialog.
        if(mAdList.size()>1){
            //换图

            mAdList.remove(0);
            Bundle args = getArguments();
            if(args!=null){
                // Writing the remaining ads back keeps the arguments in step, so if the view is
                // recreated, onCreateView starts from the ad currently shown rather than the first
                // one.
                args.putParcelableArray("dialogBeans",mAdList.toArray(new AdDialogBean[0]));
            }
            AdDialogBean adDialogBean = mAdList.get(0);
            String picpath = adDialogBean.getLocalpath();
            if(!android.text.TextUtils.isEmpty(picpath)){
                Glide.with(this)
                        .load(picpath)
                        .into(mIv);
            }
        }else{
            //关闭
            getDialog().dismiss();
        }
    }

    private void imgClick(){
        // The link fields of the ad on screen are copied into an EntityBean for
        // HomeViewJumpHelper.BannerJump, after which the dialog advances just as the close icon
        // does.
        AdDialogBean adDialogBean = mAdList.get(0);
        EntityBean entityBean = new EntityBean();
        entityBean.set("linkedtype",adDialogBean.getLinkedtype());
        entityBean.set("linkedurl",adDialogBean.getLinkedurl());
        entityBean.set("urltype",adDialogBean.getUrltype());
        entityBean.set("title",adDialogBean.getTitle());
        HomeViewJumpHelper.BannerJump(getContext(), entityBean, "2");
        changeImageAndDismiss();
    }
}
