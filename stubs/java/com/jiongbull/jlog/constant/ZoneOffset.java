// Stand-in for the JLog library: the time zone of the times written to the log file.
package com.jiongbull.jlog.constant;

public enum ZoneOffset {
    /**
     * JLog defines many other offsets.
     */
    P0800("+08:00");

    private final String offset;

    ZoneOffset(String offset) {
        this.offset = offset;
    }

    /** 例如 "+08:00" */
    public String getValue() {
        return offset;
    }
}
