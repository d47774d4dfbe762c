/*
 * Shows the twelve sign icons in a grid and opens Xingzuo2 with the tapped position as starname.
 * On creation an AsyncTask downloads a page with Jsoup, keeps its trimmed body text in url, and
 * signals the handler. The handler shows hongbaoImage when that text is non-empty and hides it
 * when it is empty. Tapping the image opens NewWindow2 with whatever url holds at that moment.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@SuppressLint("ResourceAsColor")
public class Xingzuo1 extends BaseActivity {
    private RelativeLayout rootLayout;
    private TextView titleText;
    private GridView gridView;
    private ImageView hongbaoImage;


    private List<Map<String, Object>> dataList;
    private SimpleAdapter adapter;

    /**
     * Order matters: grid position i shows iconIds[i], and that same index is what Xingzuo2
     * receives as starname.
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
        hongbaoImage= (ImageView) findViewById(R.id.hongbaoImg);
        hongbaoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read at tap time, so it holds the last fetched text, or an empty string
                // if the fetch has not finished or failed.
                Intent intent=new Intent(context, NewWindow2.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        gridView= (GridView) findViewById(R.id.mGridView);

        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#018EE0"));
        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText(R.string.xingzuo_p);

        dataList = new ArrayList<Map<String, Object>>();

        buildData();

        // Each map's image value, a drawable id, is bound to the itemImg view in the item layout.
        String from[] = { "image" };
        int[] to = {  R.id.itemImg };

        adapter = new SimpleAdapter(context, dataList, R.layout.item, from, to);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // position runs from 0 to 11 in iconIds order. The inherited intent is reused and
                // retargeted to Xingzuo2.
                intent.putExtra("starname", position);
                startActivity(intent.setClass(context, Xingzuo2.class));
            }
        });

    }

    private void initBackButton(){
        findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends one map per icon to dataList and returns that same list. It does not clear the list
     * first, so a second call would double the grid to 24 cells. It must run after dataList is
     * created and before the adapter is built.
     */
    public List<Map<String, Object>> buildData() {

        for (int i = 0; i < iconIds.length; i++) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", iconIds[i]);
            dataList.add(map);
        }

        return dataList;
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
        setContentView(R.layout.xingzuo1);
        context = this;

        initViews();
        initBackButton();

        // The network fetch runs off the main thread; only the handler changes the view.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Document document = Jsoup.connect(
                            "https://www.app-host.example/hongbao/xingming.html").get();
                    // The whole text of the page body, trimmed, becomes the link.
                    url=document.body().text().trim();
                    if (TextUtils.isEmpty(url)){
                        handler.sendEmptyMessage(0);
                    }else{
                        handler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    // On an IOException no message is sent, so the image keeps the visibility set
                    // in its layout.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so url starts as
     * an empty string.
     */
    private String url="";

    /**
     * The no-argument constructor runs during construction on the main thread, so the handler is
     * bound to the main looper and handleMessage may change views. A what of 0 means the text was
     * empty; any other value shows the image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hongbaoImage.setVisibility(View.GONE);
            } else {
                hongbaoImage.setVisibility(View.VISIBLE);
            }
        }
    };

}
