package com.altevo.allstakspringboot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altevo.allstakspringboot.Enum.ErrorCategory;
import com.altevo.allstakspringboot.Enum.ErrorCause;
import com.altevo.allstakspringboot.Enum.ErrorLevel;
import com.altevo.allstakspringboot.Enum.ErrorSeverity;
import com.altevo.allstakspringboot.Helpers.AllStackHelper;
import com.altevo.allstakspringboot.Helpers.ErrorMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpersTests {

    @Test
    void errorMapperClassifiesListedNamesAndDefaultsTheRest() {
        assertEquals(ErrorLevel.ERROR, ErrorMapper.getErrorLevel("ArrayIndexOutOfBoundsException"));
        assertEquals(ErrorCategory.DATABASE_ERROR, ErrorMapper.getErrorCategory("SQLException"));
        assertEquals(ErrorCause.USER, ErrorMapper.getErrorCause("IllegalArgumentException"));
        assertEquals(ErrorSeverity.HIGH, ErrorMapper.getErrorSeverity("AccessControlException"));

        assertEquals(ErrorLevel.INFO, ErrorMapper.getErrorLevel("IllegalStateException"));
        assertEquals(ErrorCategory.UNKNOWN_ERROR, ErrorMapper.getErrorCategory("IllegalStateException"));
        assertEquals(ErrorCause.SYSTEM, ErrorMapper.getErrorCause("IllegalStateException"));
        assertEquals(ErrorSeverity.LOW, ErrorMapper.getErrorSeverity("IllegalStateException"));
    }

    @Test
    void codeContextIsClippedToTheFileAndEmptyWhenOutOfReach(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("Twelve.java");
        Files.write(file, IntStream.rangeClosed(1, 12).mapToObj(i -> "line " + i).toList());
        String path = file.toString();

        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), List.copyOf(AllStackHelper.getCodeContextLines(path, 3, 5).keySet()));
        assertEquals("line 3", AllStackHelper.getCodeContextLines(path, 3, 5).get(3));
        assertEquals(List.of(5, 6, 7, 8, 9, 10, 11, 12), List.copyOf(AllStackHelper.getCodeContextLines(path, 10, 5).keySet()));

        assertTrue(AllStackHelper.getCodeContextLines(dir.resolve("Missing.java").toString(), 3, 5).isEmpty());
        assertTrue(AllStackHelper.getCodeContextLines(path, 0, 5).isEmpty());
        assertTrue(AllStackHelper.getCodeContextLines(path, 13, 5).isEmpty());
    }
}
