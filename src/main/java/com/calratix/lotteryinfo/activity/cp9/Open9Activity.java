/*
 * Fetches draw results from the "url" extra with OkHttpUtils and parses the "data" array of the
 * reply into Open9 items. Each item is shown as a row with its issue, open time and numbers.
 * initUI only sets up the views and a 1500 ms reveal timer. The adapter is created and attached
 * only in onResponse, after initData's request returns. The timer does not wait for the reply, so
 * a slow reply fills a list that is already visible.
 */
package com.calratix.lotteryinfo.activity.cp9;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.BaseActivity;
import com.calratix.lotteryinfo.entity.Open9;
import com.calratix.lotteryinfo.utils.GsonUtils;
import com.calratix.lotteryinfo.utils.ProgressDialogUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Open9Activity extends BaseActivity {

    private TextView tv_title;
    private ListView listview;
    private List<Open9> openList = new ArrayList<>();
    private String url;
    private String title;
    /**
     * Replaced with a new adapter on each successful response rather than updated in place.
     */
    private CommonAdapter<Open9> commonAdapter;
    @Override
    protected int setContentView() {
        return R.layout.activity_open9;
    }

    @Override
    protected void initUI() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tv_title = findViewById(R.id.tv_title);
        listview = findViewById(R.id.listview);
        tv_title.setText(title);
        listview.setVisibility(View.GONE);
        ProgressDialogUtils.Show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.Cancel();
                listview.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    @Override
    protected void initData() {

        // A failed request is logged and leaves an empty list once the timer shows it.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects a reply of the form {"data":[...]}; a non-object body or a
                            // missing key throws JSONException, which is caught below and leaves
                            // the list empty.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            openList.clear();
                            // The field now points to the list GsonUtils returned, and the adapter
                            // is built on that list.
                            openList = GsonUtils.jsonToList(jsonArray.toString(), Open9.class);
                            commonAdapter = new CommonAdapter<Open9>(Open9Activity.this,R.layout.activity_open9_lv_item,openList) {
                                @Override
                                protected void convert(ViewHolder viewHolder, Open9 item, int position) {
                                    // Adds the "期" suffix, so an expect value of "123" shows as
                                    // "123期".
                                    viewHolder.setText(R.id.tv_qishu,item.getExpect()+"期");
                                    viewHolder.setText(R.id.tv_time,"开奖时间"+item.getOpentime());
                                    // Commas become two spaces, so "01,05,12" is shown as "01  05
                                    // 12".
                                    viewHolder.setText(R.id.tv_content,item.getOpencode().replaceAll(",","  "));
                                }
                            };
                            listview.setAdapter(commonAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
