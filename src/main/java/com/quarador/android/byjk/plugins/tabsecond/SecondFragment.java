/*
 * Shows a swipe-to-refresh list of course modules under an inflated header. The header's height
 * follows the screen width, and scrolling past it reveals a top title bar. A refresh calls the
 * presenter, whose result comes back through initAdapter to fill SecondRcvAdapter and stop the
 * spinner. Item taps log a statistics event and open the module's course list. Header and button
 * taps either open batch buying or build share parameters that are shown in a share dialog on the
 * main thread.
 */
package com.quarador.android.byjk.plugins.tabsecond;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.allcourse.AllCoursebyxtActivity;
import com.quarador.android.byjk.plugins.course.batchbuy.BatchbuyActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.quarador.umeng.share.bean.ShareNewDialog;
import com.quarador.umeng.share.bean.ShareParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SecondFragment extends BaseFragment<SecondPresenter> implements SecondContract.View, SwipeRefreshLayout.OnRefreshListener, SecondRcvAdapter.onTkitemClickListener, View.OnClickListener {

    private LinearLayout mHeaderView;
    private RecyclerView mRcv;
    private SecondRcvAdapter mAdapter;
    private BBswipeRefreshLayout mBsrl;
    private static final String TAG = "SecondFragment";
    private RelativeLayout mRlHeader;
    private RelativeLayout mHeaderPlay;
    private ImageView mIvHeader;
    private ImageView mIvPlay;
    private RelativeLayout mRlTitle;
    private View mSecondView;
    private FloatingActionButton fab;
	/**
	 * Header height in pixels, computed in initHeaderHeight and compared against mDistanceY on
	 * every scroll.
	 */
	private float mHeaderHeight;
	/**
	 * Running sum of every vertical scroll delta, so it tracks how far the list sits below its
	 * top.
	 */
	private int mDistanceY;
	private TextView mTvTitle;
    // 分享回调接口
    private ShareNewDialog.ShareNewCallback mCallback = new ShareNewDialog.ShareNewCallback() {
        @Override
        public void shareSuccess() {

        }

        @Override
        public void shareFailed() {

        }
    };


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_second;
    }

    @Override
    public void initView() {
        mBsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.second_fragment_swipelayout);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.second_fragment_rcv);
        mRlTitle = (RelativeLayout) mRootView.findViewById(R.id.second_fragment_title_rl);
        mTvTitle = (TextView) mRootView.findViewById(R.id.second_fragment_title_tv);
        mIvPlay = (ImageView) mRootView.findViewById(R.id.iv_second_play);
        mSecondView = mRootView.findViewById(R.id.view_second_fragment);
        //fab
        fab = (FloatingActionButton) mRootView.findViewById(R.id.fragment_second_fab);
        //viewheader，包括下面的play
        mHeaderView = (LinearLayout) View.inflate(mContext, R.layout.header_secondview, null);
        mRlHeader = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_second);
        mHeaderPlay = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_second_play);
        mIvHeader = (ImageView) mHeaderView.findViewById(R.id.header_second_iv_buy);

        //初始化header的高度
        initHeaderHeight();
        initRcv();
        initEvent();
        // The spinner starts on, and only initAdapter turns it off.
        mBsrl.setRefreshing(true);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    private void initRcv() {
        // A white spacer view: it is 16dp tall and spans the full screen width.
        View view = new View(mContext);
        view.setBackgroundColor(Color.WHITE);
        mAdapter = new SecondRcvAdapter();
        mAdapter.addHeaderView(view);
        // The layout params are read after addHeaderView. The height and width are then written
        // into that same object, with no setLayoutParams call.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = AppUtil.dip2px(16);
        layoutParams.width = AppUtil.getScreenWidth();
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);
        mRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		        super.onScrollStateChanged(recyclerView, newState);
	        }

	        @Override
	        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		        super.onScrolled(recyclerView, dx, dy);
		        //1. recyclerview滚动，top变得可见
		        //2. title变色
		        //recyclerview滚动
		       mDistanceY+=dy;
		        //Y轴偏移量大于顶部的高度，则说明top可见，title变色
		       if (mHeaderHeight>mDistanceY) {
			       mSecondView.setVisibility(View.GONE);
			       mTvTitle.setText("");

		       } else {
			       mSecondView.setVisibility(View.VISIBLE);
			       mTvTitle.setText("保易学堂");
		       }
	        }
        });
    }


    private void initHeaderHeight() {
        int width = AppUtil.getScreenWidth();
        // Keeps the 63:375 ratio to the screen width. For example, a 1080 px width gives 181.44
        // px, which is truncated to 181 px for the layout but kept as a float for the scroll
        // check.
        mHeaderHeight=width*63f/375;
        ViewGroup.LayoutParams layoutParams = mRlHeader.getLayoutParams();
        layoutParams.height=(int)mHeaderHeight;
        mRlHeader.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        mBsrl.setOnRefreshListener(this);
        mAdapter.setOnTkitemClickListener(this);
        mIvPlay.setOnClickListener(this);
        mHeaderPlay.setOnClickListener(this);
        mIvHeader.setOnClickListener(this);
        fab.setOnClickListener(this);
    }


    @Override
    public void initAdapter(List<EntityBean> beanList) {
            // This is reached only from the presenter's successful parse, so an error response
            // leaves the spinner running.
            mAdapter.setDatas(beanList);
            mBsrl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on before asking the presenter to reload the modules.
        mBsrl.setRefreshing(true);
        mPresenter.init();

    }

    @Override
    public void onClick( String id, String name, int position) {
        //友盟统计
        UmengStatisticsUtil.onEvent("BYschool_ranking" + (position + 1));
        AllCoursebyxtActivity.startInstance(mContext, id, name);
    }

    @Override
    public void onClick(android.view.View v) {
        // The fab shares and the header's buy image opens batch buying. Taps on mIvPlay and
        // mHeaderPlay also land here but fall to default.
        switch (v.getId()) {
            case R.id.header_second_iv_buy:
                start2BatchActivity();
                break;
            case R.id.fragment_second_fab:
                //友盟分享自定义dialog，分别设置title 跟content
	            String url="http://ssss";
	            String title="测试的标题";
	            String content="测试的内容";
	            String iconUrl="http:lllll";
                // shareParams shows nothing unless url, title and content are all non-empty.
                shareParams(title,content,url,iconUrl);

                break;
            default:
                break;
        }
    }

    public void start2BatchActivity() {
        Intent intent = new Intent(mContext, BatchbuyActivity.class);
        startActivity(intent);
    }
	/**
	 * 设置分享数据
	 */
	public void shareParams(final String title, final String content, final String url, final String iconUrl) {
		// iconUrl is not part of the check, so it may be empty.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
			// The ShareParams object is built on the calling thread, because no subscribeOn is
			// set. Only the dialog work is moved to the main thread by observeOn.
			Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
				@Override
				public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
					ShareParams shareParams = new ShareParams();
					shareParams.mUrl=url;
					shareParams.mContent=content;
					shareParams.mHeadUrl=iconUrl;
					shareParams.mTitle=title;
					e.onNext(shareParams);
					e.onComplete();
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareParams>() {
				@Override
				public void accept(ShareParams shareParams) throws Exception {
					// The dialog is created from mContext inside the consumer, so it runs after
					// the emission has been delivered on the main thread.
					ShareNewDialog shareDialog = new ShareNewDialog(mContext).builder();
					shareDialog.setShareParame(shareParams);
					shareDialog.setCallback(new ShareNewDialog.ShareNewCallback() {
						@Override
						public void shareSuccess() {
							PrintLog.e("mainactivity", "111111111111");
						}

						@Override
						public void shareFailed() {
							PrintLog.e("mainactivity", "222222222222");
						}
					});
					shareDialog.show();
				}
			});
			// Registers the subscription with the shared RxManager so that it can be disposed
			// elsewhere.
			CallUtils.mRxManager.addDisposable(subscribe);
		}
	}


    //友盟分享回调接口
    public void shareDatas() {

        // Builds a dialog and attaches mCallback, but sets no parameters and does not call show.
        ShareNewDialog shareDialog = new ShareNewDialog(mContext).builder();
        shareDialog.setCallback(mCallback);
    }
}
