/*
 * Mutable two-value holder; API results use first as the status code and second as the payload.
 */
package com.garnorio.ccpay.queue;

public class Pair<First, Second> {
    public First first;
    public Second second;

    public Pair() {
    }

    public Pair(First first, Second second) {
        this.first = first;
        this.second = second;
    }
}
