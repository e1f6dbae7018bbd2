/*
 * Adapter that binds each UserInfo to a row showing the member name and a portrait loaded with
 * Glide. A tap on a row's bank_pick_main view is forwarded, with that row's user, to the single
 * listener the activity registers. setDatas replaces the whole list through setNewData.
 */
package com.quarador.android.byjk.plugins.im.GroupMember;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * The row click handler calls this without a null check, so it has to be set before any row
     * can be tapped.
     */
    private OnGroupMemberItemClickListener mOnGroupMemberItemClickListener;

    public interface OnGroupMemberItemClickListener {
        void onClick(UserInfo userInfo);
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        mOnGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public GroupMemberAdapter() {
        super(R.layout.moduleim_item_rcv_group_member);
    }

    public void setDatas(ArrayList<UserInfo> userInfos) {
        setNewData(userInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo item) {
        helper.setText(R.id.tv_member_name, item.getName());
        Glide.with(mContext).load(item.getPortraitUri()).into((ImageView) helper.getView(R.id.iv_member_icon));
        // A new listener is attached on every bind, so a recycled row always reports the user it
        // is currently showing.
        helper.getView(R.id.bank_pick_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGroupMemberItemClickListener.onClick(item);
            }
        });
    }
}
