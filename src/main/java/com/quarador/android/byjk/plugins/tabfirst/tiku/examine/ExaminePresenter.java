/*
 * Sends the exam-level requests for an ExamineContract view: the answer sheet, submitting the
 * whole paper, the remaining exam time and the score. Each method builds a parameter bean with the
 * record id and the user's card number, nests it under the key bean and calls one remote service.
 * The reply reaches the view's refresh method only when resultstate is 1. Three of the four calls
 * show the view's loading dialog before sending and close it in onFinished; the answer-sheet call
 * shows none.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class ExaminePresenter extends ExamineContract.Presenter{

	@Override
	protected void init() {

	}

	@Override
	public void getAnswerSheet(String id) {

		// Neither failure nor a reply whose resultstate is not 1 is handled here; in those cases
		// the view simply receives nothing.
		String usersfzh = UserInfor.getInstance().getUsersfzh();
		final EntityBean bean = new EntityBean();
		bean.set("recordid", id);
		bean.set("cardno", usersfzh);

		EntityBean fbean = new EntityBean();
		fbean.set("bean",bean);
		LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
				"searchAnswerSheet", fbean, new LoadDataManager.OnRequestCallListener2() {

					@Override
					public void onSuccess(String key, String service, Object result) {
						EntityBean bean = (EntityBean) result;
						int resultstate = bean.getInt("resultstate");
						if(resultstate==1){
							mView.refreshAnswerSheet(bean);
						}
					}

					@Override
					public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

					}

					@Override
					public void onFinished(String key, String service) {

					}
				});
	}

	@Override
	public void submitExamPaper(String recordId,final int type) {

		String usersfzh = UserInfor.getInstance().getUsersfzh();
		final EntityBean bean = new EntityBean();
		bean.set("recordid", recordId);
		bean.set("cardno", usersfzh);

		EntityBean fbean = new EntityBean();
		fbean.set("bean",bean);
		// Shown before the request starts and closed in onFinished.
		mView.showLoadingDialog();

		LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
				"submitExamPaper", fbean, new LoadDataManager.OnRequestCallListener2() {

					@Override
					public void onSuccess(String key, String service, Object result) {
						EntityBean bean = (EntityBean) result;
						int resultstate = bean.getInt("resultstate");

						if(resultstate==1){

							mView.refreshExamPaper(bean,type);
						}else {

							// A reply whose resultstate is not 1 shows the server's resultdesc. A
							// failed call shows the fixed message below instead.
							mView.showToast(bean.getString("resultdesc"));
						}
					}

					@Override
					public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
						mView.showToast("提交失败，请稍后重试");
					}

					@Override
					public void onFinished(String key, String service) {

						mView.dismissLoadingDialog();
					}
				});
	}

	@Override
	public void getExamTime(String recordId, final String type) {

		String usersfzh = UserInfor.getInstance().getUsersfzh();
		final EntityBean bean = new EntityBean();
		bean.set("recordid", recordId);
		bean.set("cardno", usersfzh);

		EntityBean fbean = new EntityBean();
		fbean.set("bean",bean);
		mView.showLoadingDialog();

		LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
				"searchExamtimeremaining", fbean, new LoadDataManager.OnRequestCallListener2() {

					@Override
					public void onSuccess(String key, String service, Object result) {

						EntityBean bean = (EntityBean) result;
						int resultstate = bean.getInt("resultstate");

						if(resultstate==1){
							// Only resultstate 1 reaches the view. Other replies and errors just
							// close the dialog.
							mView.refreshExamTime(bean,type);
						}
					}

					@Override
					public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

					}

					@Override
					public void onFinished(String key, String service) {

						mView.dismissLoadingDialog();
					}
				});
	}

	@Override
	public void getExamScore(String recordId, String paperId) {

		String usersfzh = UserInfor.getInstance().getUsersfzh();
		final EntityBean bean = new EntityBean();
		bean.set("recordid", recordId);
		bean.set("cardno", usersfzh);
		// Unlike the other calls, the score query also sends the paper id.
		bean.set("paperid",paperId);

		EntityBean fbean = new EntityBean();
		fbean.set("bean",bean);
		mView.showLoadingDialog();
		LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
				"searchExamRemainder", fbean, new LoadDataManager.OnRequestCallListener2() {

					@Override
					public void onSuccess(String key, String service, Object result) {

						EntityBean bean = (EntityBean) result;

						int resultstate = bean.getInt("resultstate");

						if(resultstate==1){

							mView.refreshExamScore(bean);
						}else {

							// A reply whose resultstate is not 1 shows resultdesc. A failed call
							// only closes the dialog.
							mView.showToast(bean.getString("resultdesc"));
						}
					}

					@Override
					public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

					}

					@Override
					public void onFinished(String key, String service) {

						mView.dismissLoadingDialog();
					}
				});
	}
}
