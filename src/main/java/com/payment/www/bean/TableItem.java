/*
 * A read-only bank entry: its name, an icon path and a list of level strings.
 */
package com.payment.www.bean;

import java.util.List;

public class TableItem {
    private String bank_name;
    private String icon_path;
    private List<String> level;

    public String getBank_name() {
        return bank_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public List<String> getLevel() {
        return level;
    }
}
