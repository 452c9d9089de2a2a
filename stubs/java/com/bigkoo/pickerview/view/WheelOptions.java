// Stand-in for bigkoo pickerview (Android-PickerView), which no registry serves:
// com.bigkoo.pickerview.view.WheelOptions<T>, used by the app's ui/views/OptionsPickerView. Its members
// are what that caller calls: the settings it passes
// (item text size, labels, x offsets, cyclic flags, typeface, visible count, divider type, line spacing,
// divider color, outer text color, centre label), setPicker for the three lists, and the current items
// it reads back ("optionsCurrentItems") and sets ("applySelectedOptions").
package com.bigkoo.pickerview.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * Three WheelViews side by side, added to the given LinearLayout with equal widths. A wheel with
 * a null or empty list is hidden and reports index 0. With linkage, picking an item on a wheel
 * puts the wheels to its right back to their first item.
 */
public class WheelOptions<T> {
    private final WheelView[] wheels = new WheelView[3];
    private final boolean linkage;

    /**
     * This creates its own three wheels and appends them to view, while the library looks up
     * wheels that already exist in the layout it is given.
     */
    public WheelOptions(LinearLayout view, boolean linkage) {
        this.linkage = linkage;
        for (int i = 0; i < wheels.length; i++) {
            final int wheel = i;
            wheels[i] = new WheelView(view.getContext());
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Linkage here only puts the wheels to the right back to item 0 and keeps
                    // their lists, while the library's linked picker swaps in the sublists that
                    // belong to the picked item.
                    if (WheelOptions.this.linkage) {
                        for (int j = wheel + 1; j < wheels.length; j++) {
                            wheels[j].setCurrentItem(0);
                        }
                    }
                }
            });
            view.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setItems(lists[i]);
            wheels[i].setVisibility(lists[i] == null || lists[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each index is clamped to its wheel's list.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    /**
     * Always three entries, one per wheel.
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    /** In sp. */
    public void setTextContentSize(int textSize) {
        for (WheelView wheel : wheels) {
            wheel.setTextSize(textSize);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        wheels[0].setLabel(label1);
        wheels[1].setLabel(label2);
        wheels[2].setLabel(label3);
    }

    public void setTextXOffset(int xOffset1, int xOffset2, int xOffset3) {
        wheels[0].setTextXOffset(xOffset1);
        wheels[1].setTextXOffset(xOffset2);
        wheels[2].setTextXOffset(xOffset3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setTypeface(Typeface typeface) {
        for (WheelView wheel : wheels) {
            wheel.setTypeface(typeface);
        }
    }

    public void setItemsVisible(int itemsVisibleCount) {
        for (WheelView wheel : wheels) {
            wheel.setItemsVisibleCount(itemsVisibleCount);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacing) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(lineSpacing);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.setCenterLabel(centerLabel);
        }
    }
}
