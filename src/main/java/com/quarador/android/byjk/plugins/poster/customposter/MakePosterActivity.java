/*
 * Lets the user build a poster from a picture passed in the launching Intent. The picture is drawn
 * inside a cut-out region shaped by SVG paths, over one of six template backgrounds, with a
 * caption field on some templates and a QR code from the presenter. Tapping save snapshots part of
 * the window into mPosterBitmap and switches from the editing panel to a preview panel. From the
 * preview, the poster can be shared to WEIXIN or WEIXIN_CIRCLE or written to disk and the gallery.
 * Close posts a CustomPosterEvent on the default EventBus. The back button and back key both
 * return from preview to editing before they finish the screen.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.customposter.model.HollowModel;
import com.quarador.android.byjk.plugins.poster.customposter.model.PictureModel;
import com.quarador.android.byjk.plugins.poster.customposter.util.SvgParseUtil;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImageUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.splat.download.utils.CloseableUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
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

/**
 * 自定义海报编辑界面
 */

public class MakePosterActivity extends BaseActivity2<MakePosterPresenter> implements MakePosterContract.View, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private ImageView mIv_back;
    private TextView mTv_save;
    private RelativeLayout mRl_make_poster;
    private ImageView mIv_poster_select;
    private ImageView mIv_qr_code;
    private RecyclerView mRv_make_poster;
    /**
     * Thumbnail drawables for the horizontal picker; index i here pairs with index i in
     * mImageList1.
     */
    private List<Integer> mImageList = new ArrayList<>();
    /**
     * Full template backgrounds, indexed by the picker position that initJigsawViewBackground
     * receives.
     */
    private List<Integer> mImageList1 = new ArrayList<>();
    private ImageListAdapter mImageListAdapter;
    private JigsawView mJigsawView;
    private RelativeLayout mRl_save_poster;
    private ImageView mIv_saved;
    private LinearLayout mLl_pengyouquan;
    private LinearLayout mLl_wechat;
    private LinearLayout mLl_download;
    private TextView mTv_close;
    private RelativeLayout mRl_poster;
    private EditText mEt_poster0;
    private EditText mEt_poster1;
    private EditText mEt_poster2;
    /**
     * Models handed to mJigsawView; it is cleared and refilled with the one shared pictureModel on
     * each template change, so it holds at most one entry after a switch.
     */
    private ArrayList<PictureModel> mPictureModelList = new ArrayList<>();
    private TextView mTv_show;
    /**
     * Text captured by beforeTextChanged for mEt_poster0 and read back by onTextChanged to drive
     * the counter.
     */
    private CharSequence input;
    /**
     * Snapshot made by the save click; read by toShare and by the download branch, and null until
     * save has been tapped once.
     */
    private Bitmap mPosterBitmap;
    private TextView mTv_show1;
    private TextView mTv_show2;
    /**
     * Outer index follows the order of SVG file names in initJigsawView: 0 is svg_circle.svg and 1
     * is demo.svg; every template uses index 1.
     */
    private ArrayList<ArrayList<Path>> pathLists;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_make_poster;
    }

    @Override
    public void initView() {
        // The screen draws its own back and save controls, so the base toolbar is hidden and the
        // status bar made transparent.
        AppUtil.setTransparentStatusBar(this);
        setToolbarVisible(false);

        mIv_back = (ImageView) findViewById(R.id.iv_make_poster_back);
        mTv_save = (TextView) findViewById(R.id.tv_make_poster_save);
        mTv_close = (TextView) findViewById(R.id.tv_make_poster_close);
        mRl_make_poster = (RelativeLayout) findViewById(R.id.rl_make_poster);
        mRl_poster = (RelativeLayout) findViewById(R.id.rl_poster);
        mIv_poster_select = (ImageView) findViewById(R.id.iv_poster_select);
        mIv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        mRv_make_poster = (RecyclerView) findViewById(R.id.rv_make_poster);
        mJigsawView = (JigsawView) findViewById(R.id.jigsawView);

        mRl_save_poster = (RelativeLayout) findViewById(R.id.rl_save_poster);
        mIv_saved = (ImageView) findViewById(R.id.iv_poster_saved);

        mLl_pengyouquan = (LinearLayout) findViewById(R.id.shareapp_pengyouquan_ll);
        mLl_wechat = (LinearLayout) findViewById(R.id.shareapp_wechat_ll);
        mLl_download = (LinearLayout) findViewById(R.id.download_local_ll);

        mEt_poster0 = (EditText) findViewById(R.id.et_poster0);
        mEt_poster1 = (EditText) findViewById(R.id.et_poster1);
        mEt_poster2 = (EditText) findViewById(R.id.et_poster2);
        mTv_show = (TextView) findViewById(R.id.tv_show);
        mTv_show1 = (TextView) findViewById(R.id.tv_show1);
        mTv_show2 = (TextView) findViewById(R.id.tv_show2);
        // initData must run before initJigsawView, because the latter opens mImageUri, which
        // initData sets.
        initData();
        initAdapter();
        initJigsawView();
        regEvent();
        // Requested last, once the views exist; the presenter answers through refreshQRCodeData.
        mPresenter.getQRCodeData();
    }

    /**
     * Sets up the default template (position 0). It decodes the user picture from mImageUri and
     * closes the stream even if decoding throws. It wraps the bitmap in the shared pictureModel,
     * parses both SVG files, and places the cut-out at 28,51 dp with a size of 170x213 dp, using
     * demo.svg paths. If the URI cannot be opened, it shows a toast and finishes the activity.
     */
    private void initJigsawView() {
        mIv_poster_select.setBackgroundResource(R.drawable.img_poster_signin_model_1);
        // Called from initView, so if that runs on the UI thread, runOnUiThread executes this
        // block at once rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapBackground = BitmapFactory.decodeResource(getResources(), R.drawable.img_poster_signin_model_1);
                mJigsawView.setBitmapBackGround(bitmapBackground);
                try {
                    // openInputStream throws FileNotFoundException when the URI cannot be opened,
                    // which sends control to the catch that finishes the screen.
                    InputStream inputStream = getContentResolver().openInputStream(mImageUri);
                    Bitmap bitmap1;
                    try {
                        // decodeStream returns null for data it cannot decode; that null is passed
                        // to the model as is.
                        bitmap1 = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        CloseableUtil.close(inputStream);
                    }
                    // This instance is kept in a field and reused by every later template switch,
                    // which only swaps its HollowModel.
                    pictureModel = new PictureModel();
                    pictureModel.setBitmapPicture(bitmap1);
                    ArrayList<String> pathNameList = new ArrayList<>();
                    pathNameList.add("svg_circle.svg");
                    pathNameList.add("demo.svg");
                    pathLists = SvgParseUtil.getHollowPaths(pathNameList);
                    HollowModel hollowModel = new HollowModel();
                    // All geometry is given in dp and converted to pixels with AppUtil.dip2px, so
                    // the cut-out keeps its place relative to the background across screen
                    // densities.
                    hollowModel.setHollowX(AppUtil.dip2px(28));
                    hollowModel.setHollowY(AppUtil.dip2px(51));
                    hollowModel.setWidth(AppUtil.dip2px(170));
                    hollowModel.setHeight(AppUtil.dip2px(213));
                    // Index 1 is demo.svg, the second name added above.
                    ArrayList<Path> pathList = pathLists.get(1);
                    hollowModel.setPathList(pathList);
                    pictureModel.setHollowModel(hollowModel);
                    mPictureModelList.add(pictureModel);
                    mJigsawView.setPictureModels(mPictureModelList);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DZZWTools.showToast(mContext, "图片加载失败", 0);
                    // Finishing here means pictureModel and pathLists stay unset, so no template
                    // switch can run against them.
                    finish();
                }
            }
        });
    }

    /**
     * Null until initJigsawView succeeds; initJigsawViewBackground reads it for every position.
     */
    private PictureModel pictureModel;
    /**
     * Parsed from the "imageUri" string extra of the launching Intent.
     */
    private Uri mImageUri;

    /**
     * Reads the picture URI and fills two parallel six-item lists: thumbnails for the picker and
     * the matching full backgrounds. Positions 0 to 5 are valid in both.
     */
    private void initData() {
        mImageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        mImageList.add(R.drawable.img_poster_signin_pic_1);
        mImageList.add(R.drawable.img_poster_signin_pic_2);
        mImageList.add(R.drawable.img_poster_signin_pic_3);
        mImageList.add(R.drawable.img_poster_signin_pic_4);
        mImageList.add(R.drawable.img_poster_signin_pic_5);
        mImageList.add(R.drawable.img_poster_signin_pic_6);

        mImageList1.add(R.drawable.img_poster_signin_model_1);
        mImageList1.add(R.drawable.img_poster_signin_model_2);
        mImageList1.add(R.drawable.img_poster_signin_model_3);
        mImageList1.add(R.drawable.img_poster_signin_model_4);
        mImageList1.add(R.drawable.img_poster_signin_model_5);
        mImageList1.add(R.drawable.img_poster_signin_model_6);
    }

    /**
     * Wires the click targets and the three caption fields. mEt_poster0 uses this activity as its
     * TextWatcher and focus listener. The other two fields get anonymous listeners with the same
     * behaviour, each bound to its own counter view.
     */
    private void regEvent() {
        mIv_back.setOnClickListener(this);
        mTv_save.setOnClickListener(this);
        mTv_close.setOnClickListener(this);

        mLl_wechat.setOnClickListener(this);
        mLl_pengyouquan.setOnClickListener(this);
        mLl_download.setOnClickListener(this);

        mEt_poster0.addTextChangedListener(this);
        mEt_poster0.setOnFocusChangeListener(this);
        // Returning false leaves the touch to the EditText's own handling, so focus and the
        // keyboard still work; this only makes the cursor visible again after the save click hid
        // it.
        mEt_poster0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEt_poster0.setCursorVisible(true);
                }
                return false;
            }
        });

        mEt_poster1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text pulls focus to this field.
                if (!TextUtils.isEmpty(s)) {
                    mEt_poster1.requestFocus();
                }
                // The counter reads length over 60. For example, 12 characters show "12/60". From
                // 60 up, each change shows the limit toast, and an empty field clears the counter.
                mTv_show1.setText(String.format("%d/60", s.length()));
                if (s.length() >= 60) {
                    DZZWTools.showToast(mContext, "您最多能输入60个字", 0);
                }
                if (s.length() == 0) {
                    mTv_show1.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_poster1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the field flashes the highlight colour and a Handler on the current
                // thread's looper resets it to transparent 300 ms later.
                if (hasFocus) {
                    mEt_poster1.requestFocus();
                    mEt_poster1.setCursorVisible(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEt_poster1.setBackgroundColor(Color.parseColor("#1ba6ff"));
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEt_poster1.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }, 300);
                } else {
                    // On losing focus, the counter is cleared and the cursor hidden, so the field
                    // looks like plain text on the poster.
                    mTv_show1.setText("");
                    mEt_poster1.clearFocus();
                    mEt_poster1.setCursorVisible(false);
                }
            }
        });
        mEt_poster1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEt_poster1.setCursorVisible(true);
                }
                return false;
            }
        });

        mEt_poster2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mEt_poster2.requestFocus();
                }
                mTv_show2.setText(String.format("%d/60", s.length()));
                if (s.length() >= 60) {
                    DZZWTools.showToast(mContext, "您最多能输入60个字", 0);
                }
                if (s.length() == 0) {
                    mTv_show2.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEt_poster2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEt_poster2.requestFocus();
                    mEt_poster2.setCursorVisible(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEt_poster2.setBackgroundColor(Color.parseColor("#1ba6ff"));
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEt_poster2.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }, 300);
                } else {
                    mTv_show2.setText("");
                    mEt_poster2.clearFocus();
                    mEt_poster2.setCursorVisible(false);
                }
            }
        });
        mEt_poster2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEt_poster2.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Left empty; back navigation is handled by mIv_back in onClick and by onKeyDown.
     */
    @Override
    public void onToolbarBackClick() {

    }

    /**
     * Shows the thumbnails in a horizontal list with a 15 dp left spacing decoration. A tap
     * forwards the item position to initJigsawViewBackground, so adapter positions must line up
     * with both image lists.
     */
    private void initAdapter() {
        mRv_make_poster.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mImageListAdapter = new ImageListAdapter(mImageList);
        mRv_make_poster.addItemDecoration(new LeftItemDecoration(AppUtil.dip2px(15)));
        mRv_make_poster.setAdapter(mImageListAdapter);
        mImageListAdapter.setOnItemImageClickListener(new ImageListAdapter.OnItemImageClickListener() {
            @Override
            public void onImageClick(final int position) {
                initJigsawViewBackground(position);
            }
        });
    }

    /**
     * Switches template. It clears the model list and, by position, shows one caption field with
     * its counter (0 uses mEt_poster0, 2 uses mEt_poster1, 5 uses mEt_poster2; the rest show
     * none). It gives pictureModel a new HollowModel with that template's cut-out and re-adds it.
     * For example, position 2 places the cut-out at 7,99 dp with size 211x295 dp. A position
     * outside 0 to 5 adds no model, and mImageList1.get then has no entry for it.
     */
    private void initJigsawViewBackground(final int position) {
        // Cleared first so the single shared pictureModel appears only once after it is re-added
        // below.
        mPictureModelList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    mEt_poster0.setVisibility(View.VISIBLE);
                    mTv_show.setVisibility(View.VISIBLE);
                    mEt_poster1.setVisibility(View.GONE);
                    mEt_poster2.setVisibility(View.GONE);
                    mTv_show1.setVisibility(View.GONE);
                    mTv_show2.setVisibility(View.GONE);
                    HollowModel hollowModel = new HollowModel();
                    hollowModel.setHollowX(AppUtil.dip2px(27));
                    hollowModel.setHollowY(AppUtil.dip2px(51));
                    hollowModel.setWidth(AppUtil.dip2px(171));
                    hollowModel.setHeight(AppUtil.dip2px(213));
                    ArrayList<Path> pathList = pathLists.get(1);
                    hollowModel.setPathList(pathList);
                    pictureModel.setHollowModel(hollowModel);
                    mPictureModelList.add(pictureModel);
                } else if (1 == position) {
                    mEt_poster0.setVisibility(View.GONE);
                    mEt_poster1.setVisibility(View.GONE);
                    mEt_poster2.setVisibility(View.GONE);
                    mTv_show.setVisibility(View.GONE);
                    mTv_show1.setVisibility(View.GONE);
                    mTv_show2.setVisibility(View.GONE);
                    HollowModel hollowModel1 = new HollowModel();
                    // Positions 1 and 5 start the cut-out at 0,0 dp and run the full 225 dp width,
                    // unlike the inset cut-outs of the other templates.
                    hollowModel1.setHollowX(AppUtil.dip2px(0));
                    hollowModel1.setHollowY(AppUtil.dip2px(0));
                    hollowModel1.setWidth(AppUtil.dip2px(225));
                    hollowModel1.setHeight(AppUtil.dip2px(400));
                    ArrayList<Path> pathList1 = pathLists.get(1);
                    hollowModel1.setPathList(pathList1);
                    pictureModel.setHollowModel(hollowModel1);
                    mPictureModelList.add(pictureModel);
                } else if (2 == position) {
                    mEt_poster1.setVisibility(View.VISIBLE);
                    mTv_show1.setVisibility(View.VISIBLE);
                    mEt_poster0.setVisibility(View.GONE);
                    mTv_show.setVisibility(View.GONE);
                    mEt_poster2.setVisibility(View.GONE);
                    mTv_show2.setVisibility(View.GONE);
                    HollowModel hollowModel2 = new HollowModel();
                    hollowModel2.setHollowX(AppUtil.dip2px(7));
                    hollowModel2.setHollowY(AppUtil.dip2px(99));
                    hollowModel2.setWidth(AppUtil.dip2px(211));
                    hollowModel2.setHeight(AppUtil.dip2px(295));
                    ArrayList<Path> pathList2 = pathLists.get(1);
                    hollowModel2.setPathList(pathList2);
                    pictureModel.setHollowModel(hollowModel2);
                    mPictureModelList.add(pictureModel);
                } else if (3 == position) {
                    mEt_poster0.setVisibility(View.GONE);
                    mEt_poster1.setVisibility(View.GONE);
                    mEt_poster2.setVisibility(View.GONE);
                    mTv_show.setVisibility(View.GONE);
                    mTv_show1.setVisibility(View.GONE);
                    mTv_show2.setVisibility(View.GONE);
                    HollowModel hollowModel3 = new HollowModel();
                    hollowModel3.setHollowX(AppUtil.dip2px(9));
                    hollowModel3.setHollowY(AppUtil.dip2px(46));
                    hollowModel3.setWidth(AppUtil.dip2px(212));
                    hollowModel3.setHeight(AppUtil.dip2px(205));
                    ArrayList<Path> pathList3 = pathLists.get(1);
                    hollowModel3.setPathList(pathList3);
                    pictureModel.setHollowModel(hollowModel3);
                    mPictureModelList.add(pictureModel);
                } else if (4 == position) {
                    mEt_poster0.setVisibility(View.GONE);
                    mEt_poster1.setVisibility(View.GONE);
                    mEt_poster2.setVisibility(View.GONE);
                    mTv_show.setVisibility(View.GONE);
                    mTv_show1.setVisibility(View.GONE);
                    mTv_show2.setVisibility(View.GONE);
                    HollowModel hollowModel4 = new HollowModel();
                    hollowModel4.setHollowX(AppUtil.dip2px(18));
                    hollowModel4.setHollowY(AppUtil.dip2px(49));
                    hollowModel4.setWidth(AppUtil.dip2px(189));
                    hollowModel4.setHeight(AppUtil.dip2px(294));
                    ArrayList<Path> pathList4 = pathLists.get(1);
                    hollowModel4.setPathList(pathList4);
                    pictureModel.setHollowModel(hollowModel4);
                    mPictureModelList.add(pictureModel);
                } else if (5 == position) {
                    mEt_poster2.setVisibility(View.VISIBLE);
                    mTv_show2.setVisibility(View.VISIBLE);
                    mEt_poster0.setVisibility(View.GONE);
                    mTv_show.setVisibility(View.GONE);
                    mEt_poster1.setVisibility(View.GONE);
                    mTv_show1.setVisibility(View.GONE);
                    HollowModel hollowModel5 = new HollowModel();
                    hollowModel5.setHollowX(AppUtil.dip2px(0));
                    hollowModel5.setHollowY(AppUtil.dip2px(0));
                    hollowModel5.setWidth(AppUtil.dip2px(225));
                    hollowModel5.setHeight(AppUtil.dip2px(274));
                    ArrayList<Path> pathList5 = pathLists.get(1);
                    hollowModel5.setPathList(pathList5);
                    pictureModel.setHollowModel(hollowModel5);
                    mPictureModelList.add(pictureModel);
                }
                // The refreshed list is passed in and the view invalidated, so it redraws with the
                // new cut-out on the next frame.
                mJigsawView.setPictureModels(mPictureModelList);
                mJigsawView.invalidate();
            }
        });
        // Background chosen from mImageList1 by the same position, keeping picture and template in
        // step.
        mIv_poster_select.setBackgroundResource(mImageList1.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_make_poster_back://返回
                // In preview, back restores the editing panel and the save button instead of
                // leaving; otherwise the screen finishes.
                if (mRl_save_poster.getVisibility() == View.VISIBLE) {
                    mRl_save_poster.setVisibility(View.GONE);
                    mTv_close.setVisibility(View.GONE);
                    mRl_make_poster.setVisibility(View.VISIBLE);
                    mTv_save.setVisibility(View.VISIBLE);
                } else {
                    this.finish();
                }
                break;
            case R.id.tv_make_poster_save://保存
                UmengStatisticsUtil.onEvent("Poster_customized_make_hold");
                // Cursors and counters are hidden first because convertviewToBitmap snapshots the
                // whole window, and anything visible would end up in the poster.
                mEt_poster0.setCursorVisible(false);
                mEt_poster1.setCursorVisible(false);
                mEt_poster2.setCursorVisible(false);
                if (mTv_show.getVisibility() == View.VISIBLE) {
                    mTv_show.setVisibility(View.GONE);
                }
                if (mTv_show1.getVisibility() == View.VISIBLE) {
                    mTv_show1.setVisibility(View.GONE);
                }
                if (mTv_show2.getVisibility() == View.VISIBLE) {
                    mTv_show2.setVisibility(View.GONE);
                }
                // The snapshot is taken before the panels switch, so it captures the editing
                // layout rather than the preview.
                mPosterBitmap = convertviewToBitmap();
                mTv_save.setVisibility(View.GONE);
                mTv_close.setVisibility(View.VISIBLE);
                mRl_make_poster.setVisibility(View.GONE);
                mRl_save_poster.setVisibility(View.VISIBLE);
                mIv_saved.setImageBitmap(mPosterBitmap);
                break;
            case R.id.tv_make_poster_close://关闭
                UmengStatisticsUtil.onEvent("Poster_hold_close");
                this.finish();
                // finish() only schedules teardown, so the event is still posted after it;
                // listeners on the default EventBus receive closed=true.
                CustomPosterEvent closed = new CustomPosterEvent();
                closed.setClosed(true);
                EventBus.getDefault().post(closed);
                break;
            case R.id.shareapp_wechat_ll://分享给微信好友
                UmengStatisticsUtil.onEvent("Poster_hold_friend");
                // isShare is set before sharing so that showSuccessDialog, called from the share
                // callback, picks the share message.
                isShare = true;
                toShare(1);
                break;
            case R.id.shareapp_pengyouquan_ll://朋友圈
                UmengStatisticsUtil.onEvent("Poster_hold_state");
                isShare = true;
                toShare(2);
                break;
            case R.id.download_local_ll://保存本地
                UmengStatisticsUtil.onEvent("Poster_hold_download");
                // false makes showSuccessDialog show the saved-to-gallery message.
                isShare = false;
                saveFile(mPosterBitmap);
                break;
        }
    }

    // 将控件转化为bitmap
    public Bitmap convertviewToBitmap() {
        // 获取window中最顶层的view
        View view = this.getWindow().getDecorView();
        // Renders the decor view, the whole window, into its drawing cache and copies out a
        // 223x400 dp region starting at 69,94 dp. createBitmap with a sub-region returns a new
        // bitmap, so the copy stays valid after destroyDrawingCache releases the cache below. The
        // region must lie inside the cached bitmap, or createBitmap throws
        // IllegalArgumentException.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, AppUtil.dip2px(69), AppUtil.dip2px(94), AppUtil.dip2px(223), AppUtil.dip2px(400));
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap1;
    }

    @Override
    public void refreshQRCodeData(EntityBean resultBean) {
        if (resultBean != null) {
            String qrcodeurl = resultBean.getString("qrcodeurl");
            //二维码
            Bitmap bitmap = ImageUtil.generateBitmap(qrcodeurl, AppUtil.dip2px(33), AppUtil.dip2px(33));
            mIv_qr_code.setImageBitmap(bitmap);
        }
    }

    /**
     * @param flag 1 微信好友，2 朋友圈
     */
    private void toShare(int flag) {
        // Maps flag 1 to WEIXIN and 2 to WEIXIN_CIRCLE; any other value sets no platform. The
        // image is attached only when a snapshot exists. Only a successful result reacts, by
        // showing the success dialog; start, error and cancel do nothing.
        ShareAction shareAction = new ShareAction(this);
        if (flag == 1) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (flag == 2) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (null != mPosterBitmap) {
            UMImage shareImage = new UMImage(this, mPosterBitmap);
            shareAction.withMedia(shareImage);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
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
     * Selects the message of showSuccessDialog; each share or download click sets it just before
     * acting.
     */
    private boolean isShare;

    /**
     * Holds the most recently created notice so onDestroy can dismiss it; earlier notices are not
     * kept.
     */
    private Dialog mSuccessDialog;

    /**
     * Builds a new dialog on every call from item_dailysign_share via DialogUtil, with 193 and 55
     * passed as its size arguments. Touching outside closes it. Its text depends on isShare, and
     * it dismisses itself 1500 ms later through a Handler.
     */
    private void showSuccessDialog() {
        View view = View.inflate(mContext, R.layout.item_dailysign_share, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 193, 55);
        mSuccessDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        if (isShare) {
            tvSave.setText("分享成功");
        } else {
            tvSave.setText("图片已保存到手机相册");
        }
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
     * 保存文件
     */
    private void saveFile(Bitmap bm) {

        // Writes the bitmap as a JPEG named after the current epoch milliseconds plus ".jpg" into
        // FolderConstants.READ_REPORT_DIR, creating the directory first if needed. It then inserts
        // the file into MediaStore and broadcasts a media scan, so the image shows in the gallery.
        File path = new File(FolderConstants.READ_REPORT_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        String filetitle = System.currentTimeMillis() + ".jpg";
        File myCaptureFile = new File(path, filetitle);
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            // JPEG quality 80 on the 0 to 100 scale. The success notice is shown right after
            // compressing, before the stream is flushed and closed.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            //显示保存成功
            showSuccessDialog();
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DZZWTools.showToast(mContext, "保存失败", 0);
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // insertImage adds a copy of the file to the system image store; its
            // FileNotFoundException is only logged.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), myCaptureFile.getAbsolutePath(), filetitle, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the saved file at its own path.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(myCaptureFile.getPath()))));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        input = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            mEt_poster0.requestFocus();
        }
        mTv_show.setText(String.format("%d/60", input.length()));
        if (input.length() >= 60) {
            DZZWTools.showToast(mContext, "您最多能输入60个字", 0);
        }
        if (input.length() == 0) {
            mTv_show.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mEt_poster0.requestFocus();
            mEt_poster0.setCursorVisible(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEt_poster0.setBackgroundColor(Color.parseColor("#1ba6ff"));
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEt_poster0.setBackgroundColor(Color.TRANSPARENT);
                }
            }, 300);
        } else {
            mTv_show.setText("");
            mEt_poster0.clearFocus();
            mEt_poster0.setCursorVisible(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRl_save_poster.getVisibility() == View.VISIBLE) {
                mRl_save_poster.setVisibility(View.GONE);
                mTv_close.setVisibility(View.GONE);
                mRl_make_poster.setVisibility(View.VISIBLE);
                mTv_save.setVisibility(View.VISIBLE);
            } else {
                this.finish();
            }
            handler = true;
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }
}
