// Stand-in for MagicIndicator (not served by any registry here):
// net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
