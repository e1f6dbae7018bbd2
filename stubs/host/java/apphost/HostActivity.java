// Host stand-in: Robolectric's Activity shadow, which also keeps the intents of each
// startActivities call together, so that Screen starts all of them, the first at the bottom.
package apphost;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.IdentityHashMap;
import java.util.Map;

@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
	/** The intents of a startActivities call not yet started, by the last of them (the one on top). */
	static final Map<Intent, Intent[]> STARTED_TOGETHER = new IdentityHashMap<>();

	@Implementation
	protected void startActivities(Intent[] intents, Bundle options) {
		STARTED_TOGETHER.put(intents[intents.length - 1], intents.clone());
		reflector(Starts.class, realActivity).startActivities(intents, options);
	}

	@ForType(Activity.class)
	interface Starts {
		@Direct
		void startActivities(Intent[] intents, Bundle options);
	}
}
