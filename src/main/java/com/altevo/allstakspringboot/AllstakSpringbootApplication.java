/*
 * Boots the Spring application context, then fetches the AllStakClient bean; getBean throws when
 * no such bean exists, as when allstak.api-key is unset and the auto-configuration skips it.
 */
package com.altevo.allstakspringboot;

import com.altevo.allstakspringboot.Service.AllStakClient;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication
public class AllstakSpringbootApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(AllstakSpringbootApplication.class, args);

        context.getBean(AllStakClient.class);
    }

}
