package com.calratix.lotteryinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// A GridView for use inside a scrolling list: it measures the height of all its cells and does not scroll.
public class GridView4ScrollView extends GridView {

    public GridView4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec holds, because its top two
        // bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
