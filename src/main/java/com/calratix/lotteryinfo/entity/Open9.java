/*
 * One draw read from JSON: its issue, numbers and time; with no setters, only reflection such as
 * Gson fills it.
 */
package com.calratix.lotteryinfo.entity;

public class Open9 {

    private String expect;
    private String opencode;
    private String opentime;

    public String getExpect() {
        return expect;
    }

    public String getOpencode() {
        return opencode;
    }

    public String getOpentime() {
        return opentime;
    }
}
