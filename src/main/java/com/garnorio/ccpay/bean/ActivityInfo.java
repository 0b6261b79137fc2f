package com.garnorio.ccpay.bean;

/**
 * A platform notice as the activity dialog shows it: text or a banner image, and where its button
 * leads (the default page or a link).
 */
public class ActivityInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String link;
    /**
     * When true, the button leads to the default page rather than to link.
     */
    public boolean openDefaultPage;
    /**
     * Which pair of button labels the dialog shows.
     */
    public boolean primaryLabels;
}
