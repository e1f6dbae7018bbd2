/*
 * Calls services through the app's request managers against the local server and checks what
 * reaches their listeners. call() wraps the inner bean under "bean", sends it with LoadDataManager
 * under the key "k" and waits for onFinished. got[0] holds the result or the error, and got[1]
 * holds the name passed to onFinished. The cancel test sends through LoadDataManager4 and
 * LoadDataManager4Ex and cancels each call by its key at once.
 */
package com.quarador.common.datasource.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.weex.loaddataex.LoadDataManager4Ex;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import org.junit.Test;

import testsupport.AppTest;

public class LoadDataManagerTest extends AppTest {
	/**
	 * JUnit creates a new instance for each test method, so both slots of got start null in every
	 * test.
	 */
	private final Object[] got = new Object[2];
	/**
	 * The endpoint is built from the baseUrl string resource, so requests go to the test server.
	 */
	private final String url = AppUtil.getString(R.string.baseUrl) + "/restservices/inshapp";

	private void call(String service, EntityBean inner) throws Exception {
		EntityBean bean = new EntityBean();
		bean.set("bean", inner);
		LoadDataManager.getInstance().callService("k", url, service, bean, new LoadDataManager.OnRequestCallListener() {
			@Override
			public void onSuccess(String modularId, String name, Object object) {
				got[0] = object;
			}

			@Override
			public void onError(String modularId, String name, Throwable cause, boolean isCache) {
				got[0] = cause;
			}

			@Override
			public void onFinished(String modularId, String name) {
				got[1] = name;
			}
		});
		// onFinished is the signal to stop waiting, not onSuccess, so success and error paths both
		// end the wait.
		settle(() -> got[1] != null);
	}

	@Test
	public void callServiceReachesTheServerAndParsesTheResult() throws Exception {
		EntityBean inner = new EntityBean();
		inner.set("appname", "保易健康");
		call("bbt_getAppVersion", inner);
		assertTrue(String.valueOf(got[0]), got[0] instanceof EntityBean);
		EntityBean answer = (EntityBean) got[0];
		assertEquals(1, (int) answer.getInt("resultstate"));
		// The expected version is read from the server's store, so the check holds whatever
		// version is stored.
		String stored = server.store().findOne("appversion", "appname", "保易健康").get("appversion").getAsString();
		assertEquals(stored, answer.getBean("result").getString("appversion"));
	}

	@Test
	public void aRequestCancelledByItsKeyCallsNothingBack() throws Exception {
		EntityBean bean = new EntityBean();
		bean.set("bean", new EntityBean());
		LoadDataManagerFather.OnRequestCompleteListener listener = new LoadDataManagerFather.OnRequestCompleteListener() {
			@Override
			public void onSuccess(String key, String service, Object result) {
				got[0] = result;
			}

			@Override
			public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
				got[0] = resultType;
			}

			@Override
			public void onFinished(String key, String service) {
				got[1] = service;
			}
		};
		LoadDataManager4.getInstance(AppUtil.getContext()).callService("cancelled", url, "bbt_getAppVersion", bean, listener);
		// Cancelled right after the call and before the main looper is idled, so its answer must
		// not reach the listener.
		LoadDataManager4.getInstance(AppUtil.getContext()).cancelRequest("cancelled");
		// The weex manager cancels its calls the same way.
		LoadDataManager4Ex.getInstance(AppUtil.getContext()).callWeexService("cancelledWeex", url, "bbt_getAppVersion", bean, false, null, listener);
		LoadDataManager4Ex.getInstance(AppUtil.getContext()).cancelRequest("cancelledWeex");
		// Runs pending main-looper work, so a callback that was still posted would have run before
		// the asserts.
		idle();
		assertEquals(null, got[0]);
		assertEquals(null, got[1]);
	}

	@Test
	public void aFailedAnswerHandsOnTheServersMessage() throws Exception {
		// An unknown service comes back as an EntityBean with resultstate 0 rather than as a
		// Throwable, since got[0] is cast to EntityBean.
		call("bbt_no_such_service", new EntityBean());
		EntityBean answer = (EntityBean) got[0];
		assertEquals(0, (int) answer.getInt("resultstate"));
		assertEquals("服务不存在: bbt_no_such_service", answer.getString("resultdesc"));
	}
}
