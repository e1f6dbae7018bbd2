/*
 * Full-screen pager over the poster images held by the ImgList singleton, starting at the index
 * passed in the launch intent, with arrow buttons, a "n/total" counter, share buttons and a
 * save-to-gallery button. Prev/next and sharing are handed to the presenter, which calls back
 * through setCurrentPosition and actFinish. State is shared through singletons: ImgList supplies
 * the list, AccessCount gathers view and share records that onSaveInstanceState passes to the
 * presenter, and QrBitmap is reset and rebuilt on each initView. Closing and share results are
 * announced to other screens by posting PosterShareResultEvent on EventBus; PosterEvent is
 * received back the same way.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PosterEvent;
import com.quarador.android.byjk.event.PosterShareResultEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.auxiliary.CurrentViewPager;
import com.quarador.android.byjk.plugins.poster.bean.ImageBean;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.AccessCount;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImgList;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.QrBitmap;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterDetailActivity extends BaseActivity2<PosterDetailPresenter> implements PosterDetailView, View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String TAG = "PosterDetailActivity";

    public static final String EXTRA_TAG_NAME = "tab_name";
    public static final String EXTRA_TAG_TYPE = "tab_type";
    public static final String EXTRA_CURRENT_POSITION = "current_position";

    /**
     * Replaced in add() by the list ImgList returns, so it is whatever list the singleton holds,
     * not a private copy.
     */
    private List<ImageBean> mImages = new ArrayList<>();
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Reused for each counter update; setLength(0) empties it first.
     */
    private final StringBuilder mStr = new StringBuilder();

    private ImageView mIvNext;
    private ImageView mIvPre;
    private TextView mTvProgress;
    /**
     * Index into mImages of the page shown; the counter shows it plus one.
     */
    private int mCurrentPosition = 0;
    private String mCataName;
    private ImageView mIvClose;
    private View mLLWeChat;
    private View mLLWeChatMoments;
    private View mLLQQ;
    private View mLLQQZone;
    private CurrentViewPager mViewPager;
    /**
     * Size of mImages taken once, right after add() in notifyDataInAdapter; the arrows and the
     * counter use this value, not the live list size.
     */
    private int mTotalSize;
    /**
     * Checked once in initView; only the two WeChat share buttons look at it.
     */
    private boolean isWeiXinInstall;
    /**
     * Goods id of the current image, sent with every share and access record.
     */
    private String id ;
    private LinearLayout mLlDownload;
    private String type;
    private TextView mTvTabName;
   private int pageNum;
    private int imgSize;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private String mUrl;
    /**
     * Holds the latest save confirmation so onDestroy can dismiss it.
     */
    private Dialog mSuccessDialog;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // A recreated activity reads its fields from the saved bundle, a fresh start from the
        // launch intent.
        if(savedInstanceState != null){
            onRestoreState(savedInstanceState);
        }else{
            getExtraData();
        }
        return R.layout.activity_postershow;
    }

    private void getExtraData() {
        Intent intent = getIntent();
        mCataName = intent.getStringExtra(EXTRA_TAG_NAME);
        type = intent.getStringExtra(EXTRA_TAG_TYPE);
        mCurrentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
        pageNum = intent.getIntExtra("pageNum", 0);
        imgSize = intent.getIntExtra("imgSize", 0);

        //第一页时索引减2
        if(pageNum==0){
            // On the first page the list loses its first two items in add(), so the index moves
            // down to match: a tapped position of 5 becomes 3, which is where that image sits once
            // two items are dropped.
            mCurrentPosition=mCurrentPosition-2;
        }

    }


    /**
     * 重新建立时调用
     */
    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCataName = savedInstanceState.getString(EXTRA_TAG_NAME);
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION);
            type = savedInstanceState.getString(EXTRA_TAG_TYPE);
            // The page and list size still come from the intent, so add() drops no more images.
            pageNum = getIntent().getIntExtra("pageNum", 0);
            imgSize = getIntent().getIntExtra("imgSize", 0);
        }
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        mViewPager = (CurrentViewPager) findViewById(R.id.container);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvTabName = (TextView) findViewById(R.id.tv_tagname);
        mTvTabName.setText(mCataName);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mIvPre = (ImageView) findViewById(R.id.iv_pre);
        mIvClose = (ImageView) findViewById(R.id.iv_cancle);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        // The adapter must exist first, because add() calls notifyDataSetChanged on it.
        addAdapter();

        initShareView();
        notifyDataInAdapter();
        setIconStatus();
        UMShareAPI api = UMShareAPI.get(this);
        isWeiXinInstall = api.isInstall(this, SHARE_MEDIA.WEIXIN);
        // The old QR bitmap is cleared before a new one is created for this screen.
        QrBitmap.getInstance().clearBitmap();
        QrBitmap.getInstance().createAndGetQrBitmap(mContext);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarBackClick() {

    }

    @Override
    public void initTheme() {
        setTheme(R.style.Transparent_AppCompatThem);
    }

    private void initShareView() {
        mLLWeChat = findViewById(R.id.shareapp_wechat_ll);
        mLLWeChatMoments = findViewById(R.id.shareapp_pengyouquan_ll);
        mLLQQ = findViewById(R.id.shareapp_qq_ll);
        mLLQQZone = findViewById(R.id.shareapp_qzone_ll);
        mLlDownload = (LinearLayout) findViewById(R.id.download_local_ll);
        regEvent(true);
    }

    /**
     * Passing true wires this activity as the listener for the arrows, share buttons, download,
     * close and page changes; passing false detaches them and also unregisters from EventBus.
     */
    private void regEvent(boolean is) {
        if (mIvNext != null) {
            mIvNext.setOnClickListener(is ? this : null);
        }

        if (mIvPre != null) {
            mIvPre.setOnClickListener(is ? this : null);
        }


        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(is ? this : null);
        }


        if (mLLWeChat != null) {
            mLLWeChat.setOnClickListener(is ? this : null);
        }

        if (mLLWeChatMoments != null) {
            mLLWeChatMoments.setOnClickListener(is ? this : null);
        }

        if (mLLQQ != null) {
            mLLQQ.setOnClickListener(is ? this : null);
        }
        if (mLLQQZone != null) {
            mLLQQZone.setOnClickListener(is ? this : null);
        }

        if (mLlDownload != null) {
            mLlDownload.setOnClickListener(is ? this : null);
        }

        if (mIvClose != null) {
            mIvClose.setOnClickListener(is ? this : null);
        }

        if (!is) {
            unRegEvent();
        }

    }

    private void unRegEvent() {
        EventBus.getDefault().unregister(this);
    }

    private void add() {
        // Empties the list held at that moment before the field is pointed at the singleton's
        // list.
        mImages.clear();
        mImages = ImgList.getInstance().getImgs();
        // With pageNum 0 and imgSize 10, a list of 10 is longer than 8, so two items come off the
        // front and 8 remain.
        if(pageNum == 0 && mImages.size()>imgSize-2){
            mImages.remove(0);
            mImages.remove(0);
        }
        if(mImages.size()!=0){
            // An index at or past the end leaves id unchanged and records nothing.
            if(mCurrentPosition<mImages.size()){
                id = mImages.get(mCurrentPosition).getGoodsid();
                // At index 0 no page-selected callback follows, since the pager is already on that
                // page, so the visit is counted here.
                if (mCurrentPosition == 0) {
                    AccessCount.getInstance().accessIn(id);
                }
            }
        }
        mSectionsPagerAdapter.notifyDataSetChanged();
    }

    private void notifyDataInAdapter() {
        add();
        mTotalSize = mImages.size();
        setCurrentProgress();
        if (mViewPager != null) {
            // Posted so the jump runs once the pager has been laid out with its adapter's pages;
            // the jump is animated.
            mViewPager.post(new Runnable() {

                @Override
                public void run() {
                    mViewPager.setCurrentItem(mCurrentPosition, true);
                }
            });

        }
    }

    /**
     * Enables or disables the four share buttons together; the download button is not touched.
     */
    private void setShareBtnEnable(boolean visible) {
        if (mLLWeChat != null) {
            mLLWeChat.setEnabled(visible);
        }

        if (mLLWeChatMoments != null) {
            mLLWeChatMoments.setEnabled(visible);
        }

        if (mLLQQ != null) {
            mLLQQ.setEnabled(visible);
        }

        if (mLLQQZone != null) {
            mLLQQZone.setEnabled(visible);
        }

    }


    private void addAdapter() {
        mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_next:
                mPresenter.prev(mCurrentPosition);
                break;
            case R.id.iv_pre:
                mPresenter.next(mCurrentPosition, mTotalSize);
                break;
            case R.id.iv_cancle:
                close();
                break;
            case R.id.shareapp_wechat_ll:
                if (!isWeiXinInstall) {
                    showToast("应用未安装");
                    break;
                }
                // Each share target is sent to the presenter as a fixed number with the current
                // goods id.
                mPresenter.preformShare(2, id);
                break;
            case R.id.shareapp_pengyouquan_ll:
                if (!isWeiXinInstall) {
                    showToast("应用未安装");
                    break;
                }
                mPresenter.preformShare(3, id);
                break;
            // QQ and QZone are not gated on an install check.
            case R.id.shareapp_qq_ll:
                mPresenter.preformShare(4, id);
                break;
            case R.id.shareapp_qzone_ll:
                mPresenter.preformShare(1, id);
                break;

            case R.id.download_local_ll:

                // The saved image is a crop of the window as drawn, not the source picture.
                Bitmap temp = convertviewToBitmap();
                saveToFile(temp);

                break;
            default:
                break;
        }
    }

    public Bitmap convertviewToBitmap() {
        // The decor view's drawing cache is the whole window as drawn; the crop is copied out
        // before the cache is destroyed.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        // Takes a fixed rectangle starting 82 dp from the left and 95 dp from the top, 193 dp wide
        // and 435 dp tall, each converted to pixels; Bitmap.createBitmap throws
        // IllegalArgumentException if that rectangle runs past the captured bitmap.
        Bitmap bitmap = Bitmap.createBitmap(b, AppUtil.dip2px(82), AppUtil.dip2px(95), AppUtil.dip2px(193), AppUtil.dip2px(435));
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return  bitmap;

    }

    private void saveToFile(Bitmap bm) {
        String dir = FolderConstants.READ_REPORT_DIR;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }

        // A millisecond timestamp names the file, so two saves in separate milliseconds get
        // separate files.
        String fileName = System.currentTimeMillis() + ".jpg";


        File fileFile = new File(file, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileFile);
            //通过io流的方式来压缩保存图片
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            showSuccessDialog();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Adds the saved file to the system image store under the same name.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), fileFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileFile.getPath()))));

    }

    /**
     * Shows a 193 by 55 confirmation that closes on an outside touch, on its own after 1500 ms, or
     * with the page in onDestroy (its delayed dismiss is then a no-op).
     */
    private void showSuccessDialog() {
        int width = 193;
        int height = 55;
        int delayMill = 1500;
        View rootLayout = View.inflate(mContext, R.layout.item_dailysign_share, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, rootLayout, width, height);
        mSuccessDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_save);
        textView.setText("图片已保存到手机相册");
        // The Handler is made on the calling thread, which here is the UI thread, so the dismiss
        // runs there.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        };

        handler.postDelayed(runnable, delayMill);
    }


    private int size() {
        // Guards the adapter's count against a null list.
        return (mImages == null) ? 0 : mImages.size();
    }

    private void setCurrentProgress() {
        if (mTvProgress != null) {
            mStr.setLength(0);
            // At index 2 with 8 images the counter reads "3/8".
            mStr.append(mCurrentPosition + 1).append("/").append(mTotalSize);
            mTvProgress.setText(mStr.toString());
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fired by swipes and by setCurrentPosition; updates the goods id, the detail URL, the
        // arrows, the counter and the access record for the new page.
        mCurrentPosition = position;
        id = mImages.get(mCurrentPosition).getGoodsid();
        mUrl = mImages.get(position).getDetailpicurl();
        setIconStatus();
        setCurrentProgress();
        addAccessRecord();
    }

    private void setIconStatus() {
        PrintLog.e("setIconStatus", "mCurrentPosition = " + mCurrentPosition + " mTotalSize = " + mTotalSize);

        // One image hides both arrows and both side areas; index 0 hides only mIvNext and ll_left;
        // the last index hides only mIvPre and ll_right; otherwise all four show.
        if (mTotalSize == 1) {//只有一张
            mIvNext.setVisibility(View.GONE);
            mIvPre.setVisibility(View.GONE);
            ll_left.setVisibility(View.GONE);
            ll_right.setVisibility(View.GONE);
        } else if (mCurrentPosition == 0) {//警戒为第一张
            mIvNext.setVisibility(View.GONE);
            ll_left.setVisibility(View.GONE);
            mIvPre.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.VISIBLE);
        } else if (mCurrentPosition == mTotalSize - 1) {//警戒为最后一张
            mIvPre.setVisibility(View.GONE);
            ll_right.setVisibility(View.GONE);
            ll_left.setVisibility(View.VISIBLE);
            mIvNext.setVisibility(View.VISIBLE);
        } else {                                   //中间的警戒
            mIvPre.setVisibility(View.VISIBLE);
            mIvNext.setVisibility(View.VISIBLE);
            ll_left.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 记录看见的数量
     */
    private void addAccessRecord() {
        AccessCount.getInstance().accessIn(id);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /*
   *分享的item
   * */
    private PosterFragment newPosterInstance(int position) {
        // Each page fragment gets its position and detail URL through its arguments bundle.
        String url = mImages.get(position).getDetailpicurl();
        Bundle b = new Bundle();
        b.putInt("extra_params_position", position);
        b.putString("extra_params_url", url);
        PosterFragment f = new PosterFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Called by the presenter after prev or next; moves the pager with animation, which then
     * triggers onPageSelected.
     */
    @Override
    public void setCurrentPosition(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, true);
            if (mSectionsPagerAdapter != null) {
                mSectionsPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
    * 通知分享完成，关闭页面
    * */
    @Override
    public void actFinish(int run, String id) {
        // Asks listeners to close the page, then posts a second event carrying the share result as
        // a string; this method does not call finish itself.
        PosterShareResultEvent posterShareResultEvent = new PosterShareResultEvent();
        posterShareResultEvent.setClosePage(true);
        EventBus.getDefault().post(posterShareResultEvent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        PosterShareResultEvent posterShareResultEvent2 = new PosterShareResultEvent();
        posterShareResultEvent2.setShareRes(run + "");
        EventBus.getDefault().post(posterShareResultEvent2);
    }

    @Override
    public void finishGetImage(boolean can) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab name and position go into the bundle; pageNum and imgSize are read from the
        // intent again on restore.
        outState.putString(EXTRA_TAG_NAME, mCataName);
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
        // Collected view and share records are handed to the presenter whenever state is saved.
        EntityBean e = AccessCount.getInstance().getAccessBean();
        EntityBean e2 = AccessCount.getInstance().getShareBean();
        mPresenter.updateReadStatus(e);
        mPresenter.updateShareStatus(e2);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored screen with no images has nothing to page through, so it closes at once.
        if (mImages == null || mImages.size() <= 0) {
            close();
        }
    }


    /**
     * Tells listeners the poster page is closing, finishes, and fades out.
     */
    private void close() {
        PosterShareResultEvent posterShareResultEvent = new PosterShareResultEvent();
        posterShareResultEvent.setClosePage(true);
        EventBus.getDefault().post(posterShareResultEvent);
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through close(); every other key goes to the default
        // handling.
        boolean isTrue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                break;
            default:
                isTrue = super.onKeyDown(keyCode, event);
                break;
        }
        return isTrue;
    }

    /**
     * Runs on the main thread; only a PosterEvent whose create-save result is present and marked
     * saved starts a share through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerPosterEvent(PosterEvent posterEvent) {
        if (posterEvent.getCreateSave() != null && posterEvent.getCreateSave().mSaved) {
            PosterFragPresenter.CreateSave save = posterEvent.getCreateSave();
            String bid = posterEvent.getId();
            int runn = posterEvent.getFlag();
            mPresenter.toShare(runn, bid, save);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told the view is gone before the adapter is dropped and the dialog
        // dismissed.
        mPresenter.setFinished();
        mSectionsPagerAdapter = null;
        if (mSuccessDialog != null) {
            mSuccessDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        regEvent(false);

    }

    // 调用QQ、微信都需要加的代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pages are built on demand from mImages, and the count follows size(). FragmentPagerAdapter
     * keeps fragments it has already made, so notifyDataSetChanged changes the page count but does
     * not rebuild pages that already exist.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return newPosterInstance(position);
        }

        @Override
        public int getCount() {
            return size();
        }
    }
}
