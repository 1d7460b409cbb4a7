package com.hp.monitor.task;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The views a {@link Waiter}'s loader hands to the event thread.
 */
class NodeComboListener extends ConcurrentLinkedQueue<Object> {
    static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
