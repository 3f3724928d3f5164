/*
 * Refills the third picker when the second picker changes. It looks up the new value's number in
 * the activity's hourMinuteMap, which CascadePickerValueChangeListener sets from the first
 * picker's choice, and binds that list as strings. If the map or the entry is missing, null is
 * bound.
 */
package app.order.ui;

import android.widget.NumberPicker;

import com.garreto.driver.order.ui.PublishItineraryActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DayValueChangeListener implements NumberPicker.OnValueChangeListener {
	public final NumberPicker sourcePicker;
	public final PublishItineraryActivity activity;
	public final NumberPicker targetPicker;

	@Override
	public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
		NumberPicker sourcePicker = this.sourcePicker;
		PublishItineraryActivity publishItineraryActivity = this.activity;
		NumberPicker targetPicker = this.targetPicker;
		PublishItineraryActivity.Companion companion = PublishItineraryActivity.Companion;
		Intrinsics.checkNotNullParameter(sourcePicker, "$numberPicker2");
		Intrinsics.checkNotNullParameter(publishItineraryActivity, "this$0");
		Intrinsics.checkNotNullParameter(targetPicker, "$numberPicker3");
		// i2 is the new value and serves as an index into the displayed values; the text is parsed
		// as an int key, so "10" selects hourMinuteMap.get(10).
		String str = sourcePicker.getDisplayedValues()[i2];
		LinkedHashMap<Integer, List<Integer>> linkedHashMap = publishItineraryActivity.hourMinuteMap;
		String[] strArr = null;
		if (linkedHashMap != null) {
			Intrinsics.checkNotNullExpressionValue(str, "key");
			List<Integer> list = linkedHashMap.get(Integer.parseInt(str));
			if (list != null) {
				// The strings keep the list's order, so the third picker shows the values as the
				// map stores them.
				ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
				for (Number number : list) {
					String valueOf = String.valueOf(number.intValue());
					arrayList.add(valueOf);
				}
				strArr = (String[]) arrayList.toArray(new String[0]);
			}
		}
		publishItineraryActivity.bindPickerValues(targetPicker, strArr);
	}

	public DayValueChangeListener(NumberPicker numberPicker, PublishItineraryActivity publishItineraryActivity, NumberPicker numberPicker2) {
		this.sourcePicker = numberPicker;
		this.activity = publishItineraryActivity;
		this.targetPicker = numberPicker2;
	}
}
