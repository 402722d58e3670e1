/*
 * Callback base for SlideDateTimePicker: subclasses must handle a set date, and cancel does
 * nothing unless it is overridden.
 */
package com.example.testjson.view;

import java.util.Date;

/**
 * SlideDateTimePicker 的回调：确定时 onDateTimeSet，取消时 onDateTimeCancel（可不实现）
 */
public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);

	public void onDateTimeCancel() {
	}
}
