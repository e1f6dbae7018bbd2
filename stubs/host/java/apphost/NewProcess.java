// Host stand-in: a new process of the app for each test, as a phone starts one. Robolectric keeps one
// class loader for the tests of one configuration, so the app's statics would carry over from the
// test before. HostRunner calls reset() before it creates the application; the app's own start
// (BYJKApp, BYJKAppLike.onCreate) then sets its singletons up again, as on a fresh install.
package apphost;

import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.byjk.app.WXDelegate;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.login.UserController;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.solmera.app.initweexdelegate.WeexStack;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

public final class NewProcess {
	private NewProcess() {
	}

	/** The app's singletons, its lists of open screens and its flags as before their first use. */
	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[]{LoadDataManager.class, LoadDataManager4.class, UserController.class, MainActivity.class,
				AppStack.class, ActivityUtil.class, WeexStack.class, WXDelegate.class, CloseModeConstants.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) continue;
				f.setAccessible(true);
				if (!Modifier.isFinal(f.getModifiers())) {
					f.set(null, Array.get(Array.newInstance(f.getType(), 1), 0));
				} else if (f.get(null) instanceof Collection) {
					((Collection<?>) f.get(null)).clear();
				}
			}
		}
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		for (Object single : new Object[]{UserInfor.getInstance(), DialogUtil.getInstance(), AppStack.getInstance(),
				AudioHelper.get(), WindowUtils.getInstance()}) {
			renew(single);
		}
	}

	/** Gives a singleton held in a final field the fields of a newly made one. */
	private static void renew(Object single) throws Exception {
		Constructor<?> make = single.getClass().getDeclaredConstructor();
		make.setAccessible(true);
		Object fresh = make.newInstance();
		for (Field f : single.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(single, f.get(fresh));
			}
		}
	}
}
