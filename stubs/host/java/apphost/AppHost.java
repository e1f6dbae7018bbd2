// Host stand-in: the start command. Robolectric is the app's host here; this sets up the device
// (Device), boots the application (BYJKApp) and LaunchActivity, lets the app go its own way and
// plays the user where the app waits for one (privacy consent, the permission prompt, leaving the
// guide, typing the seeded account at login), printing each screen's visible text and writing a PNG
// of each under target/screens/.
package apphost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.GuideActivity;
import com.quarador.android.byjk.plugins.login.LaunchActivity;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.BackendServer;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	static final String ACCOUNT = System.getProperty("apphost.account", "13800000000");
	static final String PASSWORD = System.getProperty("apphost.password", "123456");
	private int shots;

	@Test
	public void run() throws Exception {
		BackendServer.start();
		Device.setUp();
		Activity screen = Screen.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)), last = null;
		for (int step = 0; step < 12 && screen != null; step++) {
			show(screen);
			last = screen;
			Activity shown = screen;
			Activity[] next = new Activity[1];
			Screen.settle(() -> {
				Dialog d = Screen.dialog();
				if (d != null && d.findViewById(R.id.tv_privacy_agreement_body) != null) {
					show(d.getWindow().getDecorView(), "privacy consent");
					d.findViewById(R.id.tv_confirm).performClick();
				}
				Screen.grantPending(shown);
				next[0] = Screen.next(shown);
				return next[0] != null;
			});
			if (next[0] == null && screen instanceof GuideActivity) {
				screen.findViewById(R.id.guide_bt).performClick();
				Screen.settle(() -> (next[0] = Screen.next(shown)) != null);
			}
			if (next[0] == null && screen instanceof LoginActivity) {
				((InputBoxView) screen.findViewById(R.id.login_username)).setText(ACCOUNT);
				((InputBoxView) screen.findViewById(R.id.login_password)).setText(PASSWORD);
				show(screen);
				screen.findViewById(R.id.loginBtn).performClick();
				Screen.settle(() -> (next[0] = Screen.next(shown)) != null);
			}
			screen = next[0];
		}
		// The screen the app stays on, again once its pictures have loaded.
		if (last != null) show(last);
	}

	private void show(Activity activity) throws Exception {
		show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
	}

	private void show(View root, String name) throws Exception {
		File png = Screen.png(root, new File("target/screens/" + (++shots) + "-" + name.replace(' ', '_') + ".png"));
		System.out.println("== " + name + " (" + png + ")");
		for (String line : Screen.texts(root)) System.out.println("   " + line);
	}
}
