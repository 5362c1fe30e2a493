package com.altevo.allstakspringboot.Helpers;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that gather the pieces of an error report.
 */
public class AllStackHelper {

    // Method to hash the local host's IP address using SHA-256
    public static String hashIP() {
        try {
            InetAddress inetAddress = InetAddress.getLocalHost();
            String ip = inetAddress.getHostAddress();

            // Create SHA-256 hash
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(ip.getBytes());

            // Convert the byte array into a hex string
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff maps the signed byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(0xff & b);
                // Pads single digits so every byte takes two characters, giving 64 hex characters
                // for SHA-256.
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // Returns an empty string rather than throwing when the host or algorithm cannot be
            // resolved.
            e.printStackTrace();
            return "";
        }
    }

    // Method to get the fraction of currently allocated memory that is in use
    public static double getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long totalMemory = runtime.totalMemory(); // Total memory currently available
        long freeMemory = runtime.freeMemory();   // Free memory currently available

        // This is a fraction from 0 to 1, not a percent, of the heap currently reserved. With 256
        // MB total and 64 MB free it gives 0.75.
        return (double) (totalMemory - freeMemory) / totalMemory;
    }

    // Method to format the stack trace as a Map
    public static Map<String, Object> formatStackTrace(Exception e) {
        Map<String, Object> stackTraceMap = new LinkedHashMap<>(); // Preserve insertion order

        StackTraceElement[] elements = e.getStackTrace();
        int frameIndex = 0;

        for (StackTraceElement element : elements) {
            Map<String, Object> frame = new LinkedHashMap<>();
            // The file name is null and the line number negative when the frame carries no such
            // information.
            frame.put("file", element.getFileName()); // File name
            frame.put("line", element.getLineNumber()); // Line number
            frame.put("function", element.getMethodName()); // Method name
            frame.put("class", element.getClassName()); // Class name

            // frame_0 is the throw site and higher indexes are outer callers. An empty trace
            // yields an empty map.
            stackTraceMap.put("frame_" + frameIndex++, frame); // Add each stack frame
        }

        return stackTraceMap;
    }

    // Method to read a snippet of the code context (contextSize lines before and after the error line)
    public static Map<Integer, String> getCodeContextLines(String filePath, int errorLine, int contextSize) {
        Map<Integer, String> codeContext = new LinkedHashMap<>(); // Use LinkedHashMap to maintain the order

        // Ensure the file is readable
        if (!Files.isReadable(Paths.get(filePath))) {
            return codeContext; // Return empty if file not found or not readable
        }

        try {
            List<String> lines = Files.readAllLines(Paths.get(filePath));

            if (lines.isEmpty()) {
                return codeContext; // Empty file, return empty map
            }

            int totalLines = lines.size();

            // Validate errorLine is within range
            if (errorLine <= 0 || errorLine > totalLines) {
                return codeContext; // Invalid error line, return empty map
            }

            // Determine the range of lines to extract (0-based indices)
            int startLine = Math.max(errorLine - contextSize - 1, 0); // contextSize lines before error line
            // With errorLine 10, contextSize 5 and 12 lines, the indexes run 4..11, so the keys
            // are lines 5..12.
            int endLine = Math.min(errorLine + contextSize - 1, totalLines - 1); // contextSize lines after error line

            // Extract the lines into the context map, keyed by 1-based line number
            for (int i = startLine; i <= endLine; i++) {
                codeContext.put(i + 1, lines.get(i));
            }

        } catch (IOException e) {
            e.printStackTrace(); // Handle file reading error
        }

        return codeContext; // Return the map with all relevant lines (or empty map if none)
    }

    // Method to create contexts for runtime and system information
    public static Map<String, Object> createContexts() {
        Map<String, Object> contexts = new HashMap<>();

        // Runtime Context
        Map<String, String> runtime = new HashMap<>();
        runtime.put("name", "Java");
        // System property values are null when the property is absent.
        runtime.put("version", System.getProperty("java.version"));

        // System Context
        Map<String, String> system = new HashMap<>();
        system.put("os", System.getProperty("os.name"));
        system.put("uname", System.getProperty("os.arch") + " " + System.getProperty("os.version"));

        // Process Info Context
        Map<String, Object> process = new HashMap<>();
        // PID of this JVM, stored as a long.
        process.put("pid", ProcessHandle.current().pid());

        // Add all the contexts to the main contexts map
        contexts.put("runtime", runtime);
        contexts.put("system", system);
        contexts.put("process", process);

        return contexts;
    }
}
