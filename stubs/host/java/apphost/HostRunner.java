// Host stand-in: Robolectric's runner with the backend outside the device. The server (stubserver)
// and the JSON library it shares with the tests are loaded once for the run rather than once per
// sandbox, so tests in native and in legacy graphics share the one server on the app's port. Each
// test starts the app in a new process (NewProcess), before Robolectric creates the application.
package apphost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

public class HostRunner extends RobolectricTestRunner {
	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("stubserver").doNotAcquirePackage("com.google.gson").build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("apphost.NewProcess").getMethod("reset").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
