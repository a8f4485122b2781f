package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * The goals just set: steps, and the target weight in the unit the profile shows.
 */
public class EventBusMyMsg {
    private final String steps;
    private final String weight;

    public EventBusMyMsg(String steps, String weight) {
        this.steps = steps;
        this.weight = weight;
    }

    public String getSteps() {
        return steps;
    }

    public String getWeight() {
        return weight;
    }
}
