package com.altevo.allstakspringboot.Service;

import com.altevo.allstakspringboot.AllStak;
import com.altevo.allstakspringboot.Config.AllStakProperties;
import com.altevo.allstakspringboot.Helpers.AllStackHelper;
import com.altevo.allstakspringboot.Helpers.ErrorMapper;

import jakarta.annotation.PostConstruct;

import java.nio.file.Paths;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Builds an error report from an exception and posts it as JSON to the remote API.
 */
public final class AllStakClient {

    private static final Logger log = LoggerFactory.getLogger(AllStakClient.class);
    private final AllStakProperties properties;
    private final RestTemplate restTemplate;

    public AllStakClient(AllStakProperties properties) {
        this.properties = properties;
        this.restTemplate = new RestTemplate();
    }

    @PostConstruct
    public void initialize() {
        // Makes this instance the one that the static AllStak.captureException forwards to.
        AllStak.setClient(this);
    }


    /**
     * Runs on the caller's thread unless it is reached through AllStakService. Failures from the
     * HTTP post propagate to the caller.
     */
    public void captureException(Exception e) {

//        Header(API_Key) Check
        if (properties.getApiKey() == null) {
            // The report is dropped, not queued, while no key is set.
            System.out.println("API Key is not set. Please set the API key before capturing exceptions.");
            return;
        }

        // Process exception data
        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> additionalData = new HashMap<>();

        // Details of the top stack frame
        StackTraceElement[] frames = e.getStackTrace();
        // Frame 0 is the throw site. An exception without frames (a JVM fast throw, or one made
        // without a writable trace) has none: file and trace are then null and the line -1.
        StackTraceElement topFrame = frames.length > 0 ? frames[0] : null;
        String fileName = topFrame != null ? topFrame.getFileName() : null;
        int lineNumber = topFrame != null ? topFrame.getLineNumber() : -1;

        // Get the project directory and class name
        String projectDir = System.getProperty("user.dir");
        // com.example.Foo resolves to user.dir/src/main/java/com/example/Foo.java. When that file
        // is not readable, or there is no top frame, codeContext is an empty map.
        String className = topFrame != null ? topFrame.getClassName() : e.getClass().getName();

        // Construct the full file path
        String filePath = Paths.get(projectDir, "src/main/java", className.replace('.', '/') + ".java").toString();

        additionalData.put("file", fileName);
        additionalData.put("line", lineNumber);
        additionalData.put("trace", topFrame != null ? topFrame.toString() : null);
        additionalData.put("hostname", "localhost");
        // Includes five lines on each side of the failing line, clipped to the file's bounds.
        additionalData.put("codeContext", AllStackHelper.getCodeContextLines(filePath, lineNumber, 5));

        payload.put("errorMessage", e.getMessage());
        // ErrorMapper is keyed by the simple name, so all four classifications below use it.
        payload.put("errorType", e.getClass().getSimpleName());
        payload.put("errorLevel", ErrorMapper.getErrorLevel(e.getClass().getSimpleName()));
        payload.put("errorCategory", ErrorMapper.getErrorCategory(e.getClass().getSimpleName()));
        payload.put("errorCause", ErrorMapper.getErrorCause(e.getClass().getSimpleName()));
        payload.put("errorSeverity", ErrorMapper.getErrorSeverity(e.getClass().getSimpleName()));
        payload.put("environment", properties.getEnvironment());
        // ISO-8601 text in UTC, from Instant.toString.
        payload.put("timestamp", Instant.now().toString());
        payload.put("stackTrace", AllStackHelper.formatStackTrace(e));
        payload.put("additionalData", additionalData);
        payload.put("memoryUsage", AllStackHelper.getMemoryUsage());
        payload.put("release", properties.getRelease());
        payload.put("contexts", AllStackHelper.createContexts());
        // This is a hash of this host's address, not the remote caller's. It is empty if hashing
        // failed.
        payload.put("ip", AllStackHelper.hashIP());

        sendErrorRequest(payload);
    }

    private void sendErrorRequest(Map<String, Object> payload) {

        String url = properties.getApiUrl() + "/exception";

        RestTemplate restTemplate = new RestTemplate();

        // Create the headers and set the Content-Type to application/json
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-api-key", properties.getApiKey());     // Set x-api-key header for authentication

        // Create the HttpEntity with the payload and headers
        HttpEntity<Map<String, Object>> requestEntity = new HttpEntity<>(payload, headers);

        // Send the POST request
        restTemplate.postForEntity(url, requestEntity, String.class);
    }

    private void sendRequest(Map<String, Object> payload) {

        // Posts to the transactions endpoint with the same headers as sendErrorRequest.
        String url = properties.getApiUrl() + "/http-request-transactions";

        RestTemplate restTemplate = new RestTemplate();

        // Create the headers and set the Content-Type to application/json
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-api-key", properties.getApiKey());     // Set x-api-key header for authentication

        // Create the HttpEntity with the payload and headers
        HttpEntity<Map<String, Object>> requestEntity = new HttpEntity<>(payload, headers);

        // Send the POST request
        restTemplate.postForEntity(url, requestEntity, String.class);
    }



}
