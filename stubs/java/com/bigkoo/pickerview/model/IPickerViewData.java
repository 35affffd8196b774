/*
 * Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview, not served by any
 * registry here): an item that gives the text a picker wheel shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
