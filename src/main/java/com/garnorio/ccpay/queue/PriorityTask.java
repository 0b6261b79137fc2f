/*
 * Orders tasks so a higher getPriority comes first. For priorities 8 and 5, comparePriority
 * returns -1, which places 8 ahead in an ascending sort.
 */
package com.garnorio.ccpay.queue;

public abstract class PriorityTask implements Comparable {
    public abstract boolean execute();

    public int comparePriority(PriorityTask another) {
        if (getPriority() < another.getPriority()) {
            return 1;
        }
        if (getPriority() > another.getPriority()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        return comparePriority((PriorityTask) another);
    }

    public abstract int getPriority();
}
