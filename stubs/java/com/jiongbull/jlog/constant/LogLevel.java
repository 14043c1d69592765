// Stand-in for the JLog library: the log levels.
package com.jiongbull.jlog.constant;

public enum LogLevel {
    ERROR, DEBUG, VERBOSE, INFO, WARN, WTF, JSON
}
