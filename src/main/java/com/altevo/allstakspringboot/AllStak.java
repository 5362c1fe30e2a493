/*
 * Holds one process-wide client so static code can report exceptions; captureException does
 * nothing until setClient registers a client, which AllStakClient does itself once its bean is
 * initialized.
 */
package com.altevo.allstakspringboot;

import com.altevo.allstakspringboot.Service.AllStakClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllStak {
    private static final Logger log = LoggerFactory.getLogger(AllStak.class);
    private static volatile AllStakClient client;

    public static synchronized void setClient(AllStakClient newClient) {
        client = newClient;
    }

    public static void captureException(Exception e) {
        if (client != null) {
            client.captureException(e);
        }
    }
}
