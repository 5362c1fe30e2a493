/*
 * Enables binding of AllStakProperties as an injectable bean; it declares no beans itself.
 */
package com.altevo.allstakspringboot.Config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(AllStakProperties.class)
public class AllStakPropertiesConfig {
}
