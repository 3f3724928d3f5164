/*
 * Closes one of the activity's dialogs on click, chosen by the kind value given at construction.
 */
package app.order.ui;

import android.view.View;

import com.garreto.driver.order.ui.PublishItineraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PublishItineraryDialogDismissListener implements View.OnClickListener {
	public final int kind;
	public final PublishItineraryActivity activity;

	@Override
	public final void onClick(View view) {
		// kind 0 dismisses the tip dialog; every other value, not only 1, dismisses the time
		// picker dialog.
		switch (this.kind) {
			case 0:
				PublishItineraryActivity activity = this.activity;
				PublishItineraryActivity.Companion companion = PublishItineraryActivity.Companion;
				// The null check runs at click time, so a null activity fails when the button is
				// pressed, not when the listener is built.
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.getTipDialog().dismiss();
				return;
			default:
				PublishItineraryActivity activity2 = this.activity;
				PublishItineraryActivity.Companion companion2 = PublishItineraryActivity.Companion;
				Intrinsics.checkNotNullParameter(activity2, "this$0");
				activity2.getTimePickerDialog().dismiss();
				return;
		}
	}

	public PublishItineraryDialogDismissListener(PublishItineraryActivity publishItineraryActivity, int i) {
		this.kind = i;
		this.activity = publishItineraryActivity;
	}
}
