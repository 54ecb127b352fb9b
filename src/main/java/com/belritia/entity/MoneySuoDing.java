/*
 * Plain holder of five public String fields, read and written directly with no accessors or
 * checks.
 */
package com.belritia.entity;

public class MoneySuoDing {

    public String thumb;
    public String money;
    public String payment;
    public String time;
    public String tradeno;
}
