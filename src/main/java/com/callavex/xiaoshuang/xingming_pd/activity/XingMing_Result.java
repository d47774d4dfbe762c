/*
 * Shows the result of a name-pairing test. It reads two names, an ordering flag and a result code
 * from the launching Intent, places the names in the two name slots, and fills the result view
 * with the fixed passage for that code. Meanwhile a background task downloads a page, keeps its
 * body text as a link, and messages a main-thread handler that hides or shows a clickable image.
 * Tapping that image opens NewWindow2 with the link, and the back image finishes the activity.
 * onCreate runs initViews before it starts the task, so hongbaoImage exists by the time the
 * handler touches it.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class XingMing_Result extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleText;
    private TextView boyText, grilText, resultText;
    int boyFirst;
    String boyName, grilName, resultNum;

    /**
     * Starts empty and is filled by the background task. The image's click listener reads it only
     * when tapped, so a tap before the fetch finishes passes an empty url extra.
     */
    private String hongbaoUrl = "";
    private ImageView hongbaoImage;

    /**
     * Built on the thread that creates the activity, so the background task's messages are handled
     * on the UI thread, which is where view visibility is changed.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 0 means the fetched text was empty and the image is hidden. Any other value shows
            // it. On a network failure no message is sent, and the image keeps the visibility it
            // already had.
            if (msg.what == 0) {
                hongbaoImage.setVisibility(View.GONE);
            } else {
                hongbaoImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initViews() {
        hongbaoImage = (ImageView) findViewById(R.id.hongbaoImg);
        hongbaoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewWindow2.class);
                intent.putExtra("url", hongbaoUrl);
                startActivity(intent);
            }
        });
        boyText = (TextView) findViewById(R.id.boy_Text);
        grilText = (TextView) findViewById(R.id.gril_Text);
        resultText = (TextView) findViewById(R.id.Result_Text);
        // The "num" extra must be present, because trim() is called on it directly. Trimming lets
        // a value such as " 7" still match the comparisons in showResultText.
        resultNum = getIntent().getStringExtra("num").trim();

        rootLayout = (RelativeLayout) findViewById(R.id.relative);
        rootLayout.setBackgroundColor(Color.parseColor("#F87A01"));
        titleText = (TextView) findViewById(R.id.centerText);
        titleText.setText(R.string.p_result);

        boyName = getIntent().getStringExtra("boyName");
        grilName = getIntent().getStringExtra("grilName");
        // A missing "i3" extra defaults to 0, which takes the swapped branch below.
        boyFirst = getIntent().getIntExtra("i3", 0);

        // The flag decides which slot each name goes into. With i3 = 1, boyName goes to boy_Text.
        // With i3 = 0 or any other value, boyName goes to gril_Text and grilName goes to boy_Text.
        if (boyFirst == 1) {
            boyText.setText(boyName);
            grilText.setText(grilName);
        } else {
            boyText.setText(grilName);
            grilText.setText(boyName);
        }

    }

    /**
     * 为控件绑定监听器
     */
    private void bindClickListeners() {
        // leftImg is the only view routed to this activity's onClick. The red-packet image has its
        // own listener.
        findViewById(R.id.leftImg).setOnClickListener(this);
    }

    /**
     * Chooses one of 23 fixed passages, keyed by the strings "0" through "22", by exact string
     * comparison. A code outside that set, such as "23" or "-1", matches no branch and leaves
     * resultText as the layout set it.
     */
    private void showResultText() {

        if (resultNum.equals("0")) {
            resultText
                    .setText("天生一对，佳偶天成\n你们是如此的匹配，如此和谐，往往是你刚想说“可惜”;他已经开始叹惜。你们性格相合，有共同的爱好，品味一致。就是这么默契，令人们羡慕得不得了。没办法，谁叫你们连姓名的笔画也一样呢。\n");

        } else if (resultNum.equals("1")) {
            resultText
                    .setText("有缘无分，两两相忘\n你们的感情一般是从学生时代开始的，那青涩的恋爱留给你们酸酸甜甜的味道让你们用一生去怀念彼此，但是你们的爱情却注定了没有结果，你们会试着遗忘对方，开始自己新的生活，但心中那最温柔的角落一直被初恋占据。\n");
        } else if (resultNum.equals("2")) {
            resultText
                    .setText("一见钟情，两情相悦\n你们在看到对方的第一眼就深深地被吸引，并立刻爱上对方，接着就是干柴烈火般的热。海誓山盟的爱情宣言是你们奉行的金科玉律。她崇拜他，同样她也令他着迷，他们就像磁石与铁一样相互吸引。\n");
        } else if (resultNum.equals("3")) {
            resultText
                    .setText("一本好书，只看一半\n你们都是很有内秀的人，也都能看穿人的内心。你们的感情甜美却不持久，当对方不能吸引你时，你会决然地放手。他(她)就像一本小说，你打开了，却没能读完。\n");
        } else if (resultNum.equals("4")) {
            resultText
                    .setText("执子之手，与子携老\n你们是众人眼中的神仙眷侣，站在一起怎么看怎么般配，很有传说中的夫妻相。你们之间或许没有惊天地泣鬼神的爱情神话，或许没有刻骨铭心的激情，但是你的之间的温情和默契却能让你们的心越走越近，一起慢慢变老。\n");
        } else if (resultNum.equals("5")) {
            resultText
                    .setText("风雨之后，亮丽彩虹\n你们都是性情中人，你们都受过感情的伤，你们都一样脆弱而敏感同。同样的经历，同样的伤痛，让你更容易靠近。你们的感情在相互疗伤中一点一点加深，你们的心痊愈了，你们的爱情也圆满了。\n");
        } else if (resultNum.equals("6")) {
            resultText
                    .setText("欢喜冤家，分分合合\n你们前世是冤家，今生做情侣，所以就难免有一些不和谐的音符出现来折磨你们的爱情。你们的感情大起大落，分分合合，不过你们最终会修成正果，恩爱到老的。\n");
        } else if (resultNum.equals("7")) {
            resultText
                    .setText("知心朋友，心灵相通\n你们可以无话不谈，你们可以心有灵犀，但是你们却很难成为情侣。因为你们太熟悉彼此，太了解对方了，所以很难擦出火花。其实你们不用遗憾，人生得一知己足矣，就这样一直做朋友也很不错。\n");
        } else if (resultNum.equals("8")) {
            resultText
                    .setText("日久生情，顺理成章\n你们很可能是在一起工作的同事，你们发展的是办公室爱情。朝九晚五的生活使你们互相产生好感，上下班路上的闲谈增进你们相互了解。你们的手牵在一起是顺理成章的事， 在办公室里偷看一眼心上人也是你们最大的乐趣。\n");
        } else if (resultNum.equals("9")) {
            resultText
                    .setText("你喜欢他(她)，他(她)爱别人\n在爱情的舞会上，你来晚了一步，你的心上人已经有了自己的 NO.1 ，两人亲密无间，你已无缝插针。因此注定了你这段感情要深埋在心里，注定你是暗恋了小倒霉蛋。所以赶快清理一下心绪，去属于自己的爱情里做主角吧。\n");
        } else if (resultNum.equals("10")) {
            resultText
                    .setText("青梅竹马，两小无猜\n你们的父母就很好的朋友，你们从穿开裆裤时就在一起。一起进幼儿园，一起上小学，一起过家家，一起闯祸后对家长撒谎。你们是长辈默认的娃娃亲，你们是邻居眼中的金童玉女，走到一起是天经地义的事。\n");
        } else if (resultNum.equals("11")) {
            resultText
                    .setText("牛郎织女，聚少离多\n你们的爱情基础非常深厚，牢不可破，然而却因为求学或工作的原因，使得你们分隔两地，聚少离多。也许是因为相聚短暂而益显珍贵，而信来往，电话传情给你们平添一份情调。\n");
        } else if (resultNum.equals("12")) {
            resultText
                    .setText("浓情蜜意，情手难牵\n你们真的很合适，总能从对方的一个眼神洞悉心上人心中的一切。但是你们却走不到一起，并不是你们的原因，而是其他的因素，所以你们这段无疾而终的恋情令所有知情者扼腕。\n");
        } else if (resultNum.equals("13")) {
            resultText
                    .setText("同床异梦，貌合神离\n在外人的眼中你们或许是一对模范夫妻，只有你自己心里明白根本不是那么一回事。你们根本就不了解对方，也不想去了解，各自有各自的圈子，交集很少。长痛不如短痛，还是选择放手吧。\n");
        } else if (resultNum.equals("14")) {
            resultText
                    .setText("相约黄昏，共赏夕阳\n你们或许因为年少轻狂，或许月老作弄，你们错过了年轻时激扬的热情。当你们的缘分到来的时候，你们已经经历了大半辈子的沧桑。好不容易结合的你们会更加珍惜、享受这迟来的爱。\n");
        } else if (resultNum.equals("15")) {
            resultText
                    .setText("水深火热，水火相容\n谁水火不相容的，你们就相处得不错。你们一个似水，平和，内敛。一个如火，热情，洒脱。两个性情迥异的人一样可以找到共同点，一样可以谱写爱曲。\n");
        } else if (resultNum.equals("16")) {
            resultText
                    .setText("缘分天定，破镜重圆\n你们真是一对打不散的鸳鸯，情投意合，相互吸引。但是或话由于你们都太花心，都想有更多的选择，所以你们的罗曼史都很丰富。但是经历过后都会回头看到彼此，做出最正确的选择。\n");
        } else if (resultNum.equals("17")) {
            resultText
                    .setText("悠悠岁月，爱情长跑\n你们爱情的战线拉得很长，或许三五年，或许十几年。但是结果是令人满意的，爱与被爱的人最后都会死心塌地。\n");
        } else if (resultNum.equals("18")) {
            resultText
                    .setText("单恋一枝花\n你的爱情也是从暗恋开始的，不过你会让他(她)上你。或许很曲折，会受伤，但你一直执着。朋友劝你天涯处处有芳草，你却单恋一枝花。\n");
        } else if (resultNum.equals("19")) {
            resultText
                    .setText("一眼万年，相思连连\n你们可能是被现实分开的情侣，你们可能是在有归宿后相见。你们相爱，却不能在一起，只能遥远地思念。\n");
        } else if (resultNum.equals("20")) {
            resultText
                    .setText("顺其自然，水到渠成\n如果问你们是谁先追的谁，是谁主动，你们回答不出来，因为你们的爱情在不知不觉中就来了，你们只不过是顺其自然地携起手。\n");
        } else if (resultNum.equals("21")) {
            resultText
                    .setText("爱是永恒，平淡是真\n你们可能是经人介绍的，你们可能没有经过热就。但是你们感情却很真实，与其你们的爱情平淡，不如说你们是大爱无声。\n");
        } else if (resultNum.equals("22")) {
            resultText
                    .setText("丑小鸭，白天鹅\n你们的差距很大，你们的结合完全打破了门当户对的传说。但是不管别人怎么看，你们就是这么恩爱。白天鹅怎么会爱上丑小鸭，只有他们自己清楚。\n");
        }

    }

    @Override
    public void onClick(View v) {
        // Only leftImg is registered here, so the default branch is never reached in practice.
        // Finishing the activity returns the user to the screen that launched it.
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar color needs API 21. The color matches the #F87A01 title bar
        // background set in initViews, so on older devices only the title bar is colored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(0xFFF87A01);
        }
        setContentView(R.layout.xingming_result);
        // Stored before initViews so that the image's click listener has a context for building
        // its Intent.
        context = this;

        initViews();

        bindClickListeners();

        // Must follow initViews, which is where resultNum is read from the Intent.
        showResultText();

        // The page is fetched off the UI thread because Jsoup's get() performs blocking network
        // I/O. The task has no result type; it reports back only through messageHandler.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // 解析页面，找URL
                    Document doc = Jsoup
                            .connect("https://www.hongbao-host.example/hongbao/xingming.html")
                            .get();
                    // The whole body text, trimmed of surrounding whitespace, is used as the link.
                    // The field is written here on the worker thread and read later on the UI
                    // thread by the click listener.
                    hongbaoUrl = doc.body().text().trim();
                    if (TextUtils.isEmpty(hongbaoUrl)) {
                        messageHandler.sendEmptyMessage(0);
                    } else {
                        messageHandler.sendEmptyMessage(1);
                    }

                } catch (IOException e) {
                    // A failed connection or read is only logged. hongbaoUrl stays empty and no
                    // visibility message is sent.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }
}
