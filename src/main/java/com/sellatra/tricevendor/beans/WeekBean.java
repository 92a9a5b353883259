/*
 * Pairs an int weekId with a weekName String; until set, weekId is 0 and weekName is null.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class WeekBean implements Serializable{
	private int weekId;
	private String weekName;
	public int getWeekId() {
		return weekId;
	}
	public String getWeekName() {
		return weekName;
	}
	public void setWeekId(int weekId) {
		this.weekId = weekId;
	}
	public void setWeekName(String weekName) {
		this.weekName = weekName;
	}
}
