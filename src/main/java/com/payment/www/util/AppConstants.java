package com.payment.www.util;

/** Pages of the card application agreements (AppCardActivity), and keys of list responses (BaseNetwork). */
public class AppConstants {
    public static final String COUNT = "count";
    public static final String TIME = "time";
    public static final String ACTIVITY_RULE_AGREEMENT_UEL = "http://h5-test.example/#/pages/card/agreement?type=1";
    public static final String INFORMACTION_SAFETY_AGREEMENT_UEL = "http://h5-test.example/#/pages/card/agreement?type=2";
    public static final String LIANMINGKA = "http://h5-test.example/#/pages/card/agreement?type=3";
}
