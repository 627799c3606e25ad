// Stand-in for CommonAdapter of com.zhy:base-adapter, which no registry here serves: own code, only what this app calls.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// An adapter for ListView and GridView: inflates layoutId for each item and lets convert() fill it.
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // A new holder is made on each call; the library caches it in the view's tag.
        convert(new ViewHolder(convertView), getItem(position), position);
        return convertView;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
