/*
 * Who caused an error; ErrorMapper uses SYSTEM for unlisted names.
 */
package com.altevo.allstakspringboot.Enum;

public enum ErrorCause {
    USER,
    SYSTEM
}
