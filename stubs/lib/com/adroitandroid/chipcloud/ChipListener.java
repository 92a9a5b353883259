// Stand-in for ChipCloud's ChipListener (com.adroitandroid:chipcloud), which no registry serves.
// Told the index of a chip of a ChipCloud when it gets selected or deselected.
package com.adroitandroid.chipcloud;

public interface ChipListener {

    void chipSelected(int index);

    void chipDeselected(int index);
}
