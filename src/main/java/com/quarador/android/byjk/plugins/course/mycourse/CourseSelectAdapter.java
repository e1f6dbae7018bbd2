/*
 * Binds course entry cards from EntityBean records into item_mycourse_select rows, each with a
 * title, a description, a gradient background and a Glide-loaded image. refreshData replaces the
 * backing list and hands it to the adapter. A click branches on the record's "flag": "jpkc" opens
 * MyCourseActivity. "rzks" authenticates the current user through SplatUserAuth and then launches
 * the Splat weex page views/MyLesson.js. Any other flag makes the click do nothing.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.splatweex.SplatLauncher;
import com.quarador.android.splatweex.auth.SplatUserAuth;
import com.quarador.android.splatweex.mode.SPlatUserInfor;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Reused across refreshes; setNewData receives this same list instance rather than a new copy.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * A null array keeps the current rows. An empty array clears the list and shows no rows.
     */
    public void refreshData(EntityBean[] beans) {
        if (beans != null) {
            mListBeans.clear();
            for (EntityBean bean : beans) {
                mListBeans.add(bean);
            }
            setNewData(mListBeans);
        }
    }

    public CourseSelectAdapter() {
        super(R.layout.item_mycourse_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        View convertView = helper.getConvertView();
        RelativeLayout rl_bg = convertView.findViewById(R.id.rl_bg);
        ImageView iv_bg = convertView.findViewById(R.id.iv_bg);
        TextView text1 = convertView.findViewById(R.id.text1);
        TextView text2 = convertView.findViewById(R.id.text2);
        ImageView view = convertView.findViewById(R.id.iv_mark);
        // Declared final so the click listener below can capture this row's flag.
        final String flag = item.getString("flag");


        text1.setText(item.getString("showname"));
        text2.setText(item.getString("showdesc"));
        String bgpic = item.getString("bgpic");
        String colorstart = item.getString("colorstart");
        String colorend = item.getString("colorend");
        // Both strings must be colours that Color.parseColor accepts, such as "#1BA6FF"; anything
        // else makes it throw IllegalArgumentException while binding.
        int[] colors = {Color.parseColor(colorstart), Color.parseColor(colorend)};
        // With no orientation set, GradientDrawable runs top to bottom, so colorstart sits at the
        // top of the card and colorend at the bottom.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20);
        drawable.setColors(colors);
        rl_bg.setBackgroundDrawable(drawable);
        // The img03 placeholder stays visible until bgpic loads, and it remains if the load fails.
        Glide.with(mContext)
                .load(bgpic)
                .placeholder(mContext.getResources().getDrawable(R.drawable.img03))
                .crossFade()
                .into(iv_bg);

        // The listener is set again on every bind, so a recycled row always acts on its current
        // record's flag.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                if ("jpkc".equals(flag)) {
                    ActivityUtils.startActivity(new Intent(mContext, MyCourseActivity.class));
                } else if ("rzks".equals(flag)) {
                    // checkService and then auth run first. onUserParams supplies identity and
                    // onNext launches the page. onError shows the failure description in a
                    // toast.
                    SplatUserAuth.prepare(new SplatUserAuth.UserAuthListener() {
                        @Override
                        public void onUserParams(SplatUserAuth.UserParams params) {
                            // The ID card number and user id come from the app's UserInfor
                            // singleton at the moment auth asks for them.
                            params.cardNo(UserInfor.getInstance().getUsersfzh());
                            params.userId(UserInfor.getInstance().getUserid());
                            // Falls back to the login user name when the person name is null or
                            // empty.
                            params.userName(!TextUtils.isEmpty(UserInfor.getInstance().getPersonname()) ?
                                    UserInfor.getInstance().getPersonname() : UserInfor.getInstance().getUserName());
                        }

                        @Override
                        public void onNext() {
                            // Runs only after onNext, that is, after the service check and auth
                            // have passed.
                            SplatLauncher.prepare()
                                    .serviceUrl(UrlConstants.BaseSplatWeexUrl)
                                    .logout(false)
                                    .themeColor("#1BA6FF")
                                    .online()
                                    .page("views/MyLesson.js").
                                    launcher(mContext);
                            // After launching, caches the user sign and copies the ID card number
                            // into the module-base UserInfor singleton, which is a different class
                            // from the one used above.
                            SPlatUserInfor.getInstance().cacheUserSign();
                            com.quarador.android.bbt.modulebase.model.UserInfor.getInstance().setUsersfzh(UserInfor.getInstance().getUsersfzh());
                        }

                        @Override
                        public void onError(String desc) {
                            // desc comes from SplatUserAuth and is shown as is.
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                        }
                    }).checkService(UrlConstants.BaseSplatWeexUrl).auth(mContext);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(EntityBean bean);
    }

}
