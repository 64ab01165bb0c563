// Stand-in for the bubble picker library: told when a bubble is tapped on and off.
package com.kienht.bubblepicker;

import com.kienht.bubblepicker.model.PickerItem;

public interface BubblePickerListener {

    void onBubbleSelected(PickerItem item);

    void onBubbleDeselected(PickerItem item);
}
