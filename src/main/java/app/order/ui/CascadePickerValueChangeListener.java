/*
 * Rebuilds the second and third pickers whenever the first picker's value changes. The text of the
 * chosen entry selects a map from the activity's dateSlotMap, and that map is stored in
 * hourMinuteMap, where DayValueChangeListener later reads it. The map's keys fill the second
 * picker, and the list stored under the first of those keys fills the third picker.
 */
package app.order.ui;

import android.widget.NumberPicker;

import com.garreto.driver.order.ui.PublishItineraryActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CascadePickerValueChangeListener implements NumberPicker.OnValueChangeListener {
	public final NumberPicker firstPicker;
	public final PublishItineraryActivity activity;
	public final NumberPicker secondPicker;
	public final NumberPicker thirdPicker;

	@Override
	public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
		NumberPicker firstPicker = this.firstPicker;
		PublishItineraryActivity publishItineraryActivity = this.activity;
		NumberPicker secondPicker = this.secondPicker;
		NumberPicker thirdPicker = this.thirdPicker;
		PublishItineraryActivity.Companion companion = PublishItineraryActivity.Companion;
		Intrinsics.checkNotNullParameter(firstPicker, "$numberPicker1");
		Intrinsics.checkNotNullParameter(publishItineraryActivity, "this$0");
		Intrinsics.checkNotNullParameter(secondPicker, "$numberPicker2");
		Intrinsics.checkNotNullParameter(thirdPicker, "$numberPicker3");
		// i2 is the new value and is used directly as an index into the displayed values, so the
		// picker's minimum has to be 0.
		String str = firstPicker.getDisplayedValues()[i2];
		LinkedHashMap<Integer, List<Integer>> linkedHashMap = publishItineraryActivity.dateSlotMap.get(str);
		publishItineraryActivity.hourMinuteMap = linkedHashMap;
		String[] strArr = null;
		String[] secondValues = null;
		if (linkedHashMap != null) {
			Set<Integer> keySet = linkedHashMap.keySet();
			if (keySet != null) {
				// Keys become strings in insertion order, which LinkedHashMap preserves, so the
				// second picker lists them in the order the map was built. A missing entry leaves
				// the array null.
				ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(keySet, 10));
				for (Integer key : keySet) {
					String valueOf = String.valueOf(key.intValue());
					arrayList.add(valueOf);
				}
				secondValues = (String[]) arrayList.toArray(new String[0]);
			}
		}
		publishItineraryActivity.bindPickerValues(secondPicker, secondValues);
		// Reads index 0 of the values just bound, not the second picker's current value, so the
		// third picker follows the first key of the new list. Example: {9: [0, 30], 10: [15]}
		// gives the second picker "9" and "10" and the third picker "0" and "30".
		String str2 = secondPicker.getDisplayedValues()[0];
		LinkedHashMap<Integer, List<Integer>> linkedHashMap2 = publishItineraryActivity.hourMinuteMap;
		if (linkedHashMap2 != null) {
			Intrinsics.checkNotNullExpressionValue(str2, "key1");
			// The text came from String.valueOf on an Integer key, so parsing it gives back that
			// same key.
			List<Integer> list = linkedHashMap2.get(Integer.parseInt(str2));
			if (list != null) {
				ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
				for (Number number : list) {
					String valueOf2 = String.valueOf(number.intValue());
					arrayList.add(valueOf2);
				}
				strArr = (String[]) arrayList.toArray(new String[0]);
			}
		}
		publishItineraryActivity.bindPickerValues(thirdPicker, strArr);
	}

	public CascadePickerValueChangeListener(NumberPicker numberPicker, PublishItineraryActivity publishItineraryActivity, NumberPicker numberPicker2, NumberPicker numberPicker3) {
		this.firstPicker = numberPicker;
		this.activity = publishItineraryActivity;
		this.secondPicker = numberPicker2;
		this.thirdPicker = numberPicker3;
	}
}
