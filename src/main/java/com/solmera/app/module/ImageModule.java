/*
 * Shows images full-screen in dialogs for Weex scripts. showImageDialog puts one zoomable photo
 * under a close button. showImageDialog1 builds one ListImageItemView per path, pages through them
 * with a ViewPager fed by the inner MyPagerAdapter, and keeps a one-based "n/total" counter in
 * step with the selected page. Both methods build views, so they are marked to run on the UI
 * thread. Both size the dialog from the screen metrics in Util. Glide loads the pictures
 * asynchronously after the dialog's views are in place.
 */
package com.solmera.app.module;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.util.Util;
import com.quarador.longriseweexlibrary.R;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageModule extends WXModule{

    /**
     * Builds a vertical layout with right gravity, so the wrap-content close button sits at the
     * top right and the PhotoView fills the rest. Glide only starts the request here. The dialog
     * is shown right away, and the picture appears when loading finishes.
     */
    @JSMethod(uiThread = true)
    public void showImageDialog(String path){
        final Dialog dialog = new Dialog(mWXSDKInstance.getContext(), R.style.framework_quarador_alertdialog);
        LinearLayout linearLayout = new LinearLayout(mWXSDKInstance.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.RIGHT);
        Button btn = new Button(mWXSDKInstance.getContext());
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
        btn.setText("关闭");
        btn.setTextColor(Color.WHITE);
        // The alpha byte of this ARGB colour is 00, so the button background is fully transparent
        // and only the white text shows.
        btn.setBackgroundColor(Color.parseColor("#00ff0000"));
        btn.setTextSize(16);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(btn, buttonParam);
        PhotoView photoView = new PhotoView(mWXSDKInstance.getContext());
        linearLayout.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Sizes the content explicitly to the full screen width and height, so the dialog style's
        // default size does not apply.
        dialog.setContentView(linearLayout, new ViewGroup.LayoutParams(Util.getScreenWidth(mWXSDKInstance.getContext()), Util.getScreenHeight(mWXSDKInstance.getContext())));
        Glide.with(mWXSDKInstance.getContext()).load(path).into(photoView);
        dialog.show();
    }
    /**
     * Does nothing when pathArray is null or empty. Otherwise it shows one page per path, starting
     * at pageIndex when that index is valid.
     */
    @JSMethod(uiThread = true)
    public void showImageDialog1(final String[] pathArray, int pageIndex){
        if(pathArray != null && pathArray.length > 0){
            final Dialog dialog = new Dialog(mWXSDKInstance.getContext(), R.style.framework_quarador_alertdialog);
            RelativeLayout relativeLayout = new RelativeLayout(mWXSDKInstance.getContext());
            // The black background fills the area around pictures whose aspect ratio does not
            // match the pager.
            relativeLayout.setBackgroundColor(Color.BLACK);
            Button closeBtn = new Button(mWXSDKInstance.getContext());
            closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });

            closeBtn.setText("关闭");
            closeBtn.setTextColor(Color.WHITE);
            closeBtn.setBackgroundColor(Color.parseColor("#00ff0000"));
            closeBtn.setTextSize(16);
            RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The button is added before the pager, so in RelativeLayout order it is drawn
            // underneath the pager where they overlap.
            buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(closeBtn, buttonParam);
            ArrayList<ListImageItemView> viewList = new ArrayList<ListImageItemView>();
            ListImageItemView imageView1 = null;
            // Every item view is created and its load started up front, because setUrl begins a
            // Glide request at once. A gallery of N paths therefore starts N downloads when the
            // dialog opens.
            for(int i = 0; i < pathArray.length; i++){
                imageView1 = new ListImageItemView(mWXSDKInstance.getContext());
                // Tapping the photo on any page closes the whole dialog.
                imageView1.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
                imageView1.setUrl(pathArray[i]);
                viewList.add(imageView1);
            }
            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewList);
            ViewPager viewPager = new ViewPager(mWXSDKInstance.getContext());
            viewPager.setAdapter(myPagerAdapter);
            // Out-of-range indexes fall back to the first page. For 3 paths, pageIndex 2 opens the
            // third page, while 3 or -1 opens page 0.
            viewPager.setCurrentItem(pageIndex > 0 && pageIndex < pathArray.length ? pageIndex : 0);
            relativeLayout.addView(viewPager, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            final TextView textView = new TextView(mWXSDKInstance.getContext());
            RelativeLayout.LayoutParams textVgieParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
            textVgieParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView.setPadding(0, 0, 0, Util.dip2px(mWXSDKInstance.getContext(), 10));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            // Uses the same clamp as the pager so the counter matches the opening page. For 3
            // paths and pageIndex 5 it reads "1/3", and for pageIndex 2 it reads "3/3".
            textView.setText((pageIndex > 0 && pageIndex < pathArray.length ? pageIndex + 1 : 1) + "/" + pathArray.length);
            relativeLayout.addView(textView, textVgieParam);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Converts the zero-based page position to the one-based counter, so position
                    // 0 of 4 shows "1/4".
                    textView.setText((position + 1) + "/" + pathArray.length);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The height is the screen height minus the status bar height, so the dialog fits
            // under the status bar.
            dialog.setContentView(relativeLayout, new ViewGroup.LayoutParams(Util.getScreenWidth(mWXSDKInstance.getContext()), com.solmera.app.util.Util.getScreenHeight(mWXSDKInstance.getContext()) - com.solmera.app.util.Util.getStatusBarHeight(mWXSDKInstance.getContext())));
            dialog.show();
        }
    }
    /**
     * Serves the prebuilt item views to the ViewPager. Each page's view is also the key object the
     * pager tracks.
     */
    public class MyPagerAdapter extends PagerAdapter{
        private ArrayList<ListImageItemView> viewLists;

        public MyPagerAdapter(ArrayList<ListImageItemView> viewLists){
            this.viewLists = viewLists;
        }

        @Override
        public int getCount(){
            // The page count is the size of the list given at construction.
            return viewLists.size();

        }
        @Override
        public boolean isViewFromObject(View view, Object object){
            // Identity comparison works because instantiateItem returns the view itself as the
            // page key.
            return view == object;

        }
        @Override
        public Object instantiateItem(ViewGroup container, int position){
            // Reattaches the same cached view whenever the pager needs this page again. Because
            // the view is never recreated, its loaded image and state persist.
            container.addView(viewLists.get(position));
            return viewLists.get(position);

        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Only detaches the view from the pager; it stays in the list for later reuse.
            container.removeView(viewLists.get(position));

        }

    }
}
