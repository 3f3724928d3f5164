package factories;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The activities' view model factory (Hilt's default factories, wired by hand): with no Hilt view
 * models, it is the activity's own default factory, which creates a view model through its
 * no-argument constructor.
 */
public final class ViewModelFactories {
	private ViewModelFactories() {
	}

	public static ViewModelProvider.Factory activityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
		return delegate;
	}
}
