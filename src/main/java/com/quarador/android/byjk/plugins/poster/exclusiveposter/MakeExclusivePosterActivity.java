/*
 * Lets the user build a poster from a picture passed in by URI. The picture is drawn inside a
 * hollow shape in a JigsawView, over one of five template backgrounds, and the user's name, phone,
 * organisation name and a QR code bitmap are overlaid in a panel that belongs to the chosen
 * template. initView binds the views, then runs initData, initAdapter, initJigsawView and regEvent
 * in that order. Tapping a thumbnail calls initJigsawViewBackground, which swaps the background,
 * replaces the picture's hollow box and shows only the matching info panel and QR view. Save
 * captures a fixed window region into mPosterBitmap and switches from the making panel to the
 * saving panel. From there the bitmap is shared through the share SDK or written as a JPEG and
 * registered with the media store, and a short success dialog follows.
 */
package com.quarador.android.byjk.plugins.poster.exclusiveposter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.poster.customposter.ImageListAdapter;
import com.quarador.android.byjk.plugins.poster.customposter.JigsawView;
import com.quarador.android.byjk.plugins.poster.customposter.LeftItemDecoration;
import com.quarador.android.byjk.plugins.poster.customposter.model.HollowModel;
import com.quarador.android.byjk.plugins.poster.customposter.model.PictureModel;
import com.quarador.android.byjk.plugins.poster.customposter.util.SvgParseUtil;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImageUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//海报制作--推广二维码
public class MakeExclusivePosterActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Picture the user chose, parsed from the "imageUri" extra in initData and opened once in
     * initJigsawView.
     */
    private Uri mImageUri;
    private ImageView mIv_back;
    private TextView mTv_save;
    private TextView mTv_close;
    private RelativeLayout mRl_make_poster;
    private RelativeLayout mRl_save_poster;
    private JigsawView mJigsawView;
    private ImageView mIv_poster;
    private RecyclerView mRv_exclusive;
    private ImageView mIv_poster_saved;
    private LinearLayout mLl_info1;
    private TextView mTv_name01;
    private TextView mTv_phone01;
    private TextView mTv_company01;
    private LinearLayout mLl_info2;
    private TextView mTv_name02;
    private TextView mTv_phone02;
    private TextView mTv_company02;
    private LinearLayout mLl_info3;
    private TextView mTv_name03;
    private TextView mTv_phone03;
    private TextView mTv_company03;
    private LinearLayout mLl_info4;
    private TextView mTv_name04;
    private TextView mTv_phone04;
    private TextView mTv_company04;
    private RelativeLayout mRl_info5;
    private TextView mTv_name05;
    private TextView mTv_phone05;
    private TextView mTv_company05;
    private ImageView mIv_qr_code1;
    private ImageView mIv_qr_code2;
    private ImageView mIv_qr_code3;
    private ImageView mIv_qr_code4;
    private ImageView mIv_qr_code5;
    /**
     * Full-size backgrounds, index-aligned with the thumbnails in imageList1: the clicked
     * thumbnail position indexes this list in initJigsawViewBackground, so both lists must keep
     * the same length and order.
     */
    private List<Integer> imageList = new ArrayList<>();
    private List<Integer> imageList1 = new ArrayList<>();
    /**
     * The one picture model reused for every template; a template switch replaces only its hollow
     * model. It stays null if the picture could not be opened, and initJigsawViewBackground then
     * does nothing.
     */
    private PictureModel pictureModel;
    /**
     * QR bitmap, 64dp square, built once from the "qrcodeurl" extra and set on whichever of the
     * five QR views is visible.
     */
    private Bitmap mQrBitmap;
    /**
     * List handed to JigsawView; each template switch empties it and adds pictureModel again, so
     * the same picture is not drawn twice.
     */
    private ArrayList<PictureModel> mPictureModelList = new ArrayList<>();
    /**
     *存放路径
     */
    private ArrayList<ArrayList<Path>> pathLists;
    /**
     * 微信朋友圈
     */
    private LinearLayout mLl_pengyouquan;
    /**
     * 微信好友
     */
    private LinearLayout mLl_wechat;
    /**
     * 图片下载到本地
     */
    private LinearLayout mLl_download;
    /**
     * Organisation name from the "orgname" extra; the company text views are only overwritten when
     * it is non-empty.
     */
    private String mOrgname;
    /**
     * Poster captured on save; toShare attaches it only when it is non-null, and download writes
     * it out.
     */
    private Bitmap mPosterBitmap;
    /**
     * True for the two share actions and false for download; showSuccessDialog reads it to pick
     * the message.
     */
    private boolean isShare;

    /**
     * Latest success dialog, kept so onDestroy can dismiss it.
     */
    private Dialog mSuccessDialog;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_make_exclusive_poster;
    }

    @Override
    public void initView() {
        // The status bar is made transparent and the base toolbar hidden, because this layout
        // supplies its own back, save and close controls.
        AppUtil.setTransparentStatusBar(this);
        setToolbarVisible(false);
        mIv_back = (ImageView) findViewById(R.id.iv_make_exclusive_back);
        mTv_save = (TextView) findViewById(R.id.tv_make_exclusive_save);
        mTv_close = (TextView) findViewById(R.id.tv_make_exclusive_close);
        mRl_make_poster = (RelativeLayout) findViewById(R.id.rl_make_exclusive_poster);
        mJigsawView = (JigsawView)findViewById(R.id.jigsawView);
        mIv_poster = (ImageView) findViewById(R.id.iv_exclusive_poster_select);
        mIv_qr_code1 = (ImageView) findViewById(R.id.iv_qr_code1);
        mIv_qr_code2 = (ImageView) findViewById(R.id.iv_qr_code2);
        mIv_qr_code3 = (ImageView) findViewById(R.id.iv_qr_code3);
        mIv_qr_code4 = (ImageView) findViewById(R.id.iv_qr_code4);
        mIv_qr_code5 = (ImageView) findViewById(R.id.iv_qr_code5);
        mRv_exclusive = (RecyclerView) findViewById(R.id.rcv_make_exclusive_poster);
        mLl_info1 = (LinearLayout) findViewById(R.id.ll_info1);
        mTv_name01 = (TextView) findViewById(R.id.tv_name01);
        mTv_phone01 = (TextView) findViewById(R.id.tv_phone01);
        mTv_company01 = (TextView) findViewById(R.id.tv_company01);
        mLl_info2 = (LinearLayout) findViewById(R.id.ll_info2);
        mTv_name02 = (TextView) findViewById(R.id.tv_name02);
        mTv_phone02 = (TextView) findViewById(R.id.tv_phone02);
        mTv_company02 = (TextView) findViewById(R.id.tv_company02);
        mLl_info3 = (LinearLayout) findViewById(R.id.ll_info3);
        mTv_name03 = (TextView) findViewById(R.id.tv_name03);
        mTv_phone03 = (TextView) findViewById(R.id.tv_phone03);
        mTv_company03 = (TextView) findViewById(R.id.tv_company03);
        mLl_info4 = (LinearLayout) findViewById(R.id.ll_info4);
        mTv_name04 = (TextView) findViewById(R.id.tv_name04);
        mTv_phone04 = (TextView) findViewById(R.id.tv_phone04);
        mTv_company04 = (TextView) findViewById(R.id.tv_company04);
        mRl_info5 = (RelativeLayout) findViewById(R.id.rl_info5);
        mTv_name05 = (TextView) findViewById(R.id.tv_name05);
        mTv_phone05 = (TextView) findViewById(R.id.tv_phone05);
        mTv_company05 = (TextView) findViewById(R.id.tv_company05);
        mRl_save_poster = (RelativeLayout) findViewById(R.id.rl_save_exclusive_poster);
        mIv_poster_saved = (ImageView) findViewById(R.id.iv_exclusive_poster_saved);
        mLl_pengyouquan = (LinearLayout) findViewById(R.id.shareapp_pengyouquan_ll);
        mLl_wechat = (LinearLayout) findViewById(R.id.shareapp_wechat_ll);
        mLl_download = (LinearLayout) findViewById(R.id.download_local_ll);
        // Order matters: initData fills mImageUri, mOrgname and mQrBitmap, which initJigsawView
        // reads, and listeners are registered only after all views and data exist.
        initData();
        initAdapter();
        initJigsawView();
        regEvent();
    }

    private void initData() {
        // Intent extras are the only input: picture URI, organisation name and the text to encode
        // as a QR code.
        mImageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        mOrgname = getIntent().getStringExtra("orgname");
        String qrcodeurl = getIntent().getStringExtra("qrcodeurl");
        // The QR is rendered at 64dp by 64dp in pixels from the URL text through
        // ImageUtil.generateBitmap.
        mQrBitmap = ImageUtil.generateBitmap(qrcodeurl, AppUtil.dip2px(64), AppUtil.dip2px(64));
        // Five template backgrounds in template order 0 to 4.
        imageList.add(R.drawable.img_pic01);
        imageList.add(R.drawable.img_pic02);
        imageList.add(R.drawable.img_pic03);
        imageList.add(R.drawable.img_pic04);
        imageList.add(R.drawable.img_pic05);
        // Thumbnails in the same order as imageList; these are what the horizontal strip shows.
        imageList1.add(R.drawable.img_pic01_small);
        imageList1.add(R.drawable.img_pic02_small);
        imageList1.add(R.drawable.img_pic03_small);
        imageList1.add(R.drawable.img_pic04_small);
        imageList1.add(R.drawable.img_pic05_small);
    }

    private void initAdapter() {
        ImageListAdapter imageListAdapter = new ImageListAdapter(imageList1);
        // Horizontal, non-reversed strip of template thumbnails.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRv_exclusive.setLayoutManager(layoutManager);
        // Adds 15dp of spacing through LeftItemDecoration.
        mRv_exclusive.addItemDecoration(new LeftItemDecoration(AppUtil.dip2px(15)));
        mRv_exclusive.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemImageClickListener(new ImageListAdapter.OnItemImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // The adapter position is the template index used for both the background and the
                // layout case.
                initJigsawViewBackground(position);
            }
        });
    }

    private void initJigsawView() {
        // Template 0 is preselected. Its background and the hollow box below (0,0, 225 by 323dp,
        // path list 1, info panel 1) match the position 0 case of initJigsawViewBackground.
        mIv_poster.setBackgroundResource(R.drawable.img_pic01);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapBackground = BitmapFactory.decodeResource(getResources(), R.drawable.img_pic01);
                mJigsawView.setBitmapBackGround(bitmapBackground);
                try {
                    // If the URI cannot be opened, the FileNotFoundException below skips the rest:
                    // pictureModel and pathLists stay null and later thumbnail taps return early.
                    InputStream inputStream = getContentResolver().openInputStream(mImageUri);
                    Bitmap bitmap1 = BitmapFactory.decodeStream(inputStream);
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pictureModel = new PictureModel();
                    pictureModel.setBitmapPicture(bitmap1);
                    ArrayList<String> pathNameList = new ArrayList<>();
                    // Two SVG assets are parsed into path lists; every template in this class uses
                    // pathLists.get(1), and index 0 is never read here.
                    pathNameList.add("svg_circle.svg");
                    pathNameList.add("demo.svg");
                    pathLists = SvgParseUtil.getHollowPaths(pathNameList);
                    HollowModel hollowModel = new HollowModel();
                    // Hollow box for template 0: origin 0,0 and size 225 by 323dp, converted to
                    // pixels.
                    hollowModel.setHollowX(AppUtil.dip2px(0));
                    hollowModel.setHollowY(AppUtil.dip2px(0));
                    hollowModel.setWidth(AppUtil.dip2px(225));
                    hollowModel.setHeight(AppUtil.dip2px(323));
                    hollowModel.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel);
                    mPictureModelList.add(pictureModel);
                    // JigsawView receives the list that later template switches clear and refill.
                    mJigsawView.setPictureModels(mPictureModelList);

                    // Fills info panel 1 with the nick name and phone from the UserInfor
                    // singleton, and sets the QR on the first QR view.
                    mLl_info1.setVisibility(View.VISIBLE);
                    mTv_name01.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone01.setText(UserInfor.getInstance().getUserphone());
                    // TextUtils.isEmpty already covers null and the empty string; when no name was
                    // passed the company view keeps whatever text it had.
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company01.setText(mOrgname);
                    }
                    mIv_qr_code1.setImageBitmap(mQrBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies template position to the editor. Boxes per position, in dp: 0 is at 0,0 sized 225 by
     * 323; 1 at 0,0 sized 225 by 400; 2 at 8,8 sized 208 by 323; 3 at 19,19 sized 187 by 276; 4 at
     * 0,0 sized 225 by 400. For each position it shows only its own info panel and QR view and
     * hides the other four of each.
     */
    private void initJigsawViewBackground(final int position) {
        // Without a loaded picture or parsed paths there is nothing to reposition.
        if (pictureModel == null || pathLists == null) {
            return;
        }
        // Cleared first so the list holds only the single entry re-added below.
        mPictureModelList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each branch builds a fresh HollowModel rather than editing the old one, then
                // adds the same pictureModel back.
                if(position == 0){
                    HollowModel hollowModel = new HollowModel();
                    hollowModel.setHollowX(AppUtil.dip2px(0));
                    hollowModel.setHollowY(AppUtil.dip2px(0));
                    hollowModel.setWidth(AppUtil.dip2px(225));
                    hollowModel.setHeight(AppUtil.dip2px(323));
                    hollowModel.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel);
                    mPictureModelList.add(pictureModel);

                    mLl_info1.setVisibility(View.VISIBLE);
                    mLl_info2.setVisibility(View.GONE);
                    mLl_info3.setVisibility(View.GONE);
                    mLl_info4.setVisibility(View.GONE);
                    mRl_info5.setVisibility(View.GONE);
                    mTv_name01.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone01.setText(UserInfor.getInstance().getUserphone());
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company01.setText(mOrgname);
                    }
                    mIv_qr_code1.setVisibility(View.VISIBLE);
                    mIv_qr_code1.setImageBitmap(mQrBitmap);
                    mIv_qr_code2.setVisibility(View.GONE);
                    mIv_qr_code3.setVisibility(View.GONE);
                    mIv_qr_code4.setVisibility(View.GONE);
                    mIv_qr_code5.setVisibility(View.GONE);
                }else if(1 == position){
                    HollowModel hollowModel1 = new HollowModel();
                    hollowModel1.setHollowX(AppUtil.dip2px(0));
                    hollowModel1.setHollowY(AppUtil.dip2px(0));
                    hollowModel1.setWidth(AppUtil.dip2px(225));
                    hollowModel1.setHeight(AppUtil.dip2px(400));
                    hollowModel1.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel1);
                    mPictureModelList.add(pictureModel);

                    mLl_info2.setVisibility(View.VISIBLE);
                    mLl_info1.setVisibility(View.GONE);
                    mLl_info3.setVisibility(View.GONE);
                    mLl_info4.setVisibility(View.GONE);
                    mRl_info5.setVisibility(View.GONE);
                    mTv_name02.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone02.setText(UserInfor.getInstance().getUserphone());
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company02.setText(mOrgname);
                    }
                    mIv_qr_code2.setVisibility(View.VISIBLE);
                    mIv_qr_code2.setImageBitmap(mQrBitmap);
                    mIv_qr_code1.setVisibility(View.GONE);
                    mIv_qr_code3.setVisibility(View.GONE);
                    mIv_qr_code4.setVisibility(View.GONE);
                    mIv_qr_code5.setVisibility(View.GONE);

                }else if(2 == position){
                    HollowModel hollowModel2 = new HollowModel();
                    hollowModel2.setHollowX(AppUtil.dip2px(8));
                    hollowModel2.setHollowY(AppUtil.dip2px(8));
                    hollowModel2.setWidth(AppUtil.dip2px(208));
                    hollowModel2.setHeight(AppUtil.dip2px(323));
                    hollowModel2.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel2);
                    mPictureModelList.add(pictureModel);

                    mLl_info3.setVisibility(View.VISIBLE);
                    mLl_info1.setVisibility(View.GONE);
                    mLl_info2.setVisibility(View.GONE);
                    mLl_info4.setVisibility(View.GONE);
                    mRl_info5.setVisibility(View.GONE);
                    mTv_name03.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone03.setText(UserInfor.getInstance().getUserphone());
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company03.setText(mOrgname);
                    }
                    mIv_qr_code3.setVisibility(View.VISIBLE);
                    mIv_qr_code3.setImageBitmap(mQrBitmap);
                    mIv_qr_code1.setVisibility(View.GONE);
                    mIv_qr_code2.setVisibility(View.GONE);
                    mIv_qr_code4.setVisibility(View.GONE);
                    mIv_qr_code5.setVisibility(View.GONE);
                }else if(3 == position){
                    HollowModel hollowModel3 = new HollowModel();
                    hollowModel3.setHollowX(AppUtil.dip2px(19));
                    hollowModel3.setHollowY(AppUtil.dip2px(19));
                    hollowModel3.setWidth(AppUtil.dip2px(187));
                    hollowModel3.setHeight(AppUtil.dip2px(276));
                    hollowModel3.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel3);
                    mPictureModelList.add(pictureModel);

                    mLl_info4.setVisibility(View.VISIBLE);
                    mLl_info1.setVisibility(View.GONE);
                    mLl_info2.setVisibility(View.GONE);
                    mLl_info3.setVisibility(View.GONE);
                    mRl_info5.setVisibility(View.GONE);
                    mTv_name04.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone04.setText(UserInfor.getInstance().getUserphone());
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company04.setText(mOrgname);
                    }
                    mIv_qr_code4.setVisibility(View.VISIBLE);
                    mIv_qr_code4.setImageBitmap(mQrBitmap);
                    mIv_qr_code1.setVisibility(View.GONE);
                    mIv_qr_code2.setVisibility(View.GONE);
                    mIv_qr_code3.setVisibility(View.GONE);
                    mIv_qr_code5.setVisibility(View.GONE);

                }else if(4 == position){
                    HollowModel hollowModel4 = new HollowModel();
                    hollowModel4.setHollowX(AppUtil.dip2px(0));
                    hollowModel4.setHollowY(AppUtil.dip2px(0));
                    hollowModel4.setWidth(AppUtil.dip2px(225));
                    hollowModel4.setHeight(AppUtil.dip2px(400));
                    hollowModel4.setPathList(pathLists.get(1));
                    pictureModel.setHollowModel(hollowModel4);
                    mPictureModelList.add(pictureModel);

                    // Panel 5 is a RelativeLayout, unlike the LinearLayout panels 1 to 4, but it
                    // is toggled the same way.
                    mRl_info5.setVisibility(View.VISIBLE);
                    mLl_info1.setVisibility(View.GONE);
                    mLl_info2.setVisibility(View.GONE);
                    mLl_info3.setVisibility(View.GONE);
                    mLl_info4.setVisibility(View.GONE);
                    mTv_name05.setText(UserInfor.getInstance().getUserNickName());
                    mTv_phone05.setText(UserInfor.getInstance().getUserphone());
                    if(!TextUtils.isEmpty(mOrgname) && !("").equals(mOrgname)){
                        mTv_company05.setText(mOrgname);
                    }
                    mIv_qr_code5.setVisibility(View.VISIBLE);
                    mIv_qr_code5.setImageBitmap(mQrBitmap);
                    mIv_qr_code1.setVisibility(View.GONE);
                    mIv_qr_code2.setVisibility(View.GONE);
                    mIv_qr_code3.setVisibility(View.GONE);
                    mIv_qr_code4.setVisibility(View.GONE);
                }
                // Hands over the refilled list and invalidates so JigsawView redraws with the new
                // hollow box.
                mJigsawView.setPictureModels(mPictureModelList);
                mJigsawView.invalidate();
            }
        });

        // Swaps the full-size background behind the editor using the same position as the
        // thumbnail.
        mIv_poster.setBackgroundResource(imageList.get(position));
    }

    /**
     * All six clickable controls are routed to onClick.
     */
    private void regEvent() {
        mIv_back.setOnClickListener(this);
        mTv_save.setOnClickListener(this);
        mTv_close.setOnClickListener(this);
        mLl_wechat.setOnClickListener(this);
        mLl_pengyouquan.setOnClickListener(this);
        mLl_download.setOnClickListener(this);
    }

    /**
     * Left empty because the toolbar is hidden; back is handled by mIv_back and onKeyDown.
     */
    @Override
    public void onToolbarBackClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_make_exclusive_back:
                // Back is two-stage: from the saving panel it restores the making panel and the
                // save button, otherwise the screen closes.
                if(mRl_save_poster.getVisibility() == View.VISIBLE){
                    mRl_save_poster.setVisibility(View.GONE);
                    mTv_close.setVisibility(View.GONE);
                    mRl_make_poster.setVisibility(View.VISIBLE);
                    mTv_save.setVisibility(View.VISIBLE);
                }else{
                    finish();
                }
                break;
            case R.id.tv_make_exclusive_save:
                // Analytics event recorded for each save tap.
                UmengStatisticsUtil.onEvent("Poster_exclusive_make_hold");
                // The capture is taken while the making panel is still visible, before the panels
                // are swapped below.
                mPosterBitmap = convertviewToBitmap();
                mTv_save.setVisibility(View.GONE);
                mTv_close.setVisibility(View.VISIBLE);
                mRl_make_poster.setVisibility(View.GONE);
                mRl_save_poster.setVisibility(View.VISIBLE);
                mIv_poster_saved.setImageBitmap(mPosterBitmap);
                break;
            case R.id.tv_make_exclusive_close:
                // After finishing, an ExclusivePosterEvent with close set is posted on the default
                // EventBus for any subscriber.
                finish();
                ExclusivePosterEvent event = new ExclusivePosterEvent();
                event.setClose(true);
                EventBus.getDefault().post(event);
                break;
            case R.id.shareapp_wechat_ll://分享微信好友
                // isShare is set before sharing so a successful result shows the shared message.
                isShare = true;
                toShare(1);
                break;

            case R.id.shareapp_pengyouquan_ll://分享微信朋友圈
                isShare = true;
                toShare(2);
                break;
            case R.id.download_local_ll://下载到本地
                // Download sets isShare false so the dialog shows the saved-to-album message
                // instead.
                isShare = false;
                saveFile(mPosterBitmap);
                break;
        }
    }

    /**
     * Captures the whole window through the decor view's drawing cache, then copies the rectangle
     * starting at 69dp,94dp and sized 223 by 400dp. Bitmap.createBitmap needs that rectangle
     * inside the cache, so the window must be at least 292dp wide (69+223) and 494dp tall
     * (94+400).
     */
    public Bitmap convertviewToBitmap(){
        Window localWindow = getWindow();
        View localView = localWindow.getDecorView();
        localView.setDrawingCacheEnabled(true);
        localView.buildDrawingCache();
        Bitmap localBitmap = localView.getDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(localBitmap, AppUtil.dip2px(69), AppUtil.dip2px(94), AppUtil.dip2px(223), AppUtil.dip2px(400));
        // The crop is its own bitmap, so the cache can be destroyed and caching turned off again.
        localView.destroyDrawingCache();
        localView.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * flag 1 targets SHARE_MEDIA.WEIXIN and flag 2 SHARE_MEDIA.WEIXIN_CIRCLE; any other value sets
     * no platform.
     */
    private void toShare(int flag) {
        ShareAction shareAction = new ShareAction(this);
        if(flag == 1){//朋友
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        }else if(flag == 2){//朋友圈
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // Without a saved poster the share is sent with no image attached.
        if(mPosterBitmap != null){
            UMImage image = new UMImage(this, mPosterBitmap);
            shareAction.withMedia(image);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful result gives feedback; start, error and cancel do nothing.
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
     * Inflates the notice layout into a dialog from DialogUtil with 193 and 55 as its size
     * arguments. Tapping outside closes it, and it also closes itself after 1500 ms.
     */
    private void showSuccessDialog() {
        View view = View.inflate(mContext, R.layout.item_dailysign_share, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 193, 55);
        mSuccessDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        final TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        // The same dialog serves share and download; isShare chooses the text.
        if(isShare){
            tvSave.setText("分享成功");
        }else{
            tvSave.setText("图片已保存到手机相册");
        }
        // new Handler() binds to the calling thread's looper, which here is the UI thread running
        // the click or share callback.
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

    private void saveFile(Bitmap bitmap) {
        // Target folder is FolderConstants.READ_REPORT_DIR, created with parents if absent.
        File path = new File(FolderConstants.READ_REPORT_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Each file is named after the current time in milliseconds with a .jpg suffix.
        long file_time = System.currentTimeMillis();
        String fileName = file_time + ".jpg";
        File file = new File(path, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            showSuccessDialog();

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Inserts the saved file into the system image store under fileName, so it also
            // appears in the gallery.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Also asks the media scanner to index the file at its own path.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    /**
     * The back key is consumed in both branches and behaves like the back icon: from the saving
     * panel it returns to the making panel, otherwise the screen finishes. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returndefault = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回
                if(mRl_save_poster.getVisibility() == View.VISIBLE){
                    mRl_save_poster.setVisibility(View.GONE);
                    mTv_close.setVisibility(View.GONE);
                    mRl_make_poster.setVisibility(View.VISIBLE);
                    mTv_save.setVisibility(View.VISIBLE);
                }else{
                    finish();
                }
                returndefault = true;
                break;
            default:
                returndefault = super.onKeyDown(keyCode, event);
        }
        return returndefault;
    }

}
