/*
 * Broad error kinds; ErrorMapper gives UNKNOWN_ERROR to unlisted exception names.
 */
package com.altevo.allstakspringboot.Enum;

public enum ErrorCategory {
    APPLICATION_ERROR,
    NETWORK_ERROR,
    DATABASE_ERROR,
    SECURITY_ERROR,
    PERFORMANCE_ERROR,
    UNKNOWN_ERROR
}
