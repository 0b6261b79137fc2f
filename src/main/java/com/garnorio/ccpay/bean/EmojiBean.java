package com.garnorio.ccpay.bean;

/**
 * An emoji: its name (which picks its picture) and the text a pick inserts ("del" deletes).
 */
public class EmojiBean {
    public String name;
    public String text;

    public EmojiBean(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
