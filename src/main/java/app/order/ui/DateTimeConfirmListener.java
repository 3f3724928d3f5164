/*
 * Handles the confirm click of the time picker dialog. It closes the dialog and reads the selected
 * day, hour and minute texts through the activity's selectedValue. It expands the day through
 * resolveDate and passes two strings to the callback: the displayed form first, then the full-date
 * form.
 */
package app.order.ui;

import android.view.View;
import android.widget.NumberPicker;

import com.garreto.driver.order.ui.PublishItineraryActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DateTimeConfirmListener implements View.OnClickListener {
	public final PublishItineraryActivity activity;
	public final NumberPicker numberPickerDay;
	public final NumberPicker numberPickerHour;
	public final NumberPicker numberPickerMinute;
	public final Function2 callBack;

	@Override
	public final void onClick(View view) {
		PublishItineraryActivity publishItineraryActivity = this.activity;
		NumberPicker numberPickerDay = this.numberPickerDay;
		NumberPicker numberPickerHour = this.numberPickerHour;
		NumberPicker numberPickerMinute = this.numberPickerMinute;
		Function2 callBack = this.callBack;
		PublishItineraryActivity.Companion companion = PublishItineraryActivity.Companion;
		Intrinsics.checkNotNullParameter(publishItineraryActivity, "this$0");
		Intrinsics.checkNotNullParameter(callBack, "$callBack");
		// Dismissing first means the dialog is already closed even if reading the pickers or
		// running the callback throws.
		publishItineraryActivity.getTimePickerDialog().dismiss();
		Intrinsics.checkNotNullExpressionValue(numberPickerDay, "numberPickerDay");
		String dayText = publishItineraryActivity.selectedValue(numberPickerDay);
		Intrinsics.checkNotNullExpressionValue(numberPickerHour, "numberPickerHour");
		String hourText = publishItineraryActivity.selectedValue(numberPickerHour);
		Intrinsics.checkNotNullExpressionValue(numberPickerMinute, "numberPickerMinute");
		String minuteText = publishItineraryActivity.selectedValue(numberPickerMinute);
		String fullDate = publishItineraryActivity.resolveDate(dayText);
		Intrinsics.checkNotNullParameter("用户显示日期：" + dayText + hourText + "时" + minuteText + "分  完整日期：" + fullDate + hourText + "时" + minuteText + "分", "msg");
		// Both strings append the hour and minute with 时 and 分; hour "9" and minute "30" give the
		// suffix "9时30分", which follows the day text or the resolved full date.
		callBack.invoke(dayText + hourText + "时" + minuteText + "分", fullDate + hourText + "时" + minuteText + "分");
	}

	public DateTimeConfirmListener(PublishItineraryActivity publishItineraryActivity, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, Function2 function2) {
		this.activity = publishItineraryActivity;
		this.numberPickerDay = numberPicker;
		this.numberPickerHour = numberPicker2;
		this.numberPickerMinute = numberPicker3;
		this.callBack = function2;
	}
}
