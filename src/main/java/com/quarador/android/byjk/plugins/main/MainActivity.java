package com.quarador.android.byjk.plugins.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.im.IMFragment;
import com.quarador.android.byjk.plugins.im.message.BBMessage;
import com.quarador.android.byjk.plugins.im.message.BBMessageItemProvider;
import com.quarador.android.byjk.plugins.im.listener.MyConversationClickListener;
import com.quarador.android.byjk.plugins.tabfirst.HomeFragment;
import com.quarador.android.byjk.plugins.tabfourth.MineFragment;
import com.quarador.android.byjk.plugins.tabsecond.SecondFragment;
import com.quarador.android.byjk.plugins.tabthird.StudyFragment;
import com.quarador.android.byjk.plugins.tabtwo.MedicalServiceFragment;
import com.quarador.android.byjk.push.BbJpushBean;
import com.quarador.android.byjk.push.BbJpushMainHelper;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.byjk.widget.view.DragPointView;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.quarador.filedownloader.DownloadService;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Host screen for the bottom tabs. Tabs come from the "by_ButtonNavigation" service, and each
 * tab's menu_code picks which of the six fragments in main_container is shown.
 */
public class MainActivity extends BaseActivity2 implements TabLayout.OnTabSelectedListener, IUnReadMessageObserver, DragPointView.OnDragListencer {

    private static final String ISFIRST = "isfirst";
    public static final String TAG = "MainActivity";
    private long mExitTime;
    public static MainActivity instance = null;
    private FragmentManager mSupportFragmentManager;
    private HomeFragment mHomeFragment;
    private IMFragment mImFragment;
    private MineFragment mMineFragment;
    private FrameLayout mFl;
    private static TabLayout mTb;
    private final int[] mTab_titles = {R.string.first_tab, R.string.rongim_tab, R.string.second_tab, R.string.third_tab, R.string.fourth_tab};
    private final int[] mTab_images = {R.drawable.selector_tab_first, R.drawable.selector_tab_im, R.drawable.selector_tab_second, R.drawable.selector_tab_third, R.drawable.selector_tab_fourth};

    private DragPointView mDragPointView;
    private SecondFragment mSecondFragment;
    private StudyFragment mStudyFragment;
    private MedicalServiceFragment mMedicalServiceFragment;
    /**
     * Static so the static choosePage can reach them. Entry i of resultBean describes tab i, and
     * titleArray[i] is its displayname, so both arrays always have the same length.
     */
    private static EntityBean[] resultBean;
    private static String[] titleArray;
    private int mSelectPage = 0;

    private DragPointView img_dp;

    /**
     * 通知栏
     */
    public void getIntentDatas() {
        // getInt returns 0 when "pageNum" is absent, so nothing is selected then. Only pageNum 1
        // is acted on.
        Bundle extras = getIntent().getExtras();
        int pageNum = extras.getInt("pageNum");
        if (pageNum == 1) {
            choosePage(pageNum);
            PrintLog.e("IMNotificationReceiver", "===========pageNum" + extras.getInt("pageNum"));
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);
        // Kept for initFragment. A non-null bundle means the system is recreating the activity and
        // its fragments already exist.
        mBundle = savedInstanceState;
        return R.layout.activity_main;
    }

    private Bundle mBundle;

    @Override
    public void initView() {
        // mTb must be assigned before getButtonNavigation, because the tab-building callback and
        // choosePage use it.
        instance = this;
        mFl = ((FrameLayout) findViewById(R.id.main_container));
        mTb = ((TabLayout) findViewById(R.id.main_tablayout));
        setToolbarVisible(false);
        getButtonNavigation();
        initFragment();
        initSettings();
        toDealJpush();
    }

