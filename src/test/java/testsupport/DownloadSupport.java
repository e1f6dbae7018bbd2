/*
 * Puts the app's download and course data into the state a test needs. startDownloadService resets
 * DownloadService's static fields, sets the logged-in user's id on it, creates and starts the
 * service through Robolectric, and returns its manager. courseTree asks the server's course-tree
 * service for a course, keyed by the user's ID card number, waits for the answer and turns it into
 * a CourseTrainDirBean. device sets the active network to Wi-Fi or mobile data.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import apphost.Screen;

/** Helpers of the download and Weex tests: the download service as MainActivity starts it, course trees, the network type. */
public final class DownloadSupport {
	private DownloadSupport() {
	}

	/** What MainActivity.initDownloadService does for the logged-in user, in a fresh process. */
	public static DownloadManager startDownloadService() throws Exception {
		// Static non-final fields are reset so the service starts as in a fresh process: boolean
		// fields become false, all others null.
		for (Field f : DownloadService.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? (Object) false : null);
			}
		}
		DownloadService.setUserid(UserInfor.getInstance().getUserid());
		// Flags 0 and start id 1 are handed to onStartCommand.
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		return DownloadService.getDownloadManager();
	}

	/** The course tree a course page hands to AddDownloadActivity, asked from the server as CoursePresenter asks it. */
	public static CourseTrainDirBean courseTree(String courseid) throws Exception {
		EntityBean bean = new EntityBean();
		bean.set("cardno", UserInfor.getInstance().getUsersfzh());
		bean.set("courseid", courseid);
		EntityBean arg = new EntityBean();
		arg.set("bean", bean);
		Object[] answer = new Object[1];
		LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_sTrainResDirStructBean", arg, new LoadDataManager.OnRequestCallListener() {
			@Override
			public void onSuccess(String key, String service, Object result) {
				answer[0] = result;
			}

			@Override
			public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
				// An error is kept too, but the wait below accepts only an EntityBean, so a failed
				// call ends in the "the course tree" assertion.
				answer[0] = ex;
			}

			@Override
			public void onFinished(String key, String service) {
			}
		});
		assertTrue("the course tree", Screen.settle(() -> answer[0] instanceof EntityBean));
		// The answer goes through JSON so Gson can map its keys onto the bean's fields.
		return new Gson().fromJson(JSONSerializer.getInstance().Serialize((EntityBean) answer[0]), CourseTrainDirBean.class);
	}

	/** A phone on Wi-Fi (true) or mobile data (false). */
	public static void device(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected, available network of the chosen type, with subtype 0.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
