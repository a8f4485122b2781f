/*
 * Keeps the date title and the drop-down month calendar in step for a details screen. year, month
 * and day hold the picked day, while shownYear and shownMonth hold the month being browsed. toggle
 * copies the picked month into the browsed month when it opens. The constructor and each calendar
 * tap end in showDay, which updates the title and calls the listener.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.CalendarDayClickData;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.OnCalendarDayClick;

/**
 * The date title and month calendar of a details screen. The calendar browses months from January
 * 2012 to the current month; picking a day shows it and tells the listener.
 */
public class DayPickerHelper {
    private static final int MIN_YEAR = 2012;
    private final Context context;
    private final TextView dayTitle;
    private final ImageView monthImg;
    private final View popupLayout;
    private final View popup;
    private final View chatLayout;
    private final ImageView calendarRight;
    private final TextView calendarTitle;
    private final HistoryCalendar calendar;
    private final OnDayListener listener;
    /**
     * Month names indexed 0 to 11, so month - 1 is used as the index.
     */
    private final String[] months;
    /**
     * Fixed when the helper is made; they cap browsing and hide the next-month arrow.
     */
    private final int todayYear, todayMonth;
    private int year, month, day;
    /**
     * The month the open calendar is showing. It can differ from the picked month while the user
     * browses.
     */
    private int shownYear, shownMonth;
    private boolean open;

    public interface OnDayListener {
        void onDay(int year, int month, int day);
    }

    public DayPickerHelper(Context context, TextView dayTitle, ImageView monthImg, View popupLayout, View popup,
                           View chatLayout, ImageView calendarRight, TextView calendarTitle, HistoryCalendar calendar,
                           OnDayListener listener) {
        this.context = context;
        this.dayTitle = dayTitle;
        this.monthImg = monthImg;
        this.popupLayout = popupLayout;
        this.popup = popup;
        this.chatLayout = chatLayout;
        this.calendarRight = calendarRight;
        this.calendarTitle = calendarTitle;
        this.calendar = calendar;
        this.listener = listener;
        months = context.getResources().getStringArray(R.array.months_items);
        DateUtil today = new DateUtil();
        todayYear = year = today.getYear();
        todayMonth = month = today.getMonth();
        day = today.getDay();
        // A tap sets the picked day. It closes the calendar, because taps arrive only while it is
        // open, then shows the day.
        calendar.setOnCalendarDayClick(new OnCalendarDayClick() {
            @Override
            public void onDayClick(CalendarDayClickData data) {
                year = data.getYear();
                month = data.getMonth();
                day = data.getDay();
                toggle();
                showDay();
            }
        });
        // The listener is called here with today, during construction, so it must be ready before
        // this helper is created.
        showDay();
    }

    private void showDay() {
        // Days 1, 2 and 3 take their own strings. Any other day is the number followed by
        // mon_unit; for example, 21 becomes "21" plus that unit.
        String suffix = day == 1 ? context.getString(R.string.mon_1) : day == 2 ? context.getString(R.string.mon_2)
                : day == 3 ? context.getString(R.string.mon_3) : day + context.getString(R.string.mon_unit);
        dayTitle.setText(suffix + " " + months[month - 1] + " " + year);
        listener.onDay(year, month, day);
    }

    /** The calendar's own buttons: the month title, previous and next month. */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.month_layout:
                toggle();
                break;
            case R.id.calendar_left:
                moveMonth(-1);
                break;
            case R.id.calendar_right:
                moveMonth(1);
                // Clicks from any other view are ignored.
                break;
        }
    }

    /** Opens the calendar on the shown day's month, or closes it. */
    private void toggle() {
        open = !open;
        monthImg.setImageResource(open ? R.mipmap.sport_calendar_up : R.mipmap.sport_calendar);
        if (open) {
            shownYear = year;
            shownMonth = month;
            showMonth();
            popupLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.GONE);
            popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.show_canlendar));
        } else {
            popupLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidden_canlendar));
        }
    }

    /** Moves the calendar by delta months within January 2012 and the current month. */
    private void moveMonth(int delta) {
        // Counts months from year 0 so one clamp covers year changes; for example, December 2012
        // plus 1 is 2012*12 + 11 + 1, giving January 2013.
        int index = shownYear * 12 + shownMonth - 1 + delta;
        // The lower bound 2012*12 is January 2012; the upper bound is the current month.
        index = Math.max(MIN_YEAR * 12, Math.min(todayYear * 12 + todayMonth - 1, index));
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        showMonth();
    }

    private void showMonth() {
        calendarTitle.setText(months[shownMonth - 1] + " " + shownYear);
        // The next-month arrow is hidden only on the current month, matching the clamp in
        // moveMonth.
        calendarRight.setVisibility(shownYear == todayYear && shownMonth == todayMonth ? View.INVISIBLE : View.VISIBLE);
        // Passing 0 for any month other than the picked one means no day is circled, since the
        // calendar never draws a day 0.
        calendar.update(shownYear, shownMonth, shownYear == year && shownMonth == month ? day : 0);
    }
}
