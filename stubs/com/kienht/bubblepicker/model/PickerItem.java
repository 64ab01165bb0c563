// Stand-in for the bubble picker library: one bubble's title and colours.
package com.kienht.bubblepicker.model;

/**
 * Has no icon or gradient, which the library's item carries.
 */
public class PickerItem {
    private String title;
    private int color;
    private int textColor;
    // In pixels.
    private float textSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
