/*
 * Builds the AllStakClient bean from the bound AllStakProperties. The bean is made only when the
 * allstak.api-key property is present and not false, and no other AllStakClient bean is already
 * defined; otherwise no client exists.
 */
package com.altevo.allstakspringboot.Config;

import com.altevo.allstakspringboot.Service.AllStakClient;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(AllStakProperties.class)
public class AllStakAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(name = "allstak.api-key")
    public AllStakClient allStakClient(AllStakProperties properties) {
        return new AllStakClient(properties);
    }
}
