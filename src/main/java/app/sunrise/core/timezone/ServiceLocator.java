package app.sunrise.core.timezone;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of shared services, keyed by type.
 */
public final class ServiceLocator {
	private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	private ServiceLocator() {
	}

	public static <T> void register(Class<T> type, T instance) {
		services.put(type, instance);
	}

	/** The instance registered for the type, or null when none is. */
	public static <T> T get(Class<T> type) {
		return type.cast(services.get(type));
	}
}
