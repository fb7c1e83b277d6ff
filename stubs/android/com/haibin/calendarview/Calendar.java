/*
 * Stand-in for com.haibin:calendarview (served only by JitPack, not by the registry): one day of the
 * calendar, with only the members the app's calendar widget calls.
 */
package com.haibin.calendarview;

public final class Calendar {
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    private int schemeColor;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    /** Day of the week, 0 (Sunday) to 6. */
    public int getWeek() { return week; }
    void setWeek(int week) { this.week = week; }
    public boolean isCurrentMonth() { return currentMonth; }
    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    void setScheme(String scheme) { this.scheme = scheme; }

    /** Whether the day carries a mark (set through CalendarView.setSchemeDate). */
    public boolean hasScheme() { return scheme != null; }

    boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
