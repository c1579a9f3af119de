// Stand-in for the IntelliJ Platform (not served by any registry here): only what Apoco and its example call.
package com.intellij.openapi.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class Application {
	
	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
	
	public void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}
	
	public void runReadAction(Runnable action) {
		action.run();
	}
	
	/** The one instance of that class, made on the first call. */
	public <T> T getService(Class<T> serviceClass) {
		return serviceClass.cast(services.computeIfAbsent(serviceClass, c -> {
			try {
				return c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create service " + c.getName(), e);
			}
		}));
	}
}
