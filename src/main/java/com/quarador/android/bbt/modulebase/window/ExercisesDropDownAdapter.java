/*
 * Adapter holding its own list of EntityBean rows. Each row's "typename" is bound into a TextView,
 * and the row whose "tktype" equals the current id is highlighted. setDatas replaces the rows and
 * returns the position of the first matching tktype. A row click forwards that row's typename and
 * tktype to the single TypeItemClick set by addTypeItemClick.
 */
package com.quarador.android.bbt.modulebase.window;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.ArrayList;
import java.util.List;

public final class ExercisesDropDownAdapter extends RecyclerView.Adapter<ExercisesDropDownAdapter.TypeHolder> {
    private static final String TAG = "ExercisesDropDownAdapter";
    private TypeItemClick mClick;
    private final List<EntityBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so no row is highlighted until setDatas runs with a non-empty id.
     */
    private String mCurrentId = "";

    public ExercisesDropDownAdapter() {
        mDatas = new ArrayList<>();
        // Built once from AppContext.get() and reused by every onCreateViewHolder call.
        mInflater = LayoutInflater.from(AppContext.get());
    }

    /**
     * 添加数据
     *
     * @param datas 本次展示的数据 for replace
     */
    public int setDatas(List<EntityBean> datas, String curId) {
        // 0 is returned when datas is null or curId is empty; in that case the old rows and
        // mCurrentId are kept and nothing is refreshed.
        int index = 0;
        if (datas != null && !TextUtils.isEmpty(curId)) {
            this.mCurrentId = curId;
            mDatas.clear();
            //默认索引
            index = -1;
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                EntityBean item = datas.get(i);
                if (index == -1) {
                    String tktypeForIndex = item.getString("tktype");
                    if (curId.equals(tktypeForIndex)) {
                        index = i;
                    }
                }
                // Every row is copied whether or not it matches, so mDatas keeps the order of
                // datas.
                mDatas.add(item);
            }
            // One full refresh, so every visible row rebinds with the new highlight.
            this.notifyDataSetChanged();
        }
        return index;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public void getCurrentIndex(String id) {

    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself while the parent's layout
        // params still shape it.
        return new TypeHolder(mInflater.inflate(R.layout.modulebase_window_exercises_drapdown_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        EntityBean item = mDatas.get(position);
        // Null rows are skipped without binding.
        if (item != null) {
            final String typeName = item.getString("typename");
            final String tktype = item.getString("tktype");
            holder.mTvType.setText(typeName);
            // Both branches set the text color and background because holders are recycled;
            // setting only the selected style would leave a reused holder highlighted.
            if (mCurrentId != null && mCurrentId.equals(tktype)) {
                holder.mTvType.setTextColor(AppUtil.getColor(R.color.modulebase_color_fff));
                holder.mTvType.setBackgroundResource(R.drawable.modulebase_shape_exercises_window_rcv_itemview_selected);
            } else {
                holder.mTvType.setTextColor(AppUtil.getColor(R.color.modulebase_color_00));
                holder.mTvType.setBackgroundResource(R.drawable.modulebase_selector_item_exercises_window);
            }

            // A new listener is attached on every bind and captures this row's final strings, so a
            // click reports the values bound at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click is only logged.
                    if (mClick != null) {
                        mClick.onItemClick(typeName, tktype);
                    }
                    PrintLog.e(TAG, "typeName: " + typeName + "  tktype: " + tktype);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void addTypeItemClick(TypeItemClick click) {
        this.mClick = click;
    }

    public interface TypeItemClick {
        void onItemClick(String typeName, String typeId);
    }


    public static final class TypeHolder extends RecyclerView.ViewHolder {

        private TextView mTvType;

        public TypeHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per inflated view and cached in the holder.
            mTvType = (TextView) itemView.findViewById(R.id.tv_type_window_exercises);
        }
    }
}
