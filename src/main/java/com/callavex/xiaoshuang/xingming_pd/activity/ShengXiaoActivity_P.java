/*
 * Runs zodiac-sign pairing in three taps: choose a gender, then your own sign, then the other
 * person's sign, after which the result page opens with both signs. The grid click handler reads
 * genderChosen and first, which the gender buttons and earlier grid taps set, so taps must follow
 * that order. Gender is also saved under "num" in the "Num" preferences.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.peidui.chmnzr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生肖配对：先选性别，再依次选自己和对方的生肖
 */
public class ShengXiaoActivity_P extends BaseActivity implements View.OnClickListener {
    private TextView titleText,tipText;
    private ImageView boyImg,grilImg;
    private RelativeLayout rootLayout;
    private GridView gridView;

    /**
     * Parallel to zodiacNames: grid position i shows iconIds[i] and stands for zodiacNames[i], so
     * both arrays must keep the same 12-entry order.
     */
    private int[] iconIds = { R.drawable.shu, R.drawable.niu, R.drawable.hu,
            R.drawable.tu, R.drawable.long1, R.drawable.she, R.drawable.ma,
            R.drawable.yang, R.drawable.hou, R.drawable.ji, R.drawable.gou,
            R.drawable.zhu };
    private String[] zodiacNames = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
            "狗", "猪" };

    /**
     * Set only by the gender buttons; until then grid taps just show a toast.
     */
    private boolean genderChosen;
    // 自己的生肖，-1 表示还没选
    private int first = -1;

    private void initViews(){
        boyImg= (ImageView) findViewById(R.id.boyImg);
        grilImg= (ImageView) findViewById(R.id.grilImg);
        tipText= (TextView) findViewById(R.id.tipText);

        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText("生肖配对");

        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#5AD563"));

        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < iconIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", iconIds[i]);
            dataList.add(map);
        }
        gridView= (GridView) findViewById(R.id.mGridView);
        // One map per icon in array order, so a grid position equals the index into both arrays.
        gridView.setAdapter(new SimpleAdapter(context, dataList, R.layout.item, new String[] { "image" }, new int[] { R.id.itemImg }));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Three-step flow: no gender gives a toast; the first tap with a gender stores the
                // position; the next tap sends both. For example taps on 0 then 6 send the names
                // at indexes 0 and 6 with i1=0 and i2=6.
                if (!genderChosen) {
                    showToast("您还没有选择性别");
                } else if (first < 0) {
                    first = position;
                    tipText.setText("你的生肖：" + zodiacNames[position] + "，请选择TA的生肖");
                } else {
                    intent.putExtra("starname1", zodiacNames[first]);
                    intent.putExtra("starname2", zodiacNames[position]);
                    intent.putExtra("i1", first);
                    intent.putExtra("i2", position);
                    startActivity(intent.setClass(context, ShengXiao_Result.class));
                    // Resetting lets the next pairing start over at choosing your own sign; the
                    // gender choice stays.
                    first = -1;
                    tipText.setText("请选择你的生肖");
                }
            }
        });
    }

    private void initListeners(){
        findViewById(R.id.leftImg).setOnClickListener(this);
        boyImg.setOnClickListener(this);
        grilImg.setOnClickListener(this);
    }

    private void resetImages(){
        boyImg.setImageResource(R.drawable.boy);
        grilImg.setImageResource(R.drawable.gril);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftImg:
                finish();
                break;
            case R.id.boyImg:
                // Clears both buttons first so only the tapped one shows its highlighted image.
                resetImages();
                boyImg.setImageResource(R.drawable.boy1);
                // Stored as "boy" or "gril" under key "num" via saveString, in the shared "Num"
                // preferences.
                saveString("num","boy");
                genderChosen=true;
                break;
            case R.id.grilImg:
                resetImages();
                grilImg.setImageResource(R.drawable.gril1);
                saveString("num","gril");
                genderChosen=true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff5ad563);
        }
        setContentView(R.layout.shengxiao_p);
        // Must come before initViews, whose SimpleAdapter is built with context.
        context=this;
        initViews();
        initListeners();
    }
}
