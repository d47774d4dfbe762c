/*
 * Hosts a NovelView in the book container, with a male/female selector and a search button.
 * Changing the selection restyles both radio buttons and passes the matching home URL to
 * NovelView.setHomeUrl. The two URLs differ only in their gender parameter. The search button
 * opens BookDetailActivity on the site's search page.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.ui.NovelView;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;

public class NovelActivity extends BaseActivity {
    private Context context;
    private LinearLayout bookContainer;
    private ImageView searchButton;
    private RadioGroup genderGroup;
    private NovelView novelView;

    private void bindViews() {
        genderGroup = (RadioGroup) findViewById(R.id.rgSex);
        searchButton = (ImageView) findViewById(R.id.imgSearch);
        bookContainer = (LinearLayout) findViewById(R.id.layoutBook);
    }

    private void setupContent() {
        // Male is checked before setupListeners registers the change listener, so this first
        // selection does not run onCheckedChanged.
        genderGroup.check(R.id.rbtnMale);
        novelView = new NovelView(context);
        bookContainer.addView(novelView);
    }

    private void setupListeners() {
        searchButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View view) {
                // BookDetailActivity loads whatever URL arrives in the book_detail_url extra.
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("book_detail_url", "https://m.zhuishushenqi.com/search/searching?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true");
                context.startActivity(intent);
            }
        });
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String homeUrl;
                // Any id other than rbtnMale counts as female. The checked button gets the check
                // background and white text; the other gets the uncheck background and font_color
                // text.
                if (checkedId == R.id.rbtnMale) {
                    findViewById(R.id.rbtnMale).setBackground(getResources().getDrawable(R.drawable.bg_round_check));
                    ((RadioButton) findViewById(R.id.rbtnMale)).setTextColor(getResources().getColor(android.R.color.white));
                    findViewById(R.id.rbtnFemale).setBackground(getResources().getDrawable(R.drawable.bg_round_uncheck));
                    ((RadioButton) findViewById(R.id.rbtnFemale)).setTextColor(getResources().getColor(R.color.font_color));
                    homeUrl = "https://m.zhuishushenqi.com/?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true&gender=male";
                } else {
                    findViewById(R.id.rbtnFemale).setBackground(getResources().getDrawable(R.drawable.bg_round_check));
                    ((RadioButton) findViewById(R.id.rbtnFemale)).setTextColor(getResources().getColor(android.R.color.white));
                    findViewById(R.id.rbtnMale).setBackground(getResources().getDrawable(R.drawable.bg_round_uncheck));
                    ((RadioButton) findViewById(R.id.rbtnMale)).setTextColor(getResources().getColor(R.color.font_color));
                    homeUrl = "https://m.zhuishushenqi.com/?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true&gender=female";
                }
                novelView.setHomeUrl(homeUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before setupContent builds the NovelView with it.
        context = this;
        setContentView(R.layout.activity_novel);
        // The order matters: the listener calls novelView, which setupContent creates, and both
        // need the views that bindViews finds.
        bindViews();
        setupContent();
        setupListeners();
    }
}
