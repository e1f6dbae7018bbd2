package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import stubserver.Store;

/** Part P9 (downloads, Weex): the download service as MainActivity starts it, course trees, the network type. */
public final class P9Support {
	private P9Support() {
	}

	/** What MainActivity.initDownloadService does for the logged-in user, in a fresh process. */
	public static DownloadManager startDownloadService() throws Exception {
		for (Field f : DownloadService.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? (Object) false : null);
			}
		}
		DownloadService.setUserid(UserInfor.getInstance().getUserid());
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		return DownloadService.getDownloadManager();
	}

	/**
	 * The course tree a course page hands to AddDownloadActivity: the course's video lessons from
	 * the server's tables (coursewares, courses, chapters), one directory per chapter.
	 */
	public static CourseTrainDirBean courseTree(Store store, String courseid) {
		JsonObject result = new JsonObject();
		result.addProperty("courseid", courseid);
		result.addProperty("name", Store.str(store.findOne("courses", "courseid", courseid), "name"));
		result.addProperty("expiretime", "2099-12-31 23:59:59");
		JsonArray dirs = new JsonArray();
		for (JsonObject cw : store.find("coursewares", "courseid", courseid)) {
			if (!"1".equals(Store.str(cw, "cwtype"))) continue;
			String chapter = Store.str(cw, "pathno").split("-")[0];
			JsonObject dir = null;
			for (int i = 0; i < dirs.size(); i++) {
				if ((courseid + "-" + chapter).equals(dirs.get(i).getAsJsonObject().get("dirid").getAsString())) dir = dirs.get(i).getAsJsonObject();
			}
			if (dir == null) {
				dir = new JsonObject();
				dir.addProperty("dirid", courseid + "-" + chapter);
				for (JsonObject c : store.find("coursechapters", "courseid", courseid)) {
					if (chapter.equals(Store.str(c, "chapter"))) dir.addProperty("name", Store.str(c, "name"));
				}
				dir.add("nextnodeinfo", new JsonArray());
				dirs.add(dir);
			}
			JsonObject node = new JsonObject();
			node.addProperty("id", courseid + "-" + Store.str(cw, "cwid"));
			node.addProperty("cwid", Store.str(cw, "cwid"));
			node.addProperty("name", Store.str(cw, "dispname"));
			node.addProperty("pathno", Store.str(cw, "pathno"));
			node.addProperty("cwstyle", "video");
			node.addProperty("totaltraintime", 1.0);
			dir.getAsJsonArray("nextnodeinfo").add(node);
		}
		JsonObject struct = new JsonObject();
		struct.add("dirinfo", dirs);
		result.add("traindirstruct", struct);
		JsonObject bean = new JsonObject();
		bean.addProperty("resultstate", 1);
		bean.add("result", result);
		return new Gson().fromJson(bean, CourseTrainDirBean.class);
	}

	/** A phone on Wi-Fi (true) or mobile data (false). */
	public static void device(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
