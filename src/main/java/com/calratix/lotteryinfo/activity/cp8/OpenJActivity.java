/*
 * Lists a lottery's draw history from a JSON string passed in the "data" extra; nothing is fetched
 * here. initData reads the "records" array into OpenHistory items and attaches a ListView adapter.
 * It relies on the title and listview that initUI sets. Each row shows the issue text and the
 * title, and a nested grid shows that draw's numbers with chosen positions highlighted. Tapping a
 * row opens OpenWebActivity with the title and the record's detail URL.
 */
package com.calratix.lotteryinfo.activity.cp8;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.BaseActivity;
import com.calratix.lotteryinfo.entity.OpenHistory;
import com.calratix.lotteryinfo.utils.GsonUtils;
import com.calratix.lotteryinfo.utils.ProgressDialogUtils;
import com.calratix.lotteryinfo.widget.GridView4ScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenJActivity extends BaseActivity {


    private TextView tv_title;
    private String data;
    private String title;
    private ListView listview;
    private List<OpenHistory> openList = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_open_j;
    }

    @Override
    protected void initUI() {

        data = getIntent().getStringExtra("data");
        title = getIntent().getStringExtra("title");
        tv_title = findViewById(R.id.tv_title);
        listview = findViewById(R.id.listview);
        // A missing "title" extra would show as "null开奖历史", because Java string concatenation
        // prints null.
        tv_title.setText(title + "开奖历史");

        // The list stays hidden behind the dialog for a fixed 1500 ms and is then shown.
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

        try {
            // Expects data of the form {"records":[...]}; a non-object string or a missing key
            // throws JSONException, and the list never gets an adapter.
            JSONArray jsonArray = new JSONObject(data).getJSONArray("records");
            openList.clear();
            openList = GsonUtils.jsonToList(jsonArray.toString(), OpenHistory.class);

            CommonAdapter commonAdapter = new CommonAdapter<OpenHistory>(this, R.layout.fragment_open_lv_item, openList) {
                @Override
                protected void convert(ViewHolder viewHolder, final OpenHistory item, int position) {
                    viewHolder.setText(R.id.tv_date, item.getIssueText());
                    viewHolder.setText(R.id.tv_name, title);
                    GridView4ScrollView grid1 = (GridView4ScrollView) viewHolder.getView(R.id.grid1);

                    // Each row carries its own item reference, so the click opens the detail page
                    // of the record that was tapped.
                    viewHolder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OpenJActivity.this,OpenWebActivity.class);
                            intent.putExtra("title",title);
                            intent.putExtra("url",item.getDetailUrl());
                            startActivity(intent);
                        }
                    });

                    // get(0) requires at least one number group; an empty list throws here while
                    // the row is drawn.
                    List<OpenHistory.DigitReusltsBean> digitReuslts = item.getDigitReuslts();
                    List<String> redItems = digitReuslts.get(0).getItems();
                    // The numbers are flattened into one list: the first group, then the second
                    // group if there is one. Any further groups are ignored. For example, 6 red
                    // numbers plus 1 blue number give 7 entries at positions 0–6.
                    final List<String> numbers = new ArrayList<>();
                    numbers.addAll(redItems);
                    // Clearing and re-adding redItems leaves the same first group, so only the
                    // second group is actually appended.
                    if (digitReuslts.size() > 1) {
                        numbers.clear();
                        numbers.addAll(redItems);
                        List<String> blueItems = digitReuslts.get(1).getItems();
                        numbers.addAll(blueItems);
                    }
                    //设置数据并配置适配器
                    CommonAdapter adapterRed = new CommonAdapter<String>(OpenJActivity.this, R.layout.fragment_open_gv_item_red, numbers) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String number, int position) {
                            viewHolder.setText(R.id.tv_num, number);
                            // The title chooses which grid positions get the shape4open2
                            // background. For 双色球, position 6 (the seventh ball) is marked. For
                            // 大乐透, positions 5 and 6 are marked, matching 5 front numbers followed
                            // by 2 back numbers. Other titles leave every ball on the layout
                            // default.
                            if (title.equals("双色球")) {
                                if (position == 6) {
                                    viewHolder.setBackgroundRes(R.id.tv_num, R.drawable.shape4open2);
                                }
                            } else if (title.equals("大乐透")) {
                                if (position == 5 || position == 6) {
                                    viewHolder.setBackgroundRes(R.id.tv_num, R.drawable.shape4open2);
                                }
                            }
                        }
                    };
                    grid1.setAdapter(adapterRed);
                }
            };
            listview.setAdapter(commonAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
