// Stand-in for the bubble picker library: hands the picker its items.
package com.kienht.bubblepicker.adapter;

import com.kienht.bubblepicker.model.PickerItem;

public interface BubblePickerAdapter {

    int getTotalCount();

    PickerItem getItem(int position);
}
