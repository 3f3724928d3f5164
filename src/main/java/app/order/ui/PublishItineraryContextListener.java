/*
 * Triggers dependency injection once for the host activity when its context first becomes
 * available.
 */
package app.order.ui;

import com.garreto.driver.order.ui.PublishItineraryActivity;

public final class PublishItineraryContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public final PublishItineraryActivityBase host;

	@Override
	public final void onContextAvailable(android.content.Context context) {
		PublishItineraryActivityBase host = this.host;
		if (!host.injected) {
			// The flag is set before inject runs, so repeated callbacks do nothing and a throwing
			// inject is not retried. The casts throw ClassCastException if the component or the
			// host is of another type.
			host.injected = true;
			PublishItineraryEntryPoint entryPoint = (PublishItineraryEntryPoint) host.generatedComponent();
			// 确认宿主为具体的 Activity 类型
			PublishItineraryActivity activity = (PublishItineraryActivity) host;
			entryPoint.inject();
		}
	}

	public PublishItineraryContextListener(PublishItineraryActivityBase publishItineraryActivityBase) {
		this.host = publishItineraryActivityBase;
	}
}
