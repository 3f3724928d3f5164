package components;

import app.order.ui.DriverAddressEntryPoint;
import app.order.ui.PublishItineraryEntryPoint;

/**
 * The activity component that the Hilt-style activity bases create, wired by hand (nothing
 * generates Hilt's components here). The activities have no injected fields (their view models come
 * from the default factory through their no-argument constructors), so injecting has nothing to set.
 */
public final class ActivityComponentManager {
	private final Object activity;
	private Object component;

	public ActivityComponentManager(Object activity) {
		this.activity = activity;
	}

	public Object generatedComponent() {
		if (component == null) {
			component = new ActivityComponent();
		}
		return component;
	}

	private static final class ActivityComponent implements PublishItineraryEntryPoint, DriverAddressEntryPoint {
		@Override
		public void inject() {
		}
	}
}
