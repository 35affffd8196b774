package com.payment.www.bean;

/**
 * Declares no fields or methods, so its instances carry no data.
 */
public class PosFunBean {

}