    private void initIM() {
        //监听会话中未读消息数量变化
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until the menu has loaded and the TabLayout exists.
     */
    public static void choosePage(int page) {
        if (mTb == null || resultBean == null || "".equals(resultBean)) {
            return;
        }
        for (int i = 0; i < resultBean.length; i++) {
            String menu_code = resultBean[i].getString("menu_code");
            String orderindex = resultBean[i].getString("orderindex");
            // page is first matched against menu_code. On a match it becomes the tab position
            // orderindex - 1, e.g. a menu_code equal to page with orderindex "2" gives tab 1.
            // Without a match, page is used as a tab position as is. A non-numeric orderindex
            // throws NumberFormatException.
            if (("" + page).equals(menu_code)) {
                page = Integer.parseInt(orderindex) - 1;
                break;
            }
        }
        // getTabAt returns null for an out-of-range position, so an unknown page selects nothing.
        TabLayout.Tab tabAt = mTb.getTabAt(page);
        if (tabAt != null)
            tabAt.select();
    }

    @Override
    public void onToolbarBackClick() {

    }

    private void toDealJpush() {
        BbJpushBean bean = (BbJpushBean) getIntent().getSerializableExtra("jpushkey");
        BbJpushMainHelper helper = new BbJpushMainHelper();
        helper.dealJpush(this, bean);

    }

    private void initFragment() {
        mSupportFragmentManager = getSupportFragmentManager();
        // On recreation, reuse the fragments the manager restored, found by the class-name tags
        // given in the add branch. Creating new ones would stack duplicates in main_container. The
        // tags in both branches must stay identical.
        if (mBundle != null) {
            mHomeFragment = (HomeFragment) mSupportFragmentManager.findFragmentByTag(HomeFragment.class.getName());
            mImFragment = (IMFragment) mSupportFragmentManager.findFragmentByTag(IMFragment.class.getName());
            mMedicalServiceFragment = (MedicalServiceFragment) mSupportFragmentManager.findFragmentByTag(MedicalServiceFragment.class.getName());
            mSecondFragment = (SecondFragment) mSupportFragmentManager.findFragmentByTag(SecondFragment.class.getName());
            mStudyFragment = (StudyFragment) mSupportFragmentManager.findFragmentByTag(StudyFragment.class.getName());
            mMineFragment = (MineFragment) mSupportFragmentManager.findFragmentByTag(MineFragment.class.getName());
            // After recreation, Home is always shown, whatever tab was active before.
            // commitAllowingStateLoss avoids an IllegalStateException if state was already saved.
            mSupportFragmentManager.beginTransaction()
                    .show(mHomeFragment)
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mSecondFragment)
                    .hide(mStudyFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();
            MobclickAgent.onPageStart("首页");
        } else {
            mHomeFragment = new HomeFragment();

            mImFragment = new IMFragment();
            mMedicalServiceFragment = new MedicalServiceFragment();
            mSecondFragment = new SecondFragment();
            mMineFragment = new MineFragment();
            mStudyFragment = new StudyFragment();
            // All six fragments are added once and later only shown or hidden, so each keeps its
            // state across tab switches.
            mSupportFragmentManager.beginTransaction()
                    .add(R.id.main_container, mHomeFragment, HomeFragment.class.getName())
                    .add(R.id.main_container, mImFragment, IMFragment.class.getName())
                    .add(R.id.main_container, mMedicalServiceFragment, MedicalServiceFragment.class.getName())
                    .add(R.id.main_container, mSecondFragment, SecondFragment.class.getName())
                    .add(R.id.main_container, mStudyFragment, StudyFragment.class.getName())
                    .add(R.id.main_container, mMineFragment, MineFragment.class.getName())
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mSecondFragment)
                    .hide(mStudyFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();

            MobclickAgent.onPageStart("首页");
        }

    }

    private void setTabs(int index) {
        for (int i = 0; i < titleArray.length; i++) {
            TabLayout.Tab tab = mTb.newTab();
            final View tabview = View.inflate(this, R.layout.tab_main, null);
            tab.setCustomView(tabview);
            TextView tvTab = (TextView) tabview.findViewById(R.id.tv_tab);
            tvTab.setText(titleArray[i]);

            final ImageView ivTab = (ImageView) tabview.findViewById(R.id.img_tab);

            String menu_code = resultBean[i].getString("menu_code");
            final String cdnurl_android_y = resultBean[i].getString("cdnurl_android_y");
            final String cdnurl_android = resultBean[i].getString("cdnurl_android");
            // Only the tab with menu_code "1055" sets up IM and the unread badge. Without such a
            // tab, mDragPointView stays null and the observer is never registered.
            if ("1055".equals(menu_code)) {
                creatIM();
            }
            // Glide's get() blocks, so both icons are loaded off the UI thread. The view is only
            // touched back on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        // Both icons are loaded as 100x100 center-cropped bitmaps. If either load
                        // fails, the exception is caught and the tab keeps the image from its
                        // layout. cdnurl_android_y becomes the selected-state icon.
                        final Bitmap myBitmap = Glide.with((Context) mContext).load(cdnurl_android_y).asBitmap().centerCrop().into(100, 100).get();
                        final Bitmap myBitmap2 = Glide.with((Context) mContext).load(cdnurl_android).asBitmap().centerCrop().into(100, 100).get();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivTab.setBackgroundDrawable(createDrawable(myBitmap, myBitmap2));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            if ("1055".equals(menu_code)) {
                mDragPointView = (DragPointView) tabview.findViewById(R.id.img_dp);
                initDrag();
            }
            // The tab is inserted at index i, so tab position equals its index in resultBean.
            // onTabSelected relies on this.
            mTb.addTab(tab, i);
        }

    }

    private void creatIM() {
        // The custom message type and its template are registered before the token request that
        // leads to connect.
        RongIM.registerMessageType(BBMessage.class);
        RongIM.registerMessageTemplate(new BBMessageItemProvider());
        RongIM.setConversationClickListener(new MyConversationClickListener(this));
        getIMToken(UserInfor.getInstance().getUserid(), UserInfor.getInstance().getUserNickName(), UserInfor.getInstance().getUserHeadIcon(), UserInfor.getInstance().getUserphone(), UserInfor.getInstance().getUsersfzh());
        initIM();
    }

    /**
     * press is shown while the tab is selected, and normal in every other state.
     */
    public Drawable createDrawable(Bitmap press, Bitmap normal) {
        StateListDrawable mStateListDrawableTab = new StateListDrawable();

        mStateListDrawableTab.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(press));
        // The empty state set matches every state. StateListDrawable picks the first matching
        // entry, so this must stay after the selected entry.
        mStateListDrawableTab.addState(new int[]{}, new BitmapDrawable(normal));
        return mStateListDrawableTab;
    }

