package com.altevo.allstakspringboot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.altevo.allstakspringboot.Config.AllStakProperties;
import com.altevo.allstakspringboot.Service.AllStakClient;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringApplicationRunListener;
import org.springframework.context.ConfigurableApplicationContext;

class AllstakSpringbootApplicationTests {

    private final AtomicReference<ConfigurableApplicationContext> context = new AtomicReference<>();

    /** Runs main as a user does and keeps hold of the context that it builds. */
    private void runMain(String... args) {
        SpringApplication.withHook(application -> new SpringApplicationRunListener() {
            @Override
            public void contextPrepared(ConfigurableApplicationContext prepared) {
                context.set(prepared);
            }
        }, () -> AllstakSpringbootApplication.main(args));
    }

    @Test
    void startsWithTheClientAndItsSettingsBound() {
        runMain("--server.port=0", "--allstak.api-key=start-key", "--allstak.environment=staging", "--allstak.release=1.2.3");
        try (ConfigurableApplicationContext started = context.get()) {
            assertNotNull(started.getBean(AllStakClient.class));
            AllStakProperties properties = started.getBean(AllStakProperties.class);
            assertEquals("start-key", properties.getApiKey());
            assertEquals("staging", properties.getEnvironment());
            assertEquals("1.2.3", properties.getRelease());
        }
    }

    @Test
    void withoutApiKeyMainThrowsNoSuchBeanDefinition() {
        try {
            assertThrows(NoSuchBeanDefinitionException.class, () -> runMain("--server.port=0"));
        } finally {
            context.get().close();
        }
    }
}
