/*
 * Callback that receives the CalendarDayClickData describing a clicked calendar day.
 */
package com.galnelor.zeroner_pro.moldel;

public interface OnCalendarDayClick {
    void onDayClick(CalendarDayClickData data);
}
