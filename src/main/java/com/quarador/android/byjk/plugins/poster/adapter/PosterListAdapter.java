/*
 * Binds ImageBean entries into poster grid cells. setDatas either replaces the list or appends a
 * page, and stores num and homeType, which convert reads on every bind. When num is 0, positions 0
 * and 1 are drawn as fixed local tiles whatever their item holds. Those tiles open the custom or
 * exclusive poster screen and pass homeType along. Every other cell shows the item's area name,
 * share count, new tag and remote picture, and reports row clicks to the registered listener by
 * position.
 */
package com.quarador.android.byjk.plugins.poster.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.bean.ImageBean;
import com.quarador.android.byjk.plugins.poster.customposter.CustomPosterActivity;
import com.quarador.android.byjk.plugins.poster.exclusiveposter.ExclusivePosterActivity;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业海报的 adapter
 * case 1 在客户端固化了两张海报
 */

public class PosterListAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    private static final String TAG = PosterListAdapter.class.getSimpleName();

    List<ImageBean> mList = new ArrayList<>();
    private OnPosterItemClickListener mListener;
    /**
     * When 0, positions 0 and 1 become the two fixed tiles; any other value renders every position
     * as a data row.
     */
    private int num;
    /**
     * Forwarded as the "homeType" extra to the screens opened from the fixed tiles.
     */
    private String homeType;

    public PosterListAdapter() {
        super(R.layout.item_rcv_poster);
    }

    public void setDatas(List<ImageBean> beans, boolean isLoadMore, int num, String homeType) {
        // On load-more a new list holds only the incoming page, so the list from an earlier page
        // is left untouched. On refresh the same list is emptied and refilled before it is set
        // again.
        if (isLoadMore) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // A null page adds nothing: a refresh then shows an empty list and a load-more appends
        // nothing.
        if (beans != null) {
            mList.addAll(beans);
        }
        if (isLoadMore) {
            addData(mList);
        } else {
            setNewData(mList);
        }
        this.num = num;
        this.homeType = homeType;
    }

    public void setOnRcvItemClickListener(OnPosterItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ImageBean item) {
        // The holder's current position, not the item, decides whether a fixed tile is drawn.
        int position = helper.getPosition();
        RelativeLayout rl_poster = helper.getView(R.id.rl_poster);
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        TextView tv_text = helper.getView(R.id.tv_text);
        TextView tv_share = helper.getView(R.id.tv_share);

        if (num == 0) {
            if (position == 0) {
                iv_image.setBackgroundResource(R.drawable.img_poster_first);
                // Holders are recycled, so one last bound as a data row (say position 5) may be
                // reused for position 0. Clearing removes its old picture, new tag, share text and
                // row click so only the fixed tile shows.
                clearDataRow(rl_poster, iv_image, iv_tag, tv_share);
                tv_text.setText("免费定制");
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengStatisticsUtil.onEvent("Poster_customized");
                        Intent intent = new Intent(mContext, CustomPosterActivity.class);
                        intent.putExtra("homeType", homeType);
                        mContext.startActivity(intent);
                    }
                });
            } else if (position == 1) {
                iv_image.setBackgroundResource(R.drawable.img_poster_second);
                clearDataRow(rl_poster, iv_image, iv_tag, tv_share);
                tv_text.setText("专属特权");
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengStatisticsUtil.onEvent("Poster_exclusive");
                        Intent intent = new Intent(mContext, ExclusivePosterActivity.class);
                        intent.putExtra("homeType", homeType);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Undoes what a fixed tile set on a reused holder, so tapping the image no longer
                // opens the custom or exclusive screen. The share text is kept drawn above the
                // image.
                tv_share.bringToFront();
                iv_image.setOnClickListener(null);
                iv_image.setClickable(false);
                tv_text.setText(item.getAreaname());
                tv_share.setText(item.getShowsharenum() + "人已分享");
                // The tag shows only for the exact string "1"; a null or empty isnew hides it.
                if (!StringUtils.isEmpty(item.getIsnew()) && item.getIsnew().equals("1")) {
                    iv_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_tag.setVisibility(View.GONE);
                }
                // The picture is loaded only when a URL is present, with bg_poster_default shown
                // while it loads.
                if (!StringUtils.isEmpty(item.getShowpicurl())) {
                    Glide.with(mContext).load(item.getShowpicurl()).placeholder(R.drawable.bg_poster_default).into(iv_image);
                }
                rl_poster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The position is read at click time, so it reflects the row's current
                            // place. With num 0, data rows report 2 and up.
                            mListener.onClick(helper.getPosition());
                        }
                    }
                });
            }
        } else {
            // With num not 0 there are no fixed tiles, so every position is bound the same way as
            // a data row.
            tv_share.bringToFront();
            iv_image.setOnClickListener(null);
            iv_image.setClickable(false);
            tv_text.setText(item.getAreaname());
            tv_share.setText(item.getShowsharenum() + "人已分享");
            if (!StringUtils.isEmpty(item.getIsnew()) && item.getIsnew().equals("1")) {
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                iv_tag.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getShowpicurl())) {
                Glide.with(mContext).load(item.getShowpicurl()).placeholder(R.drawable.bg_poster_default).into(iv_image);
            }
            rl_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(helper.getPosition());
                    }
                }
            });
        }
    }

    /**
     * Resets exactly the parts a data row sets: image drawable, new tag, share text and row click
     * listener.
     */
    private void clearDataRow(RelativeLayout rl_poster, ImageView iv_image, ImageView iv_tag, TextView tv_share) {
        iv_image.setImageDrawable(null);
        iv_tag.setVisibility(View.GONE);
        tv_share.setText("");
        rl_poster.setOnClickListener(null);
    }

    /**
     * Receives the adapter position of the tapped data row.
     */
    public interface OnPosterItemClickListener {
        void onClick(int position);
    }
}
