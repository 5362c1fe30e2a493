/*
 * Hands exceptions to the client on the taskExecutor pool, so the caller does not wait for the
 * HTTP post.
 */
package com.altevo.allstakspringboot.Service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AllStakService {

    private final AllStakClient client;

    // The client is null when allstak.api-key is unset; captureException then does nothing.
    @Autowired
    public AllStakService(@Nullable AllStakClient client) {
        this.client = client;
    }

    /**
     * The async hop happens only for calls through the Spring proxy; a call from inside this class
     * runs synchronously.
     */
    @Async
    public void captureException(Exception e) {
        if (client != null) {
            client.captureException(e);
        }
    }
}
