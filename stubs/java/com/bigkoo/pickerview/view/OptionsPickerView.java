/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any
 * registry here): up to three linked wheels options1..options3 (the second list is indexed by the
 * first choice, the third by the first two); confirming hands the three positions to
 * OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.payment.www.R;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final WheelView wheel1, wheel2, wheel3;
    private List<?> items1, items2, items3;

    public OptionsPickerView(PickerOptions options) {
        super(options, new int[]{R.id.options1, R.id.options2, R.id.options3});
        wheel1 = findWheel(R.id.options1);
        wheel2 = findWheel(R.id.options2);
        wheel3 = findWheel(R.id.options3);
        if (wheel1 != null) {
            wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    link(wheel2, items2, index);
                    link(wheel3, sub(items3, index), current(wheel2));
                }
            });
        }
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    link(wheel3, sub(items3, current(wheel1)), index);
                }
            });
        }
    }

    /** options2 / options3 may be null (fewer wheels). */
    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        if (wheel1 != null) {
            wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
            wheel1.setCurrentItem(0);
        }
        if (wheel2 != null) wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        if (wheel3 != null) wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        link(wheel2, items2, 0);
        link(wheel3, sub(items3, 0), 0);
    }

    private static int current(WheelView wheel) {
        return wheel == null ? 0 : wheel.getCurrentItem();
    }

    private static List<?> sub(List<?> lists, int index) {
        return lists != null && index < lists.size() ? (List<?>) lists.get(index) : null;
    }

    /** Shows on a lower wheel the list picked by the index of the wheel above. */
    private static void link(WheelView wheel, List<?> lists, int index) {
        if (wheel == null) return;
        wheel.setAdapter(new ArrayWheelAdapter<>(sub(lists, index)));
        wheel.setCurrentItem(0);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(current(wheel1), current(wheel2), current(wheel3), v);
        }
    }
}
