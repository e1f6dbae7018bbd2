/*
 * Shows a swipeable set of sign-in posters, each overlaid with the user's nickname, mobile number,
 * sign-in day count and a QR code built from a short URL, and lets the user share the visible
 * poster to WEIXIN or WEIXIN_CIRCLE or save it as a JPEG. initView asks the presenter for share
 * data; refreshShareData stores the text fields and then requests the picture list;
 * refreshSignPictureData fills mPicList and only then creates the adapter, so the text fields are
 * always set before any page is built. The adapter's setPrimaryItem records the visible page in
 * index and currentView. screenShotView captures that view for sharing or saving, and a success
 * shows a short notice whose text depends on isShare.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImageUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * description：签到分享
 */


public class DailySignShareActivity extends BaseActivity2<DailySignSharePresenter> implements DailySignShareContract.View, View.OnClickListener {
    private static final String TAG = "DailySignShareActivity";
    private ImageView mIvBack;
    private ViewPager mViewPager;
    private LinearLayout mLlLeft;
    private LinearLayout mLlRight;
    private LinearLayout mLlWeChat;
    private LinearLayout mLlWeChatMoments;
    private LinearLayout mLlDownloadLocal;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Filled from the share response before the adapter exists; every page the adapter builds
     * reads these same values.
     */
    private String mNickname;
    private String mMobile;
    private String mQddays;
    private String mShorturl;
    /**
     * Reassigned each time the adapter builds a page, so these point at the digit views of the
     * most recently built page, not necessarily the visible one.
     */
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvFour;
    /**
     * Set in onClick just before sharing or saving; showSuccessDialog reads it to choose between
     * the share text and the saved-to-album text.
     */
    private boolean isShare;

