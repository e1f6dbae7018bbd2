/*
 * Serializable holder for one endorse record: area, person, test time and type, contact numbers
 * and a sign count. It has only getters and setters, with no validation or defaults, so every
 * field starts as null or 0 and stores what it is given.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import java.io.Serializable;

/**
 * Serializable lets an instance be written into an Intent extra or a Bundle.
 */
public class MineEndorseBean implements Serializable {

    private String orderArea;
    /**
     * The field name is capitalised, while the accessors are getSignNum and setSignNum. The
     * setter's lowercase parameter differs from the field, so the plain assignment needs no this.
     */
    private int SignNum;
    private String testPerson;
    private String testTime;
    private String orderName;
    private String placeTel;
    private String testType;
    private String testSex;
    private String testCrad;
    private String testTel;

    public int getSignNum() {
        return SignNum;
    }

    public void setSignNum(int signNum) {
        SignNum = signNum;
    }

    public String getOrderArea() {
        return orderArea;
    }

    public void setOrderArea(String orderArea) {
        this.orderArea = orderArea;
    }

    public String getTestPerson() {
        return testPerson;
    }

    public void setTestPerson(String testPerson) {
        this.testPerson = testPerson;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getPlaceTel() {
        return placeTel;
    }

    public void setPlaceTel(String placeTel) {
        this.placeTel = placeTel;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTestSex() {
        return testSex;
    }

    public void setTestSex(String testSex) {
        this.testSex = testSex;
    }

    public String getTestCrad() {
        return testCrad;
    }

    public void setTestCrad(String testCrad) {
        this.testCrad = testCrad;
    }

    public String getTestTel() {
        return testTel;
    }

    public void setTestTel(String testTel) {
        this.testTel = testTel;
    }
}
