package testsupport;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;

import stubserver.BackendServer;

/** Small helpers of the course and purchase tests. */
public final class CourseSupport {
	private CourseSupport() {
	}

	/** The logged-in app's main screen once the server's tabs are shown. */
	public static MainActivity main(AppTest t) throws Exception {
		t.login();
		MainActivity main = (MainActivity) t.open(MainActivity.class, null);
		AppTest.settle(() -> AppTest.text(main).contains("保易学堂"));
		return main;
	}

	/** Opens a module tile as the app's tiles do (CustomerModuleJumpHelper) and returns the screen it starts. */
	public static Activity tile(Activity from, String uniqueid, String showname) throws Exception {
		CustomerModuleJumpHelper.toJump(from, uniqueid, "1", showname, "", "", "");
		return AppTest.next(from);
	}

	/** The first visible view under root showing exactly this text, or null. */
	public static TextView find(View root, String text) {
		return VipSupport.byText(root, text, false);
	}

	/** Taps the text (or the nearest clickable view around it), as a user does; fails when it is not shown. */
	public static void tap(Activity a, String text) throws Exception {
		AppTest.settle(() -> find(a.getWindow().getDecorView(), text) != null);
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		AppTest.idle();
	}

	/** Enrols the seeded user in a course, as a settled purchase leaves it. */
	public static void enrol(BackendServer server, String courseid) {
		JsonObject en = new JsonObject();
		en.addProperty("userid", "10001");
		en.addProperty("courseid", courseid);
		en.addProperty("studentno", "ST10001-" + courseid);
		en.addProperty("coursestate", "0");
		en.addProperty("expiretime", "2999-12-31 00:00:00");
		server.store().insert("usercourses", en);
	}

	/** The caller's orders of a course in the stand-in's store. */
	public static java.util.List<JsonObject> orders(BackendServer server, String courseid) {
		return server.store().find("orders", "courseid", courseid);
	}

	/** The seeded user's row (userid 10001). */
	public static JsonObject user(BackendServer server) {
		return server.store().findOne("users", "username", AppTest.ACCOUNT);
	}
}
