package com.elvoro.Nuvico.playback;

import java.util.Calendar;

/**
 * Search settings of the playback time bar.
 */
public class TimeBarShowInfo {
	/* 默认的搜索日期 */
	private static Calendar mDefaultSearchCalendar;

	/**
	 * Sets the default search day to today.
	 */
	public static void setDefaultSearchCalendar() {
		mDefaultSearchCalendar = Calendar.getInstance();
	}
}
