/*
 * Shows and edits the app's download cache settings. Each setting is stored through Control as a
 * string code, a number or a boolean, and is mirrored in a switch or label. initView looks up the
 * views, registers this activity as the click and switch listener, loads the stored values, starts
 * a background count of the cache folder and then sets up the toolbar. Row taps open dialogs built
 * by DialogUtil for location, maximum size, clearing and definition; each dialog writes its result
 * when its confirm button is pressed and then updates the matching label. Switch changes are
 * stored at once. The location and definition dialogs share the fields mCachePath and
 * mCacheDifinitionString with their default helpers.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.byjk.widget.view.ShSwitchView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import java.io.File;

/**
 * Implements both listener interfaces so one instance serves every row click and every switch; the
 * handlers tell the views apart by id.
 */
public class CacheSettingLFView extends BaseActivity implements View.OnClickListener,ShSwitchView.OnSwitchStateChangeListener
{
    /**
     * Log tag passed to PrintLog.
     */
    private static final String TAG = "CacheSettingLFView";

    /**
     * Labels for the max cache size, the definition, the cache location and the measured size of
     * the local cache folder.
     */
    private TextView mText_Cache,mText_CacheDa,mText_CachePath, mText_LocalCacheSize;
    private Toolbar mTitle;
    /**
     * Switches for cellular network use, mobile download, auto caching on Wi-Fi and auto clearing
     * after study.
     */
    private ShSwitchView mToggle_3g,mToggle_cache,mToggle_WIFI,mToggle_ClearAutoCache;
    /**
     * Tappable rows that open the location, max size, clear and definition dialogs.
     */
    private RelativeLayout mRela_CachePath,mRela_MaxCacheSize,mRela_ClearAllCache,mRela_CacheDefinition;

