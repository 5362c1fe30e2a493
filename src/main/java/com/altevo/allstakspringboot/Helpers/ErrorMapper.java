/*
 * Classifies an exception by its simple class name, as AllStakClient passes it, into level,
 * category, cause and severity. Four lookup tables are filled once, in the static initializer,
 * which completes before any getter can read them. Each getter falls back to its own default for a
 * name missing from its table. The tables hold different key sets, so one name can hit some tables
 * and miss others.
 */
package com.altevo.allstakspringboot.Helpers;

import com.altevo.allstakspringboot.Enum.ErrorCategory;
import com.altevo.allstakspringboot.Enum.ErrorCause;
import com.altevo.allstakspringboot.Enum.ErrorLevel;
import com.altevo.allstakspringboot.Enum.ErrorSeverity;

import java.util.HashMap;
import java.util.Map;

public class ErrorMapper {

    /**
     * Only four names have a level. UnknownHostException, SQLException and AccessControlException
     * fall to the INFO default here, though the other three tables list them.
     */
    private static final Map<String, ErrorLevel> errorLevelMap = new HashMap<>();
    private static final Map<String, ErrorCategory> errorCategoryMap = new HashMap<>();
    /**
     * Every entry except IllegalArgumentException maps to SYSTEM, and so does the fallback, so
     * only that one name yields USER.
     */
    private static final Map<String, ErrorCause> errorCauseMap = new HashMap<>();
    private static final Map<String, ErrorSeverity> errorSeverityMap = new HashMap<>();

    static {
        // Populate errorLevelMap
        errorLevelMap.put("NullPointerException", ErrorLevel.CRITICAL);
        errorLevelMap.put("IllegalArgumentException", ErrorLevel.WARNING);
        errorLevelMap.put("ArrayIndexOutOfBoundsException", ErrorLevel.ERROR);
        errorLevelMap.put("OutOfMemoryError", ErrorLevel.FATAL);

        // Populate errorCategoryMap
        errorCategoryMap.put("NullPointerException", ErrorCategory.APPLICATION_ERROR);
        errorCategoryMap.put("IllegalArgumentException", ErrorCategory.APPLICATION_ERROR);
        errorCategoryMap.put("ArrayIndexOutOfBoundsException", ErrorCategory.APPLICATION_ERROR);
        errorCategoryMap.put("OutOfMemoryError", ErrorCategory.PERFORMANCE_ERROR);
        errorCategoryMap.put("UnknownHostException", ErrorCategory.NETWORK_ERROR);
        errorCategoryMap.put("SQLException", ErrorCategory.DATABASE_ERROR);
        errorCategoryMap.put("AccessControlException", ErrorCategory.SECURITY_ERROR);

        // Populate errorCauseMap
        errorCauseMap.put("NullPointerException", ErrorCause.SYSTEM);
        errorCauseMap.put("IllegalArgumentException", ErrorCause.USER);
        errorCauseMap.put("ArrayIndexOutOfBoundsException", ErrorCause.SYSTEM);
        errorCauseMap.put("OutOfMemoryError", ErrorCause.SYSTEM);
        errorCauseMap.put("UnknownHostException", ErrorCause.SYSTEM);
        errorCauseMap.put("SQLException", ErrorCause.SYSTEM);
        errorCauseMap.put("AccessControlException", ErrorCause.SYSTEM);

        // Populate errorSeverityMap
        errorSeverityMap.put("NullPointerException", ErrorSeverity.CRITICAL);
        errorSeverityMap.put("IllegalArgumentException", ErrorSeverity.MEDIUM);
        errorSeverityMap.put("ArrayIndexOutOfBoundsException", ErrorSeverity.HIGH);
        errorSeverityMap.put("OutOfMemoryError", ErrorSeverity.CRITICAL);
        errorSeverityMap.put("UnknownHostException", ErrorSeverity.MEDIUM);
        errorSeverityMap.put("SQLException", ErrorSeverity.HIGH);
        errorSeverityMap.put("AccessControlException", ErrorSeverity.HIGH);
    }

    /**
     * Matching is by exact simple name, not by type. A subclass such as FileNotFoundException has
     * no entry, and a same-named class from another package shares one. A null name also gets the
     * default. For example, "SQLException" gives level INFO but severity HIGH.
     */
    public static ErrorLevel getErrorLevel(String errorType) {
        return errorLevelMap.getOrDefault(errorType, ErrorLevel.INFO);
    }

    public static ErrorCategory getErrorCategory(String errorType) {
        return errorCategoryMap.getOrDefault(errorType, ErrorCategory.UNKNOWN_ERROR);
    }

    public static ErrorCause getErrorCause(String errorType) {
        return errorCauseMap.getOrDefault(errorType, ErrorCause.SYSTEM);
    }

    public static ErrorSeverity getErrorSeverity(String errorType) {
        return errorSeverityMap.getOrDefault(errorType, ErrorSeverity.LOW);
    }
}
