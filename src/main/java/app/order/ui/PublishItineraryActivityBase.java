package app.order.ui;

public abstract class PublishItineraryActivityBase extends compat.CompatActivity implements components.ComponentHolder {
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	public PublishItineraryActivityBase() {
		// Registered in the constructor so injection is hooked up before the context becomes
		// available.
		addOnContextAvailableListener(new PublishItineraryContextListener(this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking. The field is volatile, so another thread never sees a partly
		// built manager.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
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
