/*
 * One gallery page that stacks a zoomable PhotoView, a centred progress spinner and a centred
 * reload label in a RelativeLayout. setUrl starts a Glide load and switches between the spinner
 * during loading, nothing on success, and the reload label on failure or a missing URL. Clicking
 * the reload label repeats setUrl with the stored url. Photo taps are forwarded to a listener that
 * callers may set at any time.
 */
package com.solmera.app.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solmera.app.ui.LTextViewBg;
import com.solmera.app.util.Util;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ListImageItemView extends RelativeLayout implements View.OnClickListener{

    private PhotoView photoView;
    private ProgressBar progressBar;
    private LTextViewBg reloadTextView;
    /**
     * This field may be null, in which case taps are ignored. It is read at tap time, so setting
     * it after construction still takes effect.
     */
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    /**
     * Stores the last value passed to setUrl so the reload click can request the same image again.
     */
    private String url;
    private Context mContext;
    public ListImageItemView(Context context) {
        super(context);
        this.mContext = context;
        initUI(context);
    }
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener){
        this.onPhotoTapListener = onPhotoTapListener;
    }


    private void initUI(Context context){
        photoView = new PhotoView(context);
        // The internal listener is registered once here and delegates to the field, so replacing
        // the outer listener needs no rewiring of PhotoView.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(onPhotoTapListener != null){
                    onPhotoTapListener.onPhotoTap(view, x, y);
                }
            }
        });
        // The photo is added first so the spinner and reload label, added later, draw on top of
        // it.
        this.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // The spinner is a fixed 40dp square, centred over the photo.
        LayoutParams photoParam = new LayoutParams(Util.dip2px(context, 40), Util.dip2px(context, 40));
        photoParam.addRule(CENTER_IN_PARENT);
        this.addView(progressBar, photoParam);

        reloadTextView = new LTextViewBg(context);
        int padding = Util.dip2px(context, 5);
        reloadTextView.setPadding(padding, padding, padding, padding);
        reloadTextView.setOnClickListener(this);
        reloadTextView.setGravity(Gravity.CENTER);
        reloadTextView.setVisibility(View.GONE);
        reloadTextView.setTextColor(Color.BLACK);
        reloadTextView.setText("加载失败，请重试。");
        reloadTextView.setTextSize(12);
        int c1 = Color.WHITE;
        reloadTextView.setBackgroundColor(c1, c1, c1, c1, c1, Util.dip2px(context, 5), 0,c1);
        // The reload label wraps its text width but has a fixed 35dp height, and is centred like
        // the spinner.
        LayoutParams reloadTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(context, 35));
        reloadTextParam.addRule(CENTER_IN_PARENT);
        this.addView(reloadTextView, reloadTextParam);

    }

    /**
     * Stores the url, then either starts a load with the spinner showing or shows the reload label
     * straight away. Calling it again while a load is pending restarts the same sequence.
     */
    public void setUrl(String url){
        this.url = url;
        // A null or empty url never reaches Glide; it goes straight to the failed state so the
        // user sees the reload label.
        if(url != null && !url.isEmpty()){
            progressBar.setVisibility(View.VISIBLE);
            reloadTextView.setVisibility(View.GONE);
            Glide.with(mContext).load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e,
                                           String model,
                                           Target<GlideDrawable> target,
                                           boolean isFirstResource)
                {
                    progressBar.setVisibility(View.GONE);
                    reloadTextView.setVisibility(View.VISIBLE);
                    // Returning false lets Glide go on with its own failure handling for the
                    // target after the views are switched.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource,
                                               String model,
                                               Target<GlideDrawable> target,
                                               boolean isFromMemoryCache,
                                               boolean isFirstResource)
                {
                    progressBar.setVisibility(View.GONE);
                    reloadTextView.setVisibility(View.GONE);
                    // Returning false lets Glide still set the loaded drawable into photoView;
                    // this listener only hides the overlays.
                    return false;
                }
            }).into(photoView);
        }else {
            progressBar.setVisibility(View.GONE);
            reloadTextView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View view) {
        // The only view with this click listener is the reload label; the check keeps other views
        // from triggering a reload.
        if(view == reloadTextView){
            setUrl(url);
        }
    }
}
