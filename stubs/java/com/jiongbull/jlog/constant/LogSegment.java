// Stand-in for the JLog library: how many hours one log file covers.
package com.jiongbull.jlog.constant;

public enum LogSegment {
    /**
     * JLog also has shorter segments.
     */
    TWENTY_FOUR_HOURS(24);

    private final int hours;

    LogSegment(int hours) {
        this.hours = hours;
    }

    /** 每个日志文件覆盖的小时数 */
    public int getValue() {
        return hours;
    }
}
