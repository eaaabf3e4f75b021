package com.google.android.gms.vision.text;

// Working replacement for Mobile Vision's TextBlock: one paragraph of read text.
public class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
