package com.garnorio.ccpay.bean;

/**
 * A picked photo (the name is the maker's): where it is (type 1: a content URI in imageUri,
 * otherwise the file filePath), the address the image loader shows, and whether it is ticked.
 */
public class PayData {
    public int type;
    public String imageUri;
    public String filePath;
    public String imagePath;
    public boolean selected;

    public PayData(String filePath) {
        this.filePath = filePath;
        this.imageUri = "file://" + filePath;
        this.imagePath = imageUri;
    }
}
