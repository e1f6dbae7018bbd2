/*
 * Declares a Weex component with a centred ImageView as its host view. Weex calls the annotated
 * setters when a page sets src, loop or autoplay. The values are only stored in fields for the
 * getters to return. Nothing here loads, plays or draws an animation into the view.
 */
package com.solmera.app.WXComponent;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Weex 组件 &lt;lottie&gt;：动画资源地址、是否循环、是否自动播放（本地没有动画引擎时显示空白视图）
 */
public class WXLottie extends WXComponent<ImageView> {

    private String mSrc;
    private boolean mLoop;
    /**
     * Autoplay is on when the page omits the prop, while loop is off by default.
     */
    private boolean mAutoPlay = true;

    public WXLottie(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        ImageView view = new ImageView(context);
        // FIT_CENTER scales content to fit inside the view, keeps its aspect ratio and centres it.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        mSrc = src;
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    @WXComponentProp(name = "autoplay")
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public String getSrc() {
        return mSrc;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }
}
