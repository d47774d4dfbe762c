/*
 * Runs the entry screen for sign matching: a boy and a girl portrait, a back button, and an ad
 * area shown only when a channel string is stored. Tapping a portrait highlights it, stores "boy"
 * or "gril" under num through the inherited saveString, and opens Xingzuo1 with the inherited
 * intent.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.AdManager;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

public class XingZuoActivity_P extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView boyImg,grilImg;
    private RelativeLayout rootLayout,adLayout;
    private String extraText = "";

    private void initViews(){
        boyImg= (ImageView) findViewById(R.id.boyImg);
        grilImg= (ImageView) findViewById(R.id.grilImg);

        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText("星座配对");


        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#018EE0"));

        adLayout= (RelativeLayout) findViewById(R.id.layoutAd);
        String channel=SpUtil.getString(context,"channel");
        if (!TextUtils.isEmpty(channel)){
            AdManager.getInstance().showAd(adLayout);
        }

    }

    private void initListeners(){
        findViewById(R.id.leftImg).setOnClickListener(this);
        boyImg.setOnClickListener(this);
        grilImg.setOnClickListener(this);

    }



    /**
     * Clears both highlights, so after a return to this screen only the newest tap is shown as
     * chosen.
     */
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
                resetImages();
                boyImg.setImageResource(R.drawable.boy1);

                saveString("num","boy");
                // setClass points the same inherited intent object at Xingzuo1 on each tap,
                // instead of building a new intent.
                startActivity(intent.setClass(context, Xingzuo1.class));
                break;
            case R.id.grilImg:
                resetImages();
                grilImg.setImageResource(R.drawable.gril1);

                saveString("num","gril");
                startActivity(intent.setClass(context, Xingzuo1.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar takes the same colour as the root background, #018EE0 at full alpha;
            // both calls need API 21 or later.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff018ee0);
        }
        setContentView(R.layout.xingzuo_p);
        // context is set before initViews, which hands it to SpUtil to read the channel.
        context=this;
        initViews();
        initListeners();

    }
}
