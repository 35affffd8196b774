/*
 * Picker model for one province; it holds its cities, and each city has a name and a list of area
 * names.
 */
package com.payment.www.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/** A province of assets/province.json: [{"name", "city": [{"name", "area": [..]}]}]. */
public class AddressDataBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
