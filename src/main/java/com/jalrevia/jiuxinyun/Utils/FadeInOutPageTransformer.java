/*
 * Fades ViewPager pages by their distance from the centre: fully opaque when centred, fully
 * transparent one page width away or more.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeInOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {

        //在翻页时, 所有view都会进此方法, 在此修改指定view的动画表现

            if (position < -1) {
                //定义切换翻页后透明度
                view.setAlpha(0);
            }   else if (position < 0) {
                //更新透明度
                view.setAlpha(1 + position);
            }  else if (position < 1) {
                // Right of centre the alpha falls linearly, e.g. position 0.25 gives 0.75; the
                // branch above mirrors it on the left.
                view.setAlpha(1 - position);
            } else {
                view.setAlpha(0);
            }
    }
}
