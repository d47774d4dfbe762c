/*
 * Second step of constellation pairing: shows a grid of the 12 signs and, on each tap, opens
 * XingZuo_Result with the sign whose index arrived in the "starname" extra and the tapped sign.
 * Index order in iconIds and signNames decides which sign a grid position means, and the incoming
 * index must use the same order.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.peidui.chmnzr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择对方的星座，与 Xingzuo1 选的星座一起打开配对结果
 */
public class Xingzuo2 extends BaseActivity {
    private RelativeLayout rootLayout;
    private TextView titleText;
    private GridView gridView;

    private List<Map<String, Object>> dataList;
    private SimpleAdapter adapter;

    /**
     * Parallel to signNames: grid position i shows iconIds[i] and means signNames[i], in the same
     * 12-entry order.
     */
    private int[] iconIds = { R.drawable.baiyang, R.drawable.jinniu,
            R.drawable.shuangzi, R.drawable.juxie,
            R.drawable.shizi, R.drawable.chunv,
            R.drawable.tianchen, R.drawable.tianxie,
            R.drawable.sheshou,R.drawable.moxie,
            R.drawable.shuiping,R.drawable.shuangyu
                            };

    private String[] signNames = { "白羊座", "金牛座","双子座", "巨蟹座","狮子座", "处女座",
                                    "天秤座", "天蝎座","射手座", "摩羯座",
                                    "水瓶座", "双鱼座" };

    private void initViews(){
        gridView= (GridView) findViewById(R.id.mGridView);

        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#018EE0"));
        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText("选择TA的星座");

        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < iconIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", iconIds[i]);
            dataList.add(map);
        }

        // Binds each map's "image" value to the item's itemImg view.
        String from[] = { "image" };
        int[] to = {  R.id.itemImg };

        adapter = new SimpleAdapter(context, dataList, R.layout.item, from, to);
        gridView.setAdapter(adapter);

        // The first sign's index, read once here; with no extra it falls back to 0, the first sign
        // in signNames.
        final int first = getIntent().getIntExtra("starname", 0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Every tap launches a result, and first is never cleared; e.g. first 0 and
                // position 11 send "白羊座" and "双鱼座" with i1=0 and i2=11. The extras sit on the
                // shared intent and are overwritten on each tap.
                intent.putExtra("starname1", signNames[first]);
                intent.putExtra("starname2", signNames[position]);
                intent.putExtra("i1", first);
                intent.putExtra("i2", position);
                startActivity(intent.setClass(context, XingZuo_Result.class));
            }
        });

        findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff018ee0);
        }
        // Reuses the xingzuo1 layout, which needs the mGridView, relative, centerText and leftImg
        // ids looked up in initViews.
        setContentView(R.layout.xingzuo1);
        // Must be set before initViews, which builds the adapter and click handler with it.
        context = this;

        initViews();
    }
}
