// Stand-in for codbking DatePicker: which date/time fields the picker dialog shows.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_YM, TYPE_HM
}
