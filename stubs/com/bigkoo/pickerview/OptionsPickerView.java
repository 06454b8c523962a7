// Stand-in for Android-PickerView 2.x's OptionsPickerView (com.bigkoo.pickerview): up to three
// wheels of options; when linked, the second column's list depends on the first choice and the
// third's on the first two. Items are shown by toString(). 确定 reports the three indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillColumns(picker == wheels[0] ? 1 : 2);
            }
        };
        for (int i = 0; i < 3; i++) {
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(refill);
        }
    }

    /**
     * Columns 2 and 3 may be null. Their element types are free (ActionTimeDialog passes Strings
     * under ProvinceBean options).
     */
    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        this.linkage = linkage;
        setItems(wheels[0], options1);
        fillColumns(1);
    }

    /**
     * Reloads the columns from the given one (1 or 2) on, after the choice left of them changed.
     */
    private void fillColumns(int from) {
        int i1 = linkage ? wheels[0].getValue() : 0;
        if (from <= 1) {
            setItems(wheels[1], options2 == null ? null : options2.get(i1));
        }
        int i2 = linkage ? wheels[1].getValue() : 0;
        setItems(wheels[2], options3 == null ? null : options3.get(i1).get(i2));
    }

    private void setItems(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        int value = Math.min(wheel.getValue(), names.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        fillColumns(1);
        wheels[1].setValue(option2);
        fillColumns(2);
        wheels[2].setValue(option3);
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
