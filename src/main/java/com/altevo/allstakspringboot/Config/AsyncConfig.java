/*
 * Turns on @Async handling and supplies the pool, found by its bean name taskExecutor: five fixed
 * threads, with extra tasks queued until one frees.
 */
package com.altevo.allstakspringboot.Config;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@EnableAsync
public class AsyncConfig {

    @Bean
    public Executor taskExecutor() {
        return Executors.newFixedThreadPool(5);
    }

}