    //缓存路径
    private String mCachePath = "";
    //清晰度
    private String mCacheDifinitionString = "";
    //本地缓存大小
    private String mSaveSize;

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        return R.layout.lfview_cachesetting;
    }

    /**
     * The views must be found first, because switchData calls methods on the switch and label
     * fields without null checks.
     */
    @Override
    public void initView()
    {
        mText_Cache = (TextView) findViewById(R.id.text_cachesize);
        mText_CacheDa = (TextView) findViewById(R.id.text_cachdeti);
        mText_CachePath = (TextView) findViewById(R.id.text_cachepath);
        mToggle_3g = (ShSwitchView) findViewById(R.id.toggle_3g);
        mToggle_cache = (ShSwitchView) findViewById(R.id.toggle_mobilecache);
        mToggle_WIFI = (ShSwitchView) findViewById(R.id.toggle_wifi);
        mToggle_ClearAutoCache = (ShSwitchView) findViewById(R.id.toggle_autoclearallcache);
        mRela_CachePath = (RelativeLayout) findViewById(R.id.rela_cachepath);
        mRela_MaxCacheSize = (RelativeLayout) findViewById(R.id.rela_cachemaxsize);
        mRela_ClearAllCache = (RelativeLayout) findViewById(R.id.rela_clearallcacge);
        mRela_CacheDefinition = (RelativeLayout) findViewById(R.id.rela_cachdefinition);
        mText_LocalCacheSize = (TextView) findViewById(R.id.text_localcachesieze);

        regEvent();
        switchData();

        //开启线程统计本地缓存大小
        getLoaclCacheSize(new File(FolderConstants.CACHE_DIR));

        initTitle();
    }

    private void initTitle()
    {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle("缓存设置");
        // Tapping the navigation icon closes the activity.
        mTitle.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    /**
     * Measures the cache folder off the main thread and shows the result. FileUtil formats the
     * size. A result of "0B" or null is shown as "0M", which clearCacheAll later reads to decide
     * whether there is anything to clear. If measuring throws, the exception is only printed and
     * the label keeps its previous text. Each call starts a new thread, so calling it again after
     * clearing gives a fresh figure.
     */
    private void getLoaclCacheSize(File f){
        new Thread() {
            @Override
            public void run()
            {
                try {
                    long size = FileUtil.getFolderSize(f);
                    mSaveSize = FileUtil.FormetFileSize(size);
                    // Views may only be changed on the main thread, so the label update is posted
                    // to it.
                    mText_LocalCacheSize.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            if (mSaveSize != null){
                                mText_LocalCacheSize.setText(mSaveSize.equals("0B") ? "0M" : mSaveSize);
                            }else {
                                mText_LocalCacheSize.setText("0M");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Loads the stored settings into the switches and labels. For the string flags "1" means on.
     * Only setOn(true) is called here, so a null or any other value leaves a switch as it was laid
     * out.
     */
    private void switchData()
    {
        //2g/3g/4g
        String cellularnetwork = Control.getCellularNetWork();
        if (cellularnetwork != null && cellularnetwork.equals("1"))
        {
            mToggle_3g.setOn(true);
        }

        //是否允许移动网络下载
        boolean canMobileDownload = Control.isCanMobileDownload();
        // Mobile download is read as a boolean rather than a string flag, matching how
        // onSwitchStateChange stores it.
        if (canMobileDownload)
        {
            mToggle_cache.setOn(true);
        }

        //Wifi下自动缓存
        String wifiautocache = Control.getWifiIsAutoCache();
        if (wifiautocache != null && wifiautocache.equals("1"))
        {
            mToggle_WIFI.setOn(true);
        }

        //学完之后自动清除
        String studydoneclear = Control.getStudyVideoDone();
        if (studydoneclear != null && studydoneclear.equals("1"))
        {
            mToggle_ClearAutoCache.setOn(true);
        }

        //缓存最大空间
        String cachemaxsize = Control.getCacheMaxSize();
        // A missing max size is written back as "1024", so later reads, such as the one in the max
        // size dialog, find a value.
        if (cachemaxsize != null)
        {
            mText_Cache.setText(cachemaxsize + "M");
        }
        else
        {
            Control.setCacheMaxSize("1024"); //没有存储 默认1G
            mText_Cache.setText("1024M");
        }

        //缓存路径
        String cachepath = Control.getCachePath();
        // Location "1" shows the device label and any other non-null value shows the SD card
        // label. When nothing is stored, the label keeps its layout text and nothing is written,
        // unlike max size and definition.
        if (cachepath != null)
        {
            if (cachepath.equals("1"))
            {
                mText_CachePath.setText("本机");
            }
            else
            {
                mText_CachePath.setText("SD卡");
            }
        }

        //清晰度
        String cachedefinition = Control.getDeifinition();
        // Definition "1" is shown as smooth and anything else as HD; a missing value is stored as
        // "1" before it is shown.
        if (cachedefinition != null)
        {
            if (cachedefinition.equals("1"))
            {
                mText_CacheDa.setText("顺畅");
            }
            else
            {
                mText_CacheDa.setText("高清");
            }
        }else {
            Control.setDeifinition("1");
            mText_CacheDa.setText("顺畅");
        }
    }

    /**
     * The null checks cover views absent from the layout, because findViewById returns null for an
     * id it cannot find.
     */
    private void regEvent()
    {
        if (mToggle_3g != null)
        {
            mToggle_3g.setOnSwitchStateChangeListener(this);
        }
        if (mToggle_cache != null)
        {
            mToggle_cache.setOnSwitchStateChangeListener(this);
        }
        if (mToggle_WIFI != null)
        {
            mToggle_WIFI.setOnSwitchStateChangeListener(this);
        }
        if (mToggle_ClearAutoCache != null)
        {
            mToggle_ClearAutoCache.setOnSwitchStateChangeListener(this);
        }
        if (mRela_CachePath != null)
        {
            mRela_CachePath.setOnClickListener(this);
        }
        if (mRela_MaxCacheSize != null)
        {
            mRela_MaxCacheSize.setOnClickListener(this);
        }
        if (mRela_ClearAllCache != null)
        {
            mRela_ClearAllCache.setOnClickListener(this);
        }
        if (mRela_CacheDefinition != null)
        {
            mRela_CacheDefinition.setOnClickListener(this);
        }
    }

    /**
     * Routes row taps to their dialogs by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.rela_cachepath)
        { //缓存路径
            setCachePath();
        }
        else if (id == R.id.rela_cachemaxsize)
        { //缓存最大空间
            setMaxCacheSize();
        } else if(id == R.id.rela_clearallcacge){ //清理全部缓存
            clearCacheAll();
        }
        else if (id == R.id.rela_cachdefinition)
        { //缓存清晰度
            cacheDefinition();
        }
    }

    /**
     * Opens a two-choice dialog for the cache location, with "1" for the device and "0" for the SD
     * card. The stored value pre-checks one box and seeds mCachePath; the row taps then change it
     * and confirm saves it. If the stored value is null or neither code, no box is checked and
     * mCachePath keeps whatever it held before.
     */
    private void setCachePath()
    {
        View view = View.inflate(this, R.layout.dialog_cachepath, null);

        //勾选action
        final CheckBox checkBoxBJBox = (CheckBox) view.findViewById(R.id.check_bj);
        final CheckBox checkBoxSDBox = (CheckBox) view.findViewById(R.id.check_sd);
        // The listener below is given to these rows and the two buttons, so a tap on either row
        // changes the selection.
        final FrameLayout mRela1 = (FrameLayout) view.findViewById(R.id.rela_item1);
        final FrameLayout mRela2 = (FrameLayout) view.findViewById(R.id.rela_item2);

        //confirm cancle
        final TextView text_Cancle = (TextView) view.findViewById(R.id.text_cancle);
        final TextView text_Confirm = (TextView) view.findViewById(R.id.text_confirm);

        String cachepath = Control.getCachePath();
        if (cachepath != null)
        {
            if (cachepath.equals("1"))
            {
                checkBoxBJBox.setChecked(true);
                checkBoxBJBox.setBackgroundResource(R.drawable.icon_checked);
                mCachePath = "1";
            }
            else if (cachepath.equals("0"))
            {
                checkBoxSDBox.setChecked(true);
                checkBoxSDBox.setBackgroundResource(R.drawable.icon_checked);
                mCachePath = "0";
            }
        }

        // One listener serves both buttons and both rows. Tapping the checked option unchecks it
        // and sets mCachePath to the other code without checking the other box. Tapping the
        // unchecked option checks it and unchecks the other. Example: with "1" stored, tapping
        // item1 unchecks that box and sets mCachePath to "0"; confirm then finds neither box
        // checked and falls into the default.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                switch (id)
                {
                    case R.id.text_cancle: //取消
                        DialogUtil.getInstance().dismiss();
                        break;
                    case R.id.text_confirm: //确定
                        // When neither box is checked, defalutStatusCachePath has already stored
                        // "1" and returns true. The dialog then stays open with a toast, and the
                        // label is left unchanged.
                        boolean checked = defalutStatusCachePath(checkBoxBJBox.isChecked(), checkBoxSDBox.isChecked());
                        if(checked){
                            DZZWTools.showToast(CacheSettingLFView.this,"请选择缓存路径",2* 1000);
                        }else {
                            Control.setCachePath(mCachePath);
                            // Any code other than "1" is shown as the SD card.
                            if (mCachePath.equals("1")){
                                mText_CachePath.setText("本机");
                            }else {
                                mText_CachePath.setText("SD卡");
                            }
                            DialogUtil.getInstance().dismiss();
                        }

                        break;
                    case R.id.rela_item1:
                    case R.id.check_bj: //本机根目录
                        if (checkBoxBJBox.isChecked())
                        {
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxBJBox.setChecked(false);
                            mCachePath = "0";
                        }
                        else
                        {
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_checked);
                            checkBoxBJBox.setChecked(true);
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxSDBox.setChecked(false);
                            mCachePath = "1";
                        }
                        break;
                    case R.id.rela_item2:
                    case R.id.check_sd: //SD卡
                        if (checkBoxSDBox.isChecked())
                        {
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxSDBox.setChecked(false);
                            mCachePath = "1";
                        }
                        else
                        {
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_checked);
                            checkBoxSDBox.setChecked(true);
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxBJBox.setChecked(false);
                            mCachePath = "0";
                        }
                        break;

                    default:break;
                }

            }
        };
        text_Cancle.setOnClickListener(listener);
        text_Confirm.setOnClickListener(listener);
        mRela1.setOnClickListener(listener);
        mRela2.setOnClickListener(listener);

        DialogUtil.getInstance().creatAlertDialog(CacheSettingLFView.this, view, 266, 192);
    }

    /**
     * Opens a dialog with an edit box for the maximum cache size in MB, prefilled with the stored
     * value and with the cursor placed at its end.
     */
    private void setMaxCacheSize()
    {
        View v = View.inflate(this, R.layout.dialog_maxcachesize, null);

        final EditText edit_maxSize = (EditText) v.findViewById(R.id.edit_maxcache);
        TextView text_Cancle = (TextView) v.findViewById(R.id.text_cancle);
        TextView text_Confirm = (TextView) v.findViewById(R.id.text_confirm);


        String cacheString = Control.getCacheMaxSize();
        if (cacheString != null)
        {
            edit_maxSize.setText(cacheString);
            // The try guards setSelection, which throws when the position lies beyond the text the
            // box actually holds.
            try
            {
                int posi = cacheString.length();
                edit_maxSize.setSelection(posi);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        //取消 确定
        text_Cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtil.getInstance().dismiss();
            }
        });
        text_Confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in this order: empty text, integer parsing, a positive value, then
                // free space. Text that parseInt rejects, such as "1.5" or a number past the int
                // range, gets the same toast as empty input, and the dialog stays open.
                String maxSize = edit_maxSize.getText().toString().trim();

                if (maxSize.equals("")){
                    DZZWTools.showToast(CacheSettingLFView.this,"请输入您要设定的最大缓存空间",2 * 1000);
                }else {

                    int value;
                    try {
                        value = Integer.parseInt(maxSize);
                    } catch (NumberFormatException e) {
                        DZZWTools.showToast(CacheSettingLFView.this,"请输入您要设定的最大缓存空间",2 * 1000);
                        return;
                    }
                    // Zero and negative values are refused and the dialog stays open.
                    if (value <= 0){
                        DZZWTools.showToast(CacheSettingLFView.this,"缓存空间不可小于0M",2*1000);
                    }else {
                        //判断是否大于手机剩余最大空间
                        try {
                            //手机剩余存储空间（单位M）
                            long avilable = FileUtil.getSystemAvailableSDCradSize()/(1024*1024);
                            // A value equal to the free space is also refused: with 2048 MB free,
                            // 2048 is rejected and 2047 is saved. If reading the free space
                            // throws, the catch skips this check and the value is still saved.
                            PrintLog.e(TAG, "avilable：" + avilable);

                            //输入值大于空闲值
                            if (value >= avilable){
                                //不保存该值
                                DZZWTools.showToast(CacheSettingLFView.this,"已超过手机剩余存储空间" + avilable + "MB",0);
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The trimmed text is stored, not the parsed int, so an entry of "007" is
                        // saved and shown as "007M".
                        Control.setCacheMaxSize(maxSize);
                        mText_Cache.setText(maxSize + "M");
                        DialogUtil.getInstance().dismiss();
                    }

                }

            }
        });

        DialogUtil.getInstance().creatAlertDialog(this, v, 266, 159);

    }

    //清理全部缓存
    private void clearCacheAll()
    {
        // Reads the label written by getLoaclCacheSize; while it shows "0M", a toast appears
        // instead of the dialog. The label shows the last finished count, so a count still running
        // leaves the earlier text in place.
        if (mText_LocalCacheSize.getText().equals("0M")){
            DZZWTools.showToast(CacheSettingLFView.this,"已经很干净了",2* 1000);
        }else {
            View v = View.inflate(this, R.layout.dialog_clearcache, null);

            TextView text_Cancle = (TextView) v.findViewById(R.id.text_cancle);
            TextView text_Confirm = (TextView) v.findViewById(R.id.text_confirm);

            // Shared by both buttons. Only confirm clears the cache folder, but either button
            // dismisses the dialog and starts a new size count, so the label is refreshed even on
            // cancel.
            View.OnClickListener onClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int id = v.getId();
                    if (id == R.id.text_confirm)
                    {
                        File f = new File(FolderConstants.CACHE_DIR);
                        FileUtil.clearFolder(f);
                        DZZWTools.showToast(CacheSettingLFView.this,"清除完毕",2* 1000);
                    }

                    //dismiss dialog
                    DialogUtil.getInstance().dismiss();

                    //重新统计本地缓存大小
                    getLoaclCacheSize(new File(FolderConstants.CACHE_DIR));
                }
            };

            text_Cancle.setOnClickListener(onClickListener);
            text_Confirm.setOnClickListener(onClickListener);

            DialogUtil.getInstance().creatAlertDialog(this, v, 266, 171);
        }
    }

    //缓存清晰度
    private void cacheDefinition()
    {
        // Works like setCachePath for the definition setting, with "1" for smooth and "0" for HD,
        // using mCacheDifinitionString. Unlike setCachePath, it treats an empty stored string like
        // null, so no box is checked.
        View view = View.inflate(this, R.layout.dialog_cachedati, null);

        //勾选action
        final CheckBox checkBoxBJBox = (CheckBox) view.findViewById(R.id.check_mdpi);
        final CheckBox checkBoxSDBox = (CheckBox) view.findViewById(R.id.check_hdpi);

        //confirm cancle
        final TextView text_Cancle = (TextView) view.findViewById(R.id.text_cancle);
        final TextView text_Confirm = (TextView) view.findViewById(R.id.text_confirm);

        final RelativeLayout rela_Dpi1 = (RelativeLayout) view.findViewById(R.id.rela_itemdpi1);
        final RelativeLayout rela_Dpi2 = (RelativeLayout) view.findViewById(R.id.rela_itemdpi2);

        String cachedefinition = Control.getDeifinition();
        PrintLog.e(TAG,"cacheDefinition："+cachedefinition);
        if (!TextUtils.isEmpty(cachedefinition))
        {
            if (cachedefinition.equals("1"))
            {
                checkBoxBJBox.setChecked(true);
                checkBoxBJBox.setBackgroundResource(R.drawable.icon_checked);
                mCacheDifinitionString = "1";
            }
            else if (cachedefinition.equals("0"))
            {
                checkBoxSDBox.setChecked(true);
                checkBoxSDBox.setBackgroundResource(R.drawable.icon_checked);
                mCacheDifinitionString = "0";
            }
        }
        // The tap rules match the location dialog: tapping the checked option unchecks it and sets
        // the other code without checking the other box.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                switch (id)
                {
                    case R.id.text_cancle: //取消
                        DialogUtil.getInstance().dismiss();
                        break;
                    case R.id.text_confirm: //确定
                        // If neither box is checked, the default helper stores "1" and the dialog
                        // stays open. On save, the label changes only for the codes "1" and "0".
                        boolean checked = defalutStatusCacheDetifition(checkBoxBJBox.isChecked(), checkBoxSDBox.isChecked());
                        if (checked){
                            DZZWTools.showToast(CacheSettingLFView.this,"请选择缓存类型",2*1000);
                        }else {
                            Control.setDeifinition(mCacheDifinitionString);
                            if (mCacheDifinitionString.equals("1")){
                                mText_CacheDa.setText("顺畅");
                            }else if (mCacheDifinitionString.equals("0")){
                                mText_CacheDa.setText("高清");
                            }
                            DialogUtil.getInstance().dismiss();
                        }

                        break;
                    case R.id.rela_itemdpi1:
                    case R.id.check_mdpi: //顺畅
                        if (checkBoxBJBox.isChecked())
                        {
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxBJBox.setChecked(false);
                            mCacheDifinitionString = "0";
                        }
                        else
                        {
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_checked);
                            checkBoxBJBox.setChecked(true);
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxSDBox.setChecked(false);
                            mCacheDifinitionString = "1";
                        }
                        break;
                    case R.id.rela_itemdpi2:
                    case R.id.check_hdpi: //高清

                        if (checkBoxSDBox.isChecked())
                        {
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxSDBox.setChecked(false);
                            mCacheDifinitionString = "1";
                        }
                        else
                        {
                            checkBoxSDBox.setBackgroundResource(R.drawable.icon_checked);
                            checkBoxSDBox.setChecked(true);
                            checkBoxBJBox.setBackgroundResource(R.drawable.icon_uncheck);
                            checkBoxBJBox.setChecked(false);
                            mCacheDifinitionString = "0";
                        }
                        break;

                    default:break;
                }

            }
        };
        text_Cancle.setOnClickListener(listener);
        text_Confirm.setOnClickListener(listener);
        rela_Dpi1.setOnClickListener(listener);
        rela_Dpi2.setOnClickListener(listener);

        DialogUtil.getInstance().creatAlertDialog(CacheSettingLFView.this, view, 266, 192);
    }

    //缓存路径默认值
    private boolean defalutStatusCachePath(boolean bjChecked, boolean sdChecked)
    {
        // Returns true when no option is chosen, after storing "1" and resetting mCachePath, so
        // the caller keeps its dialog open and prompts for a choice.
        boolean result = false ;
        if (!bjChecked && !sdChecked){
            Control.setCachePath("1"); //默认本机
            mCachePath = "1";
            result = true;
        }
        return result;
    }
    //缓存清晰度默认值
    private boolean defalutStatusCacheDetifition(boolean mdpiChecked, boolean hdpiChecked)
    {
        // Same rule for definition: with neither box checked, it stores "1", resets
        // mCacheDifinitionString and returns true.
        boolean result = false ;
        if (!mdpiChecked && !hdpiChecked){
            Control.setDeifinition("1"); //默认顺畅
            mCacheDifinitionString = "1";
            result = true;
        }
        return result;
    }

    /**
     * Stores each switch change in Control at once. The id checks are separate ifs, but the ids
     * differ, so one branch runs per call. Mobile download is stored as a boolean; the other three
     * are stored as "1" for on and "0" for off, the codes switchData reads.
     */
    @Override
    public void onSwitchStateChange(View v, boolean isOn)
    {
        int id = v.getId();
        if (id == R.id.toggle_3g)
        { //移动网络
            if (isOn)
            { //2/3/4g
                Control.setCellularNetWork("1");
            }
            else
            {
                Control.setCellularNetWork("0");
            }
        }
        if (id == R.id.toggle_mobilecache)
        { //允许移动网络下载
            Control.setIsCanMobileDownload(isOn);
        }
        if (id == R.id.toggle_wifi)
        { //wifi下自动缓存
            if (isOn)
            {
                Control.setWifiIsAutoCache("1");
            }
            else
            {
                Control.setWifiIsAutoCache("0");
            }
        }
        if (id == R.id.toggle_autoclearallcache)
        {  //学完之后自动清除
            if (isOn)
            {
                Control.setStudyVideoDone("1");
            }
            else
            {
                Control.setStudyVideoDone("0");
            }
        }
    }

}
