/*
 * Shrinks pager pages horizontally as they move away from the centre position.
 */
package co.evrato.mercury.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.evrato.mercury.tools.DeviceTools;

public class VotePagerTransformer implements ViewPager.PageTransformer {

    public static final float offsetPx = DeviceTools.dpToPx(20);

    @Override
    public void transformPage(View view, float position) {
        // The scale runs from 1.0 at position 0 to 0.95 at ±1, and position 0.5 gives 0.975. Pages
        // further out keep shrinking by about 0.05 per page.
        float scale = 0.95f + ((1 - Math.abs(position)) * 0.050000012f);
        view.setScaleX(scale);
    }
}
