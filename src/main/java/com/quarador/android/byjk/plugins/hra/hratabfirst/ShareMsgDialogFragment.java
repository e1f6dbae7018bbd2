/*
 * Shows a dialog anchored to the bottom of the screen with six strings given at creation, and lets
 * the user send a text built from them to WeChat, QQ, SMS or the clipboard. newInstance puts the
 * strings into the argument Bundle. onCreateView reads them back into fields before inflating the
 * layout. onStart then styles the window, binds and fills the views and registers this fragment as
 * the click listener. onClick sends each row to one send method, and all four build their text
 * through getMsg.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 预约信息详情界面底部弹出分享框
 */

public class ShareMsgDialogFragment extends DialogFragment implements View.OnClickListener{

    private View mRootView;
    private TextView mTvtitle,mTvfwd,mTvxxdz,mTvjcrq,mTvyysj,mTvjcjx;
    private RelativeLayout mRlwechat,mRlqq,mRlsms,mRlClipboard;
    /**
     * Copies of the arguments, filled by getArg; they are null until onCreateView has run.
     */
    private String mTitle,mFwd,mXxdz,mJcrq,mYysj,mJcjx;

    /**
     * Values go into the arguments rather than fields so they survive the system recreating the
     * fragment. The second value is stored under the key "mFwd", which getArg must match exactly.
     */
    public static ShareMsgDialogFragment newInstance(String title,String fwd,String xxdz, String jcrq, String yysj, String jcjx){
        ShareMsgDialogFragment sharedialogfragment = new ShareMsgDialogFragment();
        Bundle args=new Bundle();
        args.putString("title",title);
        args.putString("mFwd",fwd);
        args.putString("xxdz",xxdz);
        args.putString("jcrq",jcrq);
        args.putString("yysj",yysj);
        args.putString("jcjx",jcjx);
        sharedialogfragment.setArguments(args);
        return sharedialogfragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called in onCreate, before the dialog is built, so the no-title style and the
        // BottomDialog theme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields must be filled here, before onStart writes them into the views.
        getArg();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = View.inflate(getContext(), R.layout.dialogfragment_sharemsg, null);
        return mRootView;
    }

    /**
     * Needs the fragment to be created through newInstance; without arguments the Bundle is null
     * and the first getString throws.
     */
    private void getArg() {
        Bundle arguments = getArguments();
        mTitle = arguments.getString("title");
        mFwd = arguments.getString("mFwd");
        mXxdz = arguments.getString("xxdz");
        mJcrq = arguments.getString("jcrq");
        mYysj = arguments.getString("yysj");
        mJcjx = arguments.getString("jcjx");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom at full width; the transparent background replaces the
        // default dialog frame so the layout's own background shows.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        
        // Views are looked up from mRootView, which onCreateView set. onStart runs again each time
        // the dialog returns to the foreground, so these lookups and listener registrations are
        // simply repeated.
        mTvtitle = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_title);
        mTvfwd = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_fwd);
        mTvxxdz = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_xxdz);
        mTvjcrq = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_jcrq);
        mTvyysj = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_yysj);
        mTvjcjx = (TextView) mRootView.findViewById(R.id.yuxq_dialog_fragment_tv_jcjx);
        mRlwechat = (RelativeLayout) mRootView.findViewById(R.id.yuxq_dialog_fragment_rl_wechat);
        mRlqq = (RelativeLayout) mRootView.findViewById(R.id.yuxq_dialog_fragment_rl_qq);
        mRlsms = (RelativeLayout) mRootView.findViewById(R.id.yuxq_dialog_fragment_rl_sms);
        mRlClipboard = (RelativeLayout) mRootView.findViewById(R.id.yuxq_dialog_fragment_rl_clipboard);

        mTvtitle.setText(mTitle);
        mTvfwd.setText(mFwd);
        mTvxxdz.setText(mXxdz);
        mTvjcrq.setText(mJcrq);
        mTvyysj.setText(mYysj);
        mTvjcjx.setText(mJcjx);

        mRlwechat.setOnClickListener(this);
        mRlqq.setOnClickListener(this);
        mRlsms.setOnClickListener(this);
        mRlClipboard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yuxq_dialog_fragment_rl_wechat:
                toShareWechat();
                break;
            case R.id.yuxq_dialog_fragment_rl_qq:
                toShareQQ();
                break;
            case R.id.yuxq_dialog_fragment_rl_sms:
                toSendSMS();
                break;
            case R.id.yuxq_dialog_fragment_rl_clipboard:
                toClipboard();
                break;
        }
    }

    /** 分享到微信。 */
    private void toShareWechat() {
        // Passes the composed text to the Umeng share action for the WeChat platform; no callback
        // is attached, so the outcome is not observed.
        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(getMsg()).share();
    }

    /** 分享到QQ。 */
    private void toShareQQ() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getMsg());
        sendIntent.setType("text/plain");//其中"text/plain"表示需要分享文本的字符串
        // Targets QQ's JumpActivity by class name and wraps the intent in a chooser. If anything
        // in the try block throws, the same send intent is started directly instead.
        try{
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");//"com.tencent.mobileqq"是手机qq的包名，"JumpActivity"是手机qq界面的名称
            Intent chooserFilter = Intent.createChooser(sendIntent,"选择分享途径");//选择框标题
            if(chooserFilter != null){
                startActivity(chooserFilter);
            }
        }catch (Exception e){
            //上面的代码执行失败时直接发送
            startActivity(sendIntent);
        }
    }

    /** 调用系统短信，发送短信 */
    private void toSendSMS() {
        // The smsto: URI has no number, so the SMS app opens with an empty recipient; sms_body
        // prefills the message.
        Intent intent= new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getMsg());
        startActivity(intent);
    }

    /** 添加到粘贴板 */
    private void toClipboard() {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        android.content.ClipData mClipData = android.content.ClipData.newPlainText("Label", getMsg());
        cm.setPrimaryClip(mClipData);
        DZZWTools.showToast(AppUtil.getContext(),"复制成功",0);
    }

    /**
     * Builds the title, a blank line, then five label and value lines, the last with no trailing
     * newline. A null field prints as "null" through string concatenation.
     */
    private String getMsg(){
        String mtitle = mTitle + "\n\n";
        String mfwd = "服务点:   " + mFwd + "\n";
        String mxxdz = "详细地址:   " + mXxdz + "\n";
        String mjcrq = "检测日期:   " + mJcrq + "\n";
        String myysj = "预约时间:   " + mYysj + "\n";
        String mjcjx = "检测机型:   " + mJcjx;
        return mtitle + mfwd + mxxdz + mjcrq + myysj + mjcjx;
    }
}
