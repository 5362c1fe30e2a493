package com.altevo.allstakspringboot.Config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The allstak.* settings: allstak.api-key, allstak.environment, allstak.release and allstak.api-url.
 */
@ConfigurationProperties(prefix = "allstak")
public class AllStakProperties {

    private String apiKey;
    private String environment;
    private String release;
    private String apiUrl = "https://api.allstak.io/api/client";

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
