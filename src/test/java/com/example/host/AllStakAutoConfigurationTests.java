package com.example.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altevo.allstakspringboot.Config.AllStakProperties;
import com.altevo.allstakspringboot.Service.AllStakClient;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/** An application outside com.altevo.allstakspringboot that gets the client by auto-configuration alone. */
class AllStakAutoConfigurationTests {

    @Configuration
    @EnableAutoConfiguration
    static class HostApplication {
    }

    @Configuration
    @EnableAutoConfiguration
    static class HostWithOwnClient {
        @Bean
        AllStakClient ownClient() {
            return new AllStakClient(new AllStakProperties());
        }
    }

    private static ConfigurableApplicationContext run(Class<?> application, String... properties) {
        return new SpringApplicationBuilder(application).web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void createsTheClientOnlyWithAKeyAndBacksOffForTheApplicationsOwn() {
        try (ConfigurableApplicationContext context = run(HostApplication.class, "allstak.api-key=host-key")) {
            assertEquals(1, context.getBeansOfType(AllStakClient.class).size());
        }
        try (ConfigurableApplicationContext context = run(HostWithOwnClient.class, "allstak.api-key=host-key")) {
            assertEquals(Set.of("ownClient"), context.getBeansOfType(AllStakClient.class).keySet());
        }
        try (ConfigurableApplicationContext context = run(HostApplication.class)) {
            assertTrue(context.getBeansOfType(AllStakClient.class).isEmpty());
        }
    }
}
