/*
 * Shows one poster page: it reads its url and position from the arguments, loads the image through
 * PosterFragPresenter and keeps the drawable Glide delivers. While the page is visible it listens
 * on EventBus for PosterEvent save requests. It builds the share file off the main thread and
 * posts the same event back with savePic false and the CreateSave attached. onActivityCreated
 * shows the progress bar itself, and the presenter only hides it.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PosterEvent;
import com.quarador.common.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterFragment extends BaseFragment<PosterFragPresenter> implements PosterFragView {

    public static final String EXTRA_PARAMS_POSITION = "extra_params_position";
    public static final String EXTRA_PARAMS_URL = "extra_params_url";
    public static final String TAG = "PosterFragment";
    private ImageView mIvPoster;
    private ProgressBar pb_loading;
    private String mUrl = "";
    /**
     * Null until Glide delivers the image; a save request before that yields a CreateSave with
     * mSaved false.
     */
    private Drawable mCurDrawable;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_postershow;
    }

    @Override
    public void initView() {

    }

    private int mCurrentFragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIvPoster = (ImageView) getView().findViewById(R.id.iv_poster_share);
        pb_loading = (ProgressBar) getView().findViewById(R.id.pb_loading);
        // The bar is shown here, before the load starts, because showLoadingDialog does nothing.
        pb_loading.setVisibility(View.VISIBLE);
        // Arguments must be read before the load, since mUrl and mCurrentFragment come from them;
        // a fragment created without arguments throws here because args is null.
        getExtraData();

        mPresenter.preformLoadImage(mUrl, mCurrentFragment, mIvPoster);
    }

    private void getExtraData() {
        Bundle args = getArguments();
        mUrl = args.getString(EXTRA_PARAMS_URL);
        mCurrentFragment = args.getInt(EXTRA_PARAMS_POSITION);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registering only while visible sends save requests to the page on screen; hidden pages
        // are unregistered.
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registPostEvent(final PosterEvent event) {
        // The event this method posts back has savePic false, so when it arrives here again it is
        // ignored and no loop forms.
        if (event.isSavePic()) {
            Disposable subscribe =
                    Observable.create(new ObservableOnSubscribe<PosterFragPresenter.CreateSave>() {
                        @Override
                        public void subscribe(ObservableEmitter<PosterFragPresenter.CreateSave> e) throws Exception {
                            // Composing and compressing the bitmap runs on an io thread; the
                            // result is delivered on the main thread.
                            PosterFragPresenter.CreateSave createSave = mPresenter.preformShare(mCurDrawable);
                            if (createSave != null) {
                                e.onNext(createSave);
                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<PosterFragPresenter.CreateSave>() {
                                @Override
                                public void accept(PosterFragPresenter.CreateSave createSave) throws Exception {
                                    if (createSave != null) {
                                        // The same event object is reused, so the flag and id from
                                        // the request stay attached.
                                        event.setSavePic(false);
                                        event.setCreateSave(createSave);
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Preparation failed; nothing is posted.
                                }
                            });
            // Handed to the base fragment's Rx manager, which holds the subscription.
            mRxmanager.addDisposable(subscribe);

        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {
        pb_loading.setVisibility(View.GONE);
    }

    @Override
    public void setCurrentDrawable(Drawable drawable) {
        mCurDrawable = drawable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering again on view teardown covers a page destroyed while still registered.
        EventBus.getDefault().unregister(this);
    }
}
