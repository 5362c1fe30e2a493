package com.altevo.allstakspringboot.Service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AllStakService {

    private final AllStakClient client;

    @Autowired
    public AllStakService(AllStakClient client) {
        this.client = client;
    }

    /**
     * Runs on the taskExecutor pool, so the caller does not wait for the HTTP post. Exceptions
     * thrown there never reach the caller.
     */
    @Async
    public void captureException(Exception e) {
        if (client != null) {
            client.captureException(e);
        }
    }
}
