/*
 * Runs the name-matching screen, where the user picks a pairing by tapping portraits and types two
 * names of two to six characters. Each tap sets gender to 1 or 2 and highlights a matching
 * portrait pair. The match button then runs a chain: checkBoyName validates and splits the top
 * name, then calls checkGrilName, which does the same for the bottom name and calls startResult.
 * startResult sums per-character stroke-string lengths for each name and opens XingMing_Result
 * with the absolute difference. Any failed check shows a toast and ends the chain, so the result
 * screen opens only when both names pass.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.AdManager;
import com.callavex.xiaoshuang.xingming_pd.tool.CharInfoUtil;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

import java.util.regex.Pattern;

public class XingMingActivity_P extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView boyImg,grilImg,boyImg1,grilImg1;
    private RelativeLayout rootLayout,adLayout;
    private EditText topEdit,bottomEdit;
    private String extraText = "";

    //male
    String boyName;
    /**
     * Single-character slices of boyName, up to six; slots past the name's length stay null.
     */
    String boyChar1,boyChar2,boyChar3,boyChar4,boyChar5,boyChar6;

    //femal
    String grilName;
    /**
     * Same layout as the boy slots, filled from the bottom field.
     */
    String grilChar1,grilChar2,grilChar3,grilChar4,grilChar5,grilChar6;

    //result
    String scoreText;

    /**
     * gender stays at its default 0 until a portrait is tapped. The stroke fields hold summed
     * string lengths from CharInfoUtil, and scoreDiff holds the absolute gap between them.
     */
    int boyStrokes,grilStrokes,scoreDiff,gender;

    private void initViews(){
        titleText= (TextView) findViewById(R.id.centerText);
        titleText.setText("姓名配对");

        boyImg= (ImageView) findViewById(R.id.boyImg);
        boyImg1= (ImageView) findViewById(R.id.boyImg1);
        grilImg= (ImageView) findViewById(R.id.grilImg);
        grilImg1= (ImageView) findViewById(R.id.grilImg1);

        rootLayout= (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#F87A01"));

        topEdit= (EditText) findViewById(R.id.top_edit);
        bottomEdit= (EditText) findViewById(R.id.bottom_edit);

        // The hint is cleared while the field has focus and restored when focus leaves, so it
        // never overlaps typed text; the bottom field does the same with its own wording.
        topEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    topEdit.setHint("");
                }else{
                    topEdit.setHint("请输入你的姓名");
                }
            }
        });

        bottomEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bottomEdit.setHint("");
                }else{
                    bottomEdit.setHint("请输入他/她的姓名");
                }
            }
        });


        adLayout= (RelativeLayout) findViewById(R.id.layoutAd);
        // The ad is shown only when a non-empty channel string is stored. context must already be
        // set, and onCreate sets it before calling initViews.
        String channel=SpUtil.getString(context,"channel");
        if (!TextUtils.isEmpty(channel)){
            AdManager.getInstance().showAd(adLayout);
        }

    }

    private void initListeners(){
        findViewById(R.id.leftImg).setOnClickListener(this);
        findViewById(R.id.peidui_Img).setOnClickListener(this);
        boyImg.setOnClickListener(this);
        boyImg1.setOnClickListener(this);
        grilImg.setOnClickListener(this);
        grilImg1.setOnClickListener(this);
    }

    /**
     * First step of the match chain. It reads the top field and, only if the name passes, fills
     * the boy slots and calls checkGrilName. A failure shows a toast and stops, so the bottom name
     * is not even read.
     */
    private void checkBoyName(){
        boyName = topEdit.getText().toString().trim();
        // characters left over from an earlier, longer name must not be counted
        boyChar1 = boyChar2 = boyChar3 = boyChar4 = boyChar5 = boyChar6 = null;
        // Only the first character is tested against the CJK range; later characters are split
        // into slots whatever they are.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        // Length is counted after trim, in Java chars. A length of 0 or 1 fails, 2 to 6 is split
        // one char per slot, and 7 or more falls through to the final else. For example, a
        // three-char name fills slots 1 to 3 and leaves 4 to 6 null.
        if (boyName.length() <= 1) {
            showToast("您输入的长度应该在2-6位");
        } else if (!p.matcher(boyName.substring(0, 1)).matches()) {
            showToast("您输入的不是汉字");
        } else if (boyName.length() == 2) {
            // Each slot re-reads and re-trims the field rather than slicing boyName; both give the
            // same text because nothing edits the field in between.
            boyChar1 = topEdit.getText().toString().trim().substring( 0, 1);
            boyChar2 = topEdit.getText().toString().trim().substring( 1, 2);
            checkGrilName();
            // Debug output of the last filled slot and the length of its stroke string.
            System.out.println("~~~~~"+boyChar2+CharInfoUtil.getStrokes(boyChar2).length());


        } else if (boyName.length() == 3) {
            boyChar1 = topEdit.getText().toString().trim().substring( 0, 1);
            boyChar2 = topEdit.getText().toString().trim().substring( 1, 2);
            boyChar3 = topEdit.getText().toString().trim().substring( 2, 3);

            checkGrilName();
            System.out.println("~~~~~"+boyChar3+CharInfoUtil.getStrokes(boyChar3).length());



        } else if (boyName.length() == 4) {
            boyChar1 = topEdit.getText().toString().trim().substring( 0, 1);
            boyChar2 = topEdit.getText().toString().trim().substring( 1, 2);
            boyChar3 = topEdit.getText().toString().trim().substring( 2, 3);
            boyChar4 = topEdit.getText().toString().trim().substring( 3, 4);

            checkGrilName();
            System.out.println("~~~~~"+boyChar4+CharInfoUtil.getStrokes(boyChar4).length());

        } else if (boyName.length() == 5) {
            boyChar1 = topEdit.getText().toString().trim().substring( 0, 1);
            boyChar2 = topEdit.getText().toString().trim().substring( 1, 2);
            boyChar3 = topEdit.getText().toString().trim().substring( 2, 3);
            boyChar4 = topEdit.getText().toString().trim().substring( 3, 4);
            boyChar5 = topEdit.getText().toString().trim().substring( 4, 5);

            checkGrilName();
            System.out.println("~~~~~"+boyChar5+CharInfoUtil.getStrokes(boyChar5).length());

        } else if (boyName.length() == 6) {
            boyChar1 = topEdit.getText().toString().trim().substring( 0, 1);
            boyChar2 = topEdit.getText().toString().trim().substring( 1, 2);
            boyChar3 = topEdit.getText().toString().trim().substring( 2, 3);
            boyChar4 = topEdit.getText().toString().trim().substring( 3, 4);
            boyChar5 = topEdit.getText().toString().trim().substring( 4, 5);
            boyChar6 = topEdit.getText().toString().trim().substring( 5, 6);

            checkGrilName();
            System.out.println("~~~~~"+boyChar6+CharInfoUtil.getStrokes(boyChar6).length());

        } else {
            showToast("查询不到您的姓名");
        }
    }


    /**
     * Same checks as checkBoyName, applied to the bottom field. It runs only after the top name
     * has passed, and on success it opens the result screen.
     */
    private void checkGrilName(){
        grilName=bottomEdit.getText().toString().trim();
        // characters left over from an earlier, longer name must not be counted
        grilChar1 = grilChar2 = grilChar3 = grilChar4 = grilChar5 = grilChar6 = null;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        // Same length bands as the top name: 0 or 1 is rejected, 2 to 6 is split, and 7 or more
        // reaches the last else.
        if (grilName.length() <= 1) {
            showToast("您输入的长度应该在2-6位");
        } else if (!p.matcher(grilName.substring(0, 1)).matches()) {
            showToast("您输入的不是汉字");
        } else if (grilName.length() == 2) {
            grilChar1 = bottomEdit.getText().toString().trim().substring( 0, 1);
            grilChar2 = bottomEdit.getText().toString().trim().substring( 1, 2);
            startResult();
            System.out.println("~~~~~"+boyChar2+CharInfoUtil.getStrokes(boyChar2).length());


        } else if (grilName.length() == 3) {
            grilChar1 = bottomEdit.getText().toString().trim().substring( 0, 1);
            grilChar2 = bottomEdit.getText().toString().trim().substring( 1, 2);
            grilChar3 = bottomEdit.getText().toString().trim().substring( 2, 3);

            startResult();
            System.out.println("~~~~~"+boyChar3+CharInfoUtil.getStrokes(boyChar3).length());



        } else if (grilName.length() == 4) {
            grilChar1 = bottomEdit.getText().toString().trim().substring( 0, 1);
            grilChar2 = bottomEdit.getText().toString().trim().substring( 1, 2);
            grilChar3 = bottomEdit.getText().toString().trim().substring( 2, 3);
            grilChar4 = bottomEdit.getText().toString().trim().substring( 3, 4);

            startResult();
            System.out.println("~~~~~"+boyChar4+CharInfoUtil.getStrokes(boyChar4).length());

        } else if (grilName.length() == 5) {
            grilChar1 = bottomEdit.getText().toString().trim().substring( 0, 1);
            grilChar2 = bottomEdit.getText().toString().trim().substring( 1, 2);
            grilChar3 = bottomEdit.getText().toString().trim().substring( 2, 3);
            grilChar4 = bottomEdit.getText().toString().trim().substring( 3, 4);
            grilChar5 = bottomEdit.getText().toString().trim().substring( 4, 5);

            startResult();
            System.out.println("~~~~~"+boyChar5+CharInfoUtil.getStrokes(boyChar5).length());

        } else if (grilName.length() == 6) {
            grilChar1 = bottomEdit.getText().toString().trim().substring( 0, 1);
            grilChar2 = bottomEdit.getText().toString().trim().substring( 1, 2);
            grilChar3 = bottomEdit.getText().toString().trim().substring( 2, 3);
            grilChar4 = bottomEdit.getText().toString().trim().substring( 3, 4);
            grilChar5 = bottomEdit.getText().toString().trim().substring( 4, 5);
            grilChar6 = bottomEdit.getText().toString().trim().substring( 5, 6);

            startResult();
            System.out.println("~~~~~"+boyChar6+CharInfoUtil.getStrokes(boyChar6).length());

        } else {
            showToast("查询不到您的姓名");
        }
    }

    /**
     * Passes all six slots of each name to CharInfoUtil.getStrokes, including the null ones for
     * unused positions, and adds up the lengths of the returned strings.
     */
    private void startResult(){
        Intent intent=new Intent();
        boyStrokes=CharInfoUtil.getStrokes(boyChar1).length()+ CharInfoUtil.getStrokes(boyChar2).length()+CharInfoUtil.getStrokes(boyChar3).length()+ CharInfoUtil.getStrokes(boyChar4).length()+CharInfoUtil.getStrokes(boyChar5).length()+ CharInfoUtil.getStrokes(boyChar6).length();
        grilStrokes=CharInfoUtil.getStrokes(grilChar1).length()+ CharInfoUtil.getStrokes(grilChar2).length()+CharInfoUtil.getStrokes(grilChar3).length()+ CharInfoUtil.getStrokes(grilChar4).length()+CharInfoUtil.getStrokes(grilChar5).length()+ CharInfoUtil.getStrokes(grilChar6).length();

        // Only the size of the gap counts, not which name is larger. For example, totals of 20 and
        // 27 give |20 - 27| = 7, which is sent as the text "7".
        scoreDiff=boyStrokes-grilStrokes;
        scoreDiff= Math.abs(scoreDiff);
        scoreText=scoreDiff+"";
        // Extras for XingMing_Result: i3 is the tapped pairing (1 or 2), num is the difference as
        // text, and the two trimmed names.
        intent.putExtra("i3",gender);
        intent.putExtra("num",scoreText);
        intent.putExtra("boyName",boyName);
        intent.putExtra("grilName",grilName);
        startActivity(intent.setClass(XingMingActivity_P.this,XingMing_Result.class));
    }

    /**
     * Returns all four portraits to their plain drawables, so only the pair set by the latest tap
     * stays highlighted.
     */
    private void resetImages(){
        boyImg.setImageResource(R.drawable.boy);
        boyImg1.setImageResource(R.drawable.boy);
        grilImg.setImageResource(R.drawable.gril);
        grilImg1.setImageResource(R.drawable.gril);
    }

    /**
     * Tapping boyImg or grilImg1 sets gender 1 and highlights boyImg with grilImg1. Tapping
     * grilImg or boyImg1 sets gender 2 and highlights boyImg1 with grilImg. Either portrait of a
     * pair therefore gives the same result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftImg:
                finish();
                break;
            case R.id.boyImg:
                resetImages();
                gender=1;
                boyImg.setImageResource(R.drawable.boy1);
                grilImg1.setImageResource(R.drawable.gril1);
                break;
            case R.id.grilImg:
                resetImages();
                gender=2;
                boyImg1.setImageResource(R.drawable.boy1);
                grilImg.setImageResource(R.drawable.gril1);
                break;
            case R.id.boyImg1:
                resetImages();
                gender=2;
                boyImg1.setImageResource(R.drawable.boy1);
                grilImg.setImageResource(R.drawable.gril1);
                break;
            case R.id.grilImg1:
                resetImages();
                gender=1;
                boyImg.setImageResource(R.drawable.boy1);
                grilImg1.setImageResource(R.drawable.gril1);
                break;
            case R.id.peidui_Img:
                // Matching is refused until a portrait tap has moved gender off its default 0.
                if (gender==0){
                    showToast("您还没有选择性别");
                }else {
                    checkBoyName();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, and it takes effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. The colour is the root background #F87A01 at
            // full alpha.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xfff87a01);
        }

        setContentView(R.layout.xingming_p);
        // context is set before initViews, which passes it to SpUtil.
        context=this;
        initViews();
        initListeners();

    }
}
