// Stand-in for ViewHolder of com.zhy:base-adapter, which no registry here serves: own code, only what this app calls.
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

// Finds and fills the views of one item that CommonAdapter inflated.
public class ViewHolder {

    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
