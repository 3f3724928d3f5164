/*
 * Click handler for one schedule task line. It passes the bound item to the callback and then
 * closes the activity's tip dialog.
 */
package app.order.ui;

import android.view.View;

import com.garreto.driver.order.ui.PublishItineraryActivity;
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTaskClickListener implements View.OnClickListener {
	public final Function1 callBack;
	public final ScheduleTaskLineBean item;
	public final PublishItineraryActivity activity;

	@Override
	public final void onClick(View view) {
		Function1 callBack = this.callBack;
		ScheduleTaskLineBean item = this.item;
		PublishItineraryActivity publishItineraryActivity = this.activity;
		PublishItineraryActivity.Companion companion = PublishItineraryActivity.Companion;
		// These checks run on every click, so a null callback, item or activity throws at that
		// point and not when the listener is constructed.
		Intrinsics.checkNotNullParameter(callBack, "$callBack");
		Intrinsics.checkNotNullParameter(item, "$item");
		Intrinsics.checkNotNullParameter(publishItineraryActivity, "this$0");
		// The callback runs before the dismiss, so it still sees the tip dialog open, and if it
		// throws the dialog stays shown.
		callBack.invoke(item);
		publishItineraryActivity.getTipDialog().dismiss();
	}

	public ScheduleTaskClickListener(Function1 function1, ScheduleTaskLineBean scheduleTaskLineBean, PublishItineraryActivity publishItineraryActivity) {
		this.callBack = function1;
		this.item = scheduleTaskLineBean;
		this.activity = publishItineraryActivity;
	}
}