    /**
     * Holds the last notice shown so onDestroy can dismiss it if it is still up.
     */
    private Dialog mSuccessDialog;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dailysign_share;
    }

    @Override
    public void setStatusBarColor() {
        AppUtil.setTransparentStatusBar(this);
    }

    @Override
    public void initView() {
        // The base toolbar is hidden; mIvBack is the only back control and finishes the activity.
        setToolbarVisible(false);
        mIvBack = this.findViewById(R.id.iv_dailysign_share_back);
        mViewPager = this.findViewById(R.id.view_pager);
        mLlLeft = this.findViewById(R.id.ll_left);
        mLlRight = this.findViewById(R.id.ll_right);
        mLlWeChat = this.findViewById(R.id.shareapp_wechat_ll);
        mLlWeChatMoments = this.findViewById(R.id.shareapp_pengyouquan_ll);
        mLlDownloadLocal = this.findViewById(R.id.download_local_ll);
        // Listeners are attached before any data arrives; the pager stays empty until
        // refreshSignPictureData sets its adapter.
        regEvent();
        //数据提取
        mPresenter.getShareData();
    }

    /**
     * Left empty because the toolbar is hidden above.
     */
    @Override
    public void onToolbarBackClick() {

    }

    /**
     * 注册事件
     */
    private void regEvent() {
        mIvBack.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mLlWeChat.setOnClickListener(this);
        mLlWeChatMoments.setOnClickListener(this);
        mLlDownloadLocal.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private int[] mImages = new int[]{
            R.drawable.img_poster_singin_1,
            R.drawable.img_poster_singin_2,
            R.drawable.img_poster_singin_3,
            R.drawable.img_poster_singin_4,
            R.drawable.img_poster_singin_5,
            R.drawable.img_poster_singin_6,
            R.drawable.img_poster_singin_7
    };
    /**
     * Background URLs in the order the server returned them; its size is the adapter's page count,
     * and it grows only in refreshSignPictureData.
     */
    private List<String> mPicList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计页面进入
        MobclickAgent.onPageStart("签到记录分享");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计页面结束
        MobclickAgent.onPageEnd("签到记录分享");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dailysign_share_back:
                finish();
                break;
            case R.id.ll_left:
                toLeft();
                break;
            case R.id.ll_right:
                toRight();
                break;
            //微信
            case R.id.shareapp_wechat_ll:
                // isShare is set before toShare so that a later onResult shows the share text
                // rather than the save text.
                isShare = true;
                toShare(1);
                break;
            //朋友圈
            case R.id.shareapp_pengyouquan_ll:
                isShare = true;
                toShare(2);
                break;
            //本地保存
            case R.id.download_local_ll:
                // The save path shows the notice from inside saveFile, and only when the JPEG was
                // written.
                isShare = false;
                //生成一个bitmap
                Bitmap bitmap = screenShotView();
                //存储文件
                saveFile(bitmap);
                break;

        }
    }

    /**
     * 分享
     * 1: 微信，2：朋友圈
     */
    private void toShare(int flag) {
        //生成一个bitmap
        Bitmap bitmap = screenShotView();
        // flag 1 selects WEIXIN and flag 2 WEIXIN_CIRCLE; any other value leaves the platform
        // unset.
        ShareAction shareAction = new ShareAction(this);
        if (flag == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (flag == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // bitmap is null while no page has been made primary, for example before the picture list
        // has loaded; the share then goes out without media.
        if (bitmap != null) {
            UMImage umImage = new UMImage(this, bitmap);
            shareAction.withMedia(umImage);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a completed share shows the notice; start, error and cancel do nothing.
                showSuccessDialog();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
        shareAction.share();
    }

    /**
     * 分享完成回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share SDK's handler.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void toLeft() {
        // Moves one page back and tells the pager, e.g. index 2 becomes 1. setPrimaryItem then
        // writes the pager's real position back into index.
        index--;
        if (mViewPager != null && mMyPagerAdapter != null) {
            mViewPager.setCurrentItem(index);
            mMyPagerAdapter.notifyDataSetChanged();
        }
    }

    private void toRight() {
        index++;
        if (mViewPager != null && mMyPagerAdapter != null) {
            mViewPager.setCurrentItem(index);
            mMyPagerAdapter.notifyDataSetChanged();
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Arrows hide at the ends: with 3 pictures, position 0 hides the left arrow and
            // position 2 the right; with 1 picture both hide.
            mLlLeft.setVisibility((position == 0 ? View.GONE : View.VISIBLE));
            mLlRight.setVisibility(position == mPicList.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void refreshShareData(EntityBean resultBean) {
        mNickname = resultBean.getString("nickname");
        mMobile = resultBean.getString("mobile");
        mQddays = resultBean.getString("qddays");
        mShorturl = resultBean.getString("shorturl");
        //数据提取
        mPresenter.getSignPictureData();
    }

    @Override
    public void refreshSignPictureData(EntityBean[] resultBeans) {
        // With a null array no adapter is set, so the pager stays empty and screenShotView keeps
        // returning null.
        if (resultBeans != null) {
            for (int i = 0; i < resultBeans.length; i++) {
                String backpicurl = resultBeans[i].getString("backpicurl");
                mPicList.add(backpicurl);
            }
            mMyPagerAdapter = new MyPagerAdapter();
            mViewPager.setAdapter(mMyPagerAdapter);
            // Called directly so the arrow visibility matches the starting page; at position 0
            // this hides the left arrow.
            mOnPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    /**
     * Position of the visible page, changed by the arrow clicks and overwritten by the adapter's
     * setPrimaryItem.
     */
    private int index = 0;
    /**
     * The page view the adapter last marked primary; null until the pager has chosen one.
     */
    private View currentView;

    private View getPrimaryItem() {
        return currentView;
    }

    /**
     * Copies the visible page's drawing cache into a bitmap, or returns null when no page is
     * primary. The cache stays enabled on that view after the first call.
     */
    private Bitmap screenShotView() {
        View v = getPrimaryItem();
        if (v == null) {
            return null;
        }
        Bitmap cachebmp;
        v.setDrawingCacheEnabled(true);
        // 调用下面这个方法非常重要,如果不调用,获取的bitmap为null
        v.buildDrawingCache();
        // 从缓存中获取当前屏幕的图片
        cachebmp = Bitmap.createBitmap(v.getDrawingCache());
        return cachebmp;
    }

    /**
     * 分享或者保存数据到本地的时候显示成功的结果
     */
    private void showSuccessDialog() {
        View inflate = View.inflate(mContext, R.layout.item_dailysign_share, null);
        final Dialog dialog = DialogUtil.getInstance()
                .creatAlertDialog(mContext, inflate,
                        193, //宽度dp
                        55);//高度dp
        mSuccessDialog = dialog;
        // A tap outside closes the notice early; otherwise the delayed runnable below dismisses
        // it.
        dialog.setCanceledOnTouchOutside(true);

        TextView tvSave = dialog.findViewById(R.id.tv_save);
        if (isShare) {
            tvSave.setText("分享成功");
        } else {
            tvSave.setText("图片已保存到手机相册");
        }

        // A Handler built with no arguments posts to the calling thread's looper, so the notice is
        // dismissed there 1500 ms after it appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A notice still showing goes with the screen; its delayed dismiss is then a no-op.
        if (mSuccessDialog != null) {
            mSuccessDialog.dismiss();
        }
    }

    /**
     * Builds a fresh page for each position; only the background image differs between pages,
     * while the name, phone, QR code and day count come from the shared fields.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPicList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Works because instantiateItem returns the inflated page view itself as its key
            // object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_share_container, container, false);
            ImageView ivShare = inflate.findViewById(R.id.iv_share);
            // The placeholder is shown until the background URL finishes loading.
            Glide.with(mContext).load(mPicList.get(position)).placeholder(
                    R.drawable.img_class_loading_recent).into(ivShare);
            ivShare.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView tvName = inflate.findViewById(R.id.tv_name);
            tvName.setText(mNickname);
            TextView tvPhone = inflate.findViewById(R.id.tv_phone);
            tvPhone.setText(mMobile);
            ImageView ivQrCode = inflate.findViewById(R.id.iv_qr_code);
            //把shorturl的值变成二维码
            Bitmap bitmap = ImageUtil.generateBitmap(mShorturl, AppUtil.dip2px(50), AppUtil.dip2px(50));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            ivQrCode.setBackground(bitmapDrawable);

            mTvOne = inflate.findViewById(R.id.tv_one);
            mTvTwo = inflate.findViewById(R.id.tv_two);
            mTvThree = inflate.findViewById(R.id.tv_three);
            mTvFour = inflate.findViewById(R.id.tv_four);
            // Only counts of 1 to 4 characters are written into the digit views; an empty or
            // longer value leaves them as the layout defines them.
            if (!TextUtils.isEmpty(mQddays) && mQddays.length() <= 4) {
                showDay();
            }

            // The page must be added to the container and returned itself, since isViewFromObject
            // compares the view with this object.
            container.addView(inflate);

            return inflate;
        }

        /**
         * 记录当前显示的view
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this when it settles on a page; the recorded view is what
            // screenShotView captures.
            index = position;
            currentView = (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 to a file named by the current time in
     * milliseconds, e.g. "<millis>.jpg", then inserts it into the media store and broadcasts a
     * scan request. A null bitmap returns before anything is written.
     */
    private void saveFile(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(FolderConstants.READ_REPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean saved;
            try {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);          //把位图输出到指定的文件中
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws.
                fos.close();
            }
            // The notice appears only when compress reports success.
            if (saved) {
                showSuccessDialog();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A file that cannot be opened ends the method here, skipping the media store insert
            // and the scan broadcast.
            showToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Adds the image to the media store with fileName as its title.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
    }

    /**
     * 将View转成bitmap
     */
    public static Bitmap convertviewToBitmap(View view) {
        // Measuring with UNSPECIFIED on both axes lets the view take its natural size before it is
        // laid out at the origin and cached.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /**
     * Right-aligns the day count across four digit views and hides unused leading views, e.g.
     * "123" hides mTvOne and puts 1, 2 and 3 into mTvTwo, mTvThree and mTvFour.
     */
    private void showDay() {
        if (mQddays.length() == 1) {
            mTvOne.setVisibility(View.GONE);
            mTvTwo.setVisibility(View.GONE);
            mTvThree.setVisibility(View.GONE);
            mTvFour.setText(mQddays);
        } else if (mQddays.length() == 2) {
            mTvOne.setVisibility(View.GONE);
            mTvTwo.setVisibility(View.GONE);
            mTvThree.setText(String.valueOf(mQddays.charAt(0)));
            mTvFour.setText(String.valueOf(mQddays.charAt(1)));
        } else if (mQddays.length() == 3) {
            mTvOne.setVisibility(View.GONE);
            mTvTwo.setText(String.valueOf(mQddays.charAt(0)));
            mTvThree.setText(String.valueOf(mQddays.charAt(1)));
            mTvFour.setText(String.valueOf(mQddays.charAt(2)));
        } else if (mQddays.length() == 4) {
            mTvOne.setText(String.valueOf(mQddays.charAt(0)));
            mTvTwo.setText(String.valueOf(mQddays.charAt(1)));
            mTvThree.setText(String.valueOf(mQddays.charAt(2)));
            mTvFour.setText(String.valueOf(mQddays.charAt(3)));
        }
    }

}
