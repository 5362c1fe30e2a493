/*
 * Severity ranks from CRITICAL down to LOW; ErrorMapper's fallback is LOW.
 */
package com.altevo.allstakspringboot.Enum;

public enum ErrorSeverity {
    CRITICAL,
    HIGH,
    MEDIUM,
    LOW
}
