/*
 * Builds 32-character string ids from a millisecond timestamp, a fixed worker id and a six-digit
 * sequence counted within each millisecond. One shared instance serves all callers, and its
 * synchronized nextId serialises the timestamp and counter updates.
 */
package com.dorsanix.client.component.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class LidGenerator {


    private static LidGenerator instance;
    private final AtomicInteger sequence = new AtomicInteger(START_NUMBER);
    private final String workerId;
    private static final int START_NUMBER = 1;
    private Long lastTimestamp;


    private LidGenerator(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Only the first call's workerId is kept; later arguments are ignored.
     */
    public static synchronized LidGenerator instance(String workerId) {
        if (null == instance) {
            instance = new LidGenerator(workerId);
        }
        return instance;
    }


    private long timestamp() {
        Long timeStamp = System.currentTimeMillis();
        if (lastTimestamp == null) {
            //第一次获取
            lastTimestamp = timeStamp;
            return timeStamp;
        } else if (timeStamp > lastTimestamp) {
            lastTimestamp = timeStamp;
            sequence.getAndSet(START_NUMBER);
            return timeStamp;
        } else {
            // When the clock has not moved on, or has gone back, the last timestamp is reused and
            // the sequence keeps counting, so ids in that millisecond differ by sequence.
            return lastTimestamp;
        }
    }

    public synchronized String nextId() throws Exception {
        // timestamp() runs before the sequence is read, so a new millisecond resets the counter
        // first. 13 timestamp digits plus 6 sequence digits need a 13-character workerId, and a
        // sequence past 999999 adds a digit and fails the length check.
        String id = timestamp() + workerId + String.format("%06d", sequence.getAndAdd(1));

        if (id.length() == 32) {
            return id;
        }
        throw new RuntimeException("LidGenerator.nextId() generate failed:" + id);
    }

}