    private void initDrag() {
        mDragPointView.setDragListencer(this);
    }

    private void initAdapter() {
        mTb.addOnTabSelectedListener(this);
    }


    private void initSettings() {
        try {
            // This activity is removed from the list first, so finishAllAcivity closes every other
            // activity but not this one, and then it is re-added.
            ActivityUtil.removeActivity(this);
            ActivityUtil.finishAllAcivity();
            ActivityUtil.addActivity(this);
            initAppImage();
            CloseModeConstants.setWillToLogin(false);
            // Defaults are written only when nothing is stored, so values the user set are kept.
            // Any exception in this block skips all the later steps.
            if (TextUtils.isEmpty(Control.getDeifinition())) {
                Control.setDeifinition("1");
            }
            if (TextUtils.isEmpty(Control.getCacheMaxSize())) {
                Control.setCacheMaxSize("1024");
            }
            toClearCache();
            initDownloadService();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取 IM token
     *
     * @param userid
     * @param nickname
     * @param bbuserpic
     */
    public void getIMToken(String userid, String nickname, String bbuserpic, String phone, String cardno) {

        EntityBean bean = new EntityBean();
        // The id gets the "INSH_" prefix unless it already contains it, e.g. "123" becomes
        // "INSH_123" while "INSH_123" is kept.
        bean.set("userid", userid.contains("INSH_") ? userid : "INSH_" + userid);
        bean.set("nickname", nickname);
        bean.set("bbuserpic", bbuserpic);
        bean.set("phone", phone);
        bean.set("cardno", cardno);
        bean.set("area", UserInfor.getInstance().getAreaid());
        bean.set("companyname", UserInfor.getInstance().getCompanyname());
        bean.set("orgname", UserInfor.getInstance().getOrgname());
        bean.set("company", UserInfor.getInstance().getCompanyno());
        bean.set("organ", UserInfor.getInstance().getOrgno());
        bean.set("personname", UserInfor.getInstance().getPersonname());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_IM_getToken", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (result instanceof EntityBean) {
                    EntityBean resultBean = (EntityBean) result;
                    // Only resultstate 1 stores the token and connects. Other states, request
                    // errors and exceptions are silently ignored.
                    if (resultBean.getInt("resultstate") == 1) {
                        String imToken = resultBean.getString("result");
                        try {
                            UserInfor.getInstance().setImToken(imToken);
                            connect(imToken);
                        } catch (Exception e) {
                        }

                    }
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * 连接融云
     */
    public void connect(String token) {
        RongIM.connect(token, new RrfurshConnect(this));
    }

    /**
     * Static with a weak reference, so a pending connect callback does not keep a destroyed
     * MainActivity alive. Every callback must check getTarget() for null.
     */
    private static class RrfurshConnect extends RongIMClient.ConnectCallback {

        private RrfurshConnect(MainActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        private WeakReference<MainActivity> mRef;

        private MainActivity getTarget() {
            if (mRef == null) {
                return null;
            }
            return mRef.get();
        }

        /**
         * A rejected token triggers a fresh token request, which connects again when it succeeds.
         */
        @Override
        public void onTokenIncorrect() {
            PrintLog.e(TAG, "+++++++++++登录重连");
            MainActivity target = getTarget();
            if (target == null) {
                return;
            }
            target.getIMToken(UserInfor.getInstance().getUserid(), UserInfor.getInstance().getUserNickName(), UserInfor.getInstance().getUserHeadIcon(), UserInfor.getInstance().getUserphone(), UserInfor.getInstance().getUsersfzh());
        }

        @Override
        public void onSuccess(String s) {
            PrintLog.e(TAG, "+++++++++++登录成功");
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            PrintLog.e(TAG, "------------登录失败");
        }
    }

    private void initAppImage() {
        InputStream[] inputStream = new InputStream[2];

        FileOutputStream[] outputStream = new FileOutputStream[2];
        try {
            File jpegFile = new File(FolderConstants.ICON_DIR
                    + "/logoshare.jpg");

            // The asset is copied only once. An existing file at this path is never overwritten.
            if (jpegFile.exists()) {
                return;
            }
            File parentDir = jpegFile.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            // The asset is copied in 4 KB chunks. Only slot 0 of each stream array is used, and
            // errors while closing are ignored.
            byte[] buffer = new byte[1024 * 4];
            int length = 0;
            inputStream[0] = getResources().getAssets().open("logoshare.png");
            outputStream[0] = new FileOutputStream(jpegFile);
            while ((length = inputStream[0].read(buffer)) != -1) {
                outputStream[0].write(buffer, 0, length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream[0] != null) {
                    inputStream[0].close();
                }
                if (outputStream[0] != null) {
                    outputStream[0].close();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * 若为首次登录，则清除缓存
     */
    private void toClearCache() {
        boolean isfirst = CacheUtils.getBoolean(ISFIRST);
        // When the flag is not yet set, the video folder is deleted and the flag is set to true,
        // so this clear happens only once for as long as the flag stays stored.
        if (!isfirst) {
            FileUtil.deleteFolder(FolderConstants.VIDEO_DIR);
            CacheUtils.setBoolean(ISFIRST, true);
        }
    }

    private void initDownloadService() {
        DownloadService.setUserid(UserInfor.getInstance().getUserid());
        startService(new Intent(this, DownloadService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the playing panel. Only when that panel is not shown does it count
            // toward exiting.
            if (WindowUtils.getInstance().isPlayFragmentShow) {
                WindowUtils.getInstance().hidePlayingFragment();
            } else {
                // Two back presses within 2000 ms exit. With mExitTime starting at 0, the first
                // press always just shows the hint.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    showToast(getString(R.string.exit_tips));
                    mExitTime = System.currentTimeMillis();
                } else {
                    if (WindowUtils.getInstance().isShown) {
                        WindowUtils.getInstance().onDestroy();
                    }
                    finish();
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position indexes resultBean. A menu_code not listed below leaves the visible
        // fragment unchanged.
        int position = tab.getPosition();
        final String menu_code = resultBean[position].getString("menu_code");

        // Each branch shows one fragment, hides the other five, and tells HomeFragment whether it
        // is visible.
        if ("1054".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mHomeFragment)
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mSecondFragment)
                    .hide(mStudyFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();

            mHomeFragment.show(true);
            MobclickAgent.onPageStart("首页");
            UmengStatisticsUtil.onEvent("Tab_homepage");
        } else if ("1055".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mStudyFragment)
                    .hide(mSecondFragment)
                    .hide(mHomeFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();
            mHomeFragment.show(false);
            MobclickAgent.onPageStart("圈子首页");
            UmengStatisticsUtil.onEvent("Tab_im");

        } else if ("1056".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mSecondFragment)
                    .hide(mHomeFragment)
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mStudyFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();
            mHomeFragment.show(false);
            MobclickAgent.onPageStart("保易学堂");
            UmengStatisticsUtil.onEvent("Tab_BYschool");
        } else if ("1057".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mStudyFragment)
                    .hide(mSecondFragment)
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mHomeFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();
            mHomeFragment.show(false);
            MobclickAgent.onPageStart("学习");
            UmengStatisticsUtil.onEvent("Tab_Study");
        } else if ("1058".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mMineFragment)
                    .hide(mSecondFragment)
                    .hide(mImFragment)
                    .hide(mMedicalServiceFragment)
                    .hide(mStudyFragment)
                    .hide(mHomeFragment)
                    .commitAllowingStateLoss();
            mHomeFragment.show(false);
            MobclickAgent.onPageStart("我的");
            UmengStatisticsUtil.onEvent("Tab_Usercenter");
        } else if ("1064".equals(menu_code)) {
            mSupportFragmentManager.beginTransaction().show(mMedicalServiceFragment)
                    .hide(mHomeFragment)
                    .hide(mImFragment)
                    .hide(mSecondFragment)
                    .hide(mStudyFragment)
                    .hide(mMineFragment)
                    .commitAllowingStateLoss();
            mHomeFragment.show(false);
            MobclickAgent.onPageStart("医服务");
            UmengStatisticsUtil.onEvent("medical service");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Page-end names are keyed by tab position, not menu_code. They pair with the page-start
        // names in onTabSelected only when the tabs arrive in this order. Position 5 exists only
        // when there are six tabs.
        switch (tab.getPosition()){
            case 0:
                MobclickAgent.onPageEnd("首页");
                break;
            case 1:
                MobclickAgent.onPageEnd("圈子首页");
                break;
            case 2:
                MobclickAgent.onPageEnd("医服务");
                break;
            case 3:
                MobclickAgent.onPageEnd("保易学堂");
                break;
            case 4:
                MobclickAgent.onPageEnd("学习");
                break;
            case 5:
                MobclickAgent.onPageEnd("我的");
                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public boolean isFragmentActivity() {
        return true;
    }

    @Override
    public void onCountChanged(int count) {
        if (mDragPointView != null) {
            // 0 hides the badge and 1 to 99 show the number. Anything else, including 100 and
            // above, shows "99+".
            if (count == 0) {
                mDragPointView.setVisibility(View.GONE);
            } else if (count > 0 && count < 100) {
                mDragPointView.setVisibility(View.VISIBLE);
                mDragPointView.setText(String.valueOf(count));
            } else {
                mDragPointView.setVisibility(View.VISIBLE);
                mDragPointView.setText("99+");
            }
        }
    }

    @Override
    public void onDragOut() {
        // The badge is hidden and success is shown before the unread status is actually cleared. A
        // failure to get the conversation list is ignored.
        mDragPointView.setVisibility(View.GONE);
        showToast("清除成功");
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Unread status is cleared one by one for every conversation of the listed types.
                // A null or empty list does nothing.
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            mTb = null;
        }
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        RongIM.getInstance().getConversationList(null, new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE});
    }

    /**
     * 获取 tab 菜单
     */
    void getButtonNavigation() {
        EntityBean bean = new EntityBean();
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog is dismissed in onFinished, which covers both the success and the
        // failure path.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "by_ButtonNavigation", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        resultBean = bean.getBeans("result");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < resultBean.length; i++) {
                            list.add(resultBean[i].getString("displayname"));
                        }
                        // Titles are kept in server order, so titleArray[i] belongs to
                        // resultBean[i].
                        titleArray = list.toArray(new String[resultBean.length]);
                        // Tabs are built before the selection listener is attached.
                        setTabs(0);
                        initAdapter();
                    } else
                        showToast(bean.getString("resultdesc"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

}
