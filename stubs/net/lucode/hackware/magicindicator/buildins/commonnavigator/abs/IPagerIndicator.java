// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator): the mark
// drawn under the current tab, placed from the title container's children.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    void onPositionDataProvide(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset);
}
