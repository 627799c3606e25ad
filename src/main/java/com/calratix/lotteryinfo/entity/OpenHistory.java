/*
 * One draw in a history list read from JSON: its issue text, the link of its detail page, and its
 * numbers as lists of strings, for example one group of six items and one group of one.
 */
package com.calratix.lotteryinfo.entity;

import java.util.List;

public class OpenHistory {

    private String issueText;
    private String detailUrl;
    private List<DigitReusltsBean> digitReuslts;

    public String getIssueText() {
        return issueText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<DigitReusltsBean> getDigitReuslts() {
        return digitReuslts;
    }

    public static class DigitReusltsBean {

        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
