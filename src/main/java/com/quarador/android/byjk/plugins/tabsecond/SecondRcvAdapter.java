/*
 * Binds each course-module bean to a fixed-height card showing its image and forwards image taps
 * to a listener. setDatas replaces the shown data, and convert sizes the image and its root, loads
 * the image URL with a placeholder, and captures the id, name and position for the tap. The
 * fragment registers itself as the listener through setOnTkitemClickListener.
 */
package com.quarador.android.byjk.plugins.tabsecond;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * A separate copy of the last list passed to setDatas. The adapter itself displays the list
     * given to setNewData.
     */
    List<EntityBean> beanList = new ArrayList<>();
    private onTkitemClickListener mListener;

    public SecondRcvAdapter() {
        super(R.layout.rcv_item_secondfragment);
    }

    public void setDatas(List<EntityBean> list) {
        beanList.clear();
        beanList.addAll(list);
        // The list passed in becomes the adapter's own data, while beanList keeps a copy of its
        // contents.
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        ImageView iv= (ImageView) helper.getView(R.id.rcv_item_second_fragment_iv1);
        ViewGroup.LayoutParams ivlayoutParams = iv.getLayoutParams();
        ivlayoutParams.height=AppUtil.getRealHeight(138);
        iv.setLayoutParams(ivlayoutParams);
	    RelativeLayout rlroot= (RelativeLayout)helper.getView(R.id.rcv_item_second_fragment_root_rl);
	    ViewGroup.LayoutParams rlrootlayoutParams = rlroot.getLayoutParams();
	    // The root is sized to the image height plus 19dp, which leaves space below each image.
	    rlrootlayoutParams.height=AppUtil.getRealHeight(138)+AppUtil.dip2px(19);
	    rlroot.setLayoutParams(rlrootlayoutParams);
		// The position is captured at bind time, so it reflects the layout position as the adapter
		// counts it, including any header rows.
		final int position=helper.getLayoutPosition();
        final String id=item.getString("id");
        final String moudlename=item.getString("moudlename");
        String cndurl=item.getString("cndurl");
        Glide.with(mContext).load(cndurl).placeholder(R.drawable.by_default_class_pic).into(iv);
	    iv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    // Taps do nothing until a listener has been set.
			    if (mListener != null) {
				    mListener.onClick(id,moudlename,position);
			    }

		    }
	    });

    }



    public interface onTkitemClickListener {
        void onClick(String id, String name, int position);

    }
    public void setOnTkitemClickListener(onTkitemClickListener listener) {
        mListener = listener;
    }
}
