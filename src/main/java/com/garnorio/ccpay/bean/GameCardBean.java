package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game card (a pack of game items the player holds): its name and the items it gives.
 */
public class GameCardBean {
    public String name;
    public List<String> cardItems = new ArrayList<String>();

    public GameCardBean(String name, List<String> cardItems) {
        this.name = name;
        // Copies the items, so later changes to the passed list do not show here. The list must
        // not be null.
        this.cardItems.addAll(cardItems);
    }
}
