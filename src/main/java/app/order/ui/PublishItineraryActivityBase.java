/*
 * Base activity that creates its ActivityComponentManager on first demand and, from the
 * constructor, registers a listener that injects dependencies once the context is available.
 */
package app.order.ui;

public abstract class PublishItineraryActivityBase extends androidx.appcompat.app.AppCompatActivity implements components.ComponentHolder {
	public volatile components.ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	public PublishItineraryActivityBase() {
		addOnContextAvailableListener(new PublishItineraryContextListener(this));
	}

	@Override
	public final Object generatedComponent() {
		// The volatile read outside the lock skips locking after the first call; the second check
		// inside the lock keeps concurrent first callers from creating two managers.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new components.ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return factories.ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
