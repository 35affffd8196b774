/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind, not served by any
 * registry here): told when a WheelView settles on another item.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
