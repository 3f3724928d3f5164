/*
 * Runs injection at most once per host activity, when the host's context becomes available.
 */
package app.order.ui;

import com.garreto.driver.order.ui.DriverAddressActivity;

public final class DriverAddressContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public final DriverAddressActivityBase host;

	@Override
	public final void onContextAvailable(android.content.Context context) {
		DriverAddressActivityBase host = this.host;
		if (!host.injected) {
			// The flag is set before injecting, so later callbacks skip and a failed inject is not
			// retried. Both casts throw ClassCastException if the component or the host has
			// another type.
			host.injected = true;
			DriverAddressEntryPoint entryPoint = (DriverAddressEntryPoint) host.generatedComponent();
			// 确认宿主为具体的 Activity 类型
			DriverAddressActivity activity = (DriverAddressActivity) host;
			entryPoint.inject();
		}
	}

	public DriverAddressContextListener(DriverAddressActivityBase driverAddressActivityBase) {
		this.host = driverAddressActivityBase;
	}
}
