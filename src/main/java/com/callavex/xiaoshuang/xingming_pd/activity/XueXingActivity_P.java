/*
 * Blood-type pairing page: the user picks a gender pair, one of four types for themselves and one
 * for the other person, then the pair button opens XueXing_Reault with the gender and both types.
 * One onClick handles every view, and the pair button checks the state that the other taps have
 * set before sending it.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;

/**
 * 血型配对：选择自己的性别和双方的血型
 */
public class XueXingActivity_P extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView boyImg,grilImg,boyImg1,grilImg1;
    private RelativeLayout rootLayout;

    /**
     * myIds, otherIds and types are parallel: index i is the same type in both rows, so all three
     * must keep the order A, B, AB, O.
     */
    private int[] myIds = { R.id.myA, R.id.myB, R.id.myAB, R.id.myO };
    private int[] otherIds = { R.id.otherA, R.id.otherB, R.id.otherAB, R.id.otherO };
    private String[] types = { "A", "B", "AB", "O" };

    /**
     * null until the user taps a type in that row; the pair button refuses to go on while either
     * is null.
     */
    String myType,otherType;
    /**
     * 0 means no choice yet; 1 is set by boyImg or grilImg1, 2 by grilImg or boyImg1.
     */
    int gender;

    private void initViews(){
        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText("血型配对");

        boyImg= (ImageView) findViewById(R.id.boyImg);
        boyImg1= (ImageView) findViewById(R.id.boyImg1);
        grilImg= (ImageView) findViewById(R.id.grilImg);
        grilImg1= (ImageView) findViewById(R.id.grilImg1);

        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#F70400"));
    }

    private void initListeners(){
        findViewById(R.id.leftImg).setOnClickListener(this);
        findViewById(R.id.peidui_Img).setOnClickListener(this);
        boyImg.setOnClickListener(this);
        boyImg1.setOnClickListener(this);
        grilImg.setOnClickListener(this);
        grilImg1.setOnClickListener(this);
        // Registers every type view in both rows; their taps fall through to the default branch of
        // onClick.
        for (int i = 0; i < types.length; i++) {
            findViewById(myIds[i]).setOnClickListener(this);
            findViewById(otherIds[i]).setOnClickListener(this);
        }
    }

    private void resetImages(){
        boyImg.setImageResource(R.drawable.boy);
        boyImg1.setImageResource(R.drawable.boy);
        grilImg.setImageResource(R.drawable.gril);
        grilImg1.setImageResource(R.drawable.gril);
    }

    /** 一方的四个血型中只选中第 chosen 个 */
    private void selectType(int[] ids, int chosen){
        for (int i = 0; i < ids.length; i++) {
            // Marks only the chosen view as selected, so a row never shows two types at once.
            findViewById(ids[i]).setSelected(i == chosen);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftImg:
                finish();
                break;
            case R.id.boyImg:
            // boyImg and grilImg1 choose the same pairing, so tapping either highlights both of
            // them and sets gender 1.
            case R.id.grilImg1:
                resetImages();
                gender=1;
                boyImg.setImageResource(R.drawable.boy1);
                grilImg1.setImageResource(R.drawable.gril1);
                break;
            case R.id.grilImg:
            case R.id.boyImg1:
                resetImages();
                gender=2;
                boyImg1.setImageResource(R.drawable.boy1);
                grilImg.setImageResource(R.drawable.gril1);
                break;
            case R.id.peidui_Img:
                // Checked in this order, so with neither gender nor types chosen the user sees
                // only the gender message.
                if (gender==0){
                    showToast("您还没有选择性别");
                }else if (myType==null||otherType==null){
                    showToast("您还没有选择血型");
                }else {
                    // Sent as "i" for gender (1 or 2) and "str1"/"str2" for the two types.
                    intent.putExtra("i",gender);
                    intent.putExtra("str1",myType);
                    intent.putExtra("str2",otherType);
                    startActivity(intent.setClass(context,XueXing_Reault.class));
                }
                break;
            default:
                // Finds the tapped type by id; for example tapping otherAB matches i=2, sets
                // otherType to "AB" and selects only otherIds[2].
                for (int i = 0; i < types.length; i++) {
                    if (v.getId()==myIds[i]){
                        myType=types[i];
                        selectType(myIds,i);
                    }else if (v.getId()==otherIds[i]){
                        otherType=types[i];
                        selectType(otherIds,i);
                    }
                }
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
            window.setStatusBarColor(0xfff70400);
        }
        setContentView(R.layout.xuexing_p);
        context=this;
        initViews();
        initListeners();
    }
}
