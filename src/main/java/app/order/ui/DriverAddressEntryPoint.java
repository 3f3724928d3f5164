/*
 * Interface that the generated component is cast to; the context listener calls its inject once
 * per activity.
 */
package app.order.ui;

public interface DriverAddressEntryPoint {
	void inject();
}
