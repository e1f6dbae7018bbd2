/*
 * Supplies the two pages of the disease detail screen, both built for the same disease id. Page 0
 * is the introduction. Page 1 is the recommendation page when the user's viptype is "3" and the
 * non-VIP page otherwise. FragmentPagerAdapter asks getItem only for pages it has not yet created,
 * so viptype is read when page 1 is first built, and each statistics event fires on creation
 * rather than on every visit.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

/**
 * 描述：疾病详情界面的适配器
 */
public class DiseaseDetailpagerAdapter extends FragmentPagerAdapter {

    private String mDiseaseId;
    //tab标题
    private String[] mTitles = new String[]{AppUtil.getString(R.string.disease_intro),
            AppUtil.getString(R.string.disease_tj)};
    /**
     * Holds only the fragment most recently returned by getItem.
     */
    private Fragment fragment;

    public DiseaseDetailpagerAdapter(FragmentManager fm, String mDiseaseId) {
        super(fm);
        this.mDiseaseId = mDiseaseId;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            fragment = DiseaseIntroduceFragment.getInstance(mDiseaseId);
            UmengStatisticsUtil.onEvent("Disease_detail_survey");
        } else {
            String viptype = UserInfor.getInstance().getViptype();
            if ("3".equals(viptype)) {
                fragment = DiseaseRecommendFragment.getInstance(mDiseaseId);
            } else {
                fragment = DiseaseNonVipFragment.getInstance(mDiseaseId);
            }
            //统计疾病详情推荐
            UmengStatisticsUtil.onEvent("Disease_detail_recommend");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the length of mTitles, which getPageTitle indexes by position.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
