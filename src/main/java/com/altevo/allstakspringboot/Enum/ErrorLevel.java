/*
 * Levels declared from DEBUG up to FATAL; ErrorMapper's fallback is INFO.
 */
package com.altevo.allstakspringboot.Enum;

public enum ErrorLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    CRITICAL,
    FATAL
}
