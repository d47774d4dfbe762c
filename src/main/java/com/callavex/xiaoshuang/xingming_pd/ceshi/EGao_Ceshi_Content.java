/*
 * Runs a seven-question personality quiz on one screen. On creation the question index is restored
 * from SpUtil, and initQuestion fills the title, the description and the radio buttons from
 * parallel string arrays. The radio group listener keeps selectedAnswer equal to the text of the
 * checked option. The previous and next images move the index within 0 to 6, and every click
 * writes the index back so the quiz reopens where it was left. The OK image has calculate look the
 * chosen text up in answer and send the matching interpretation to CeShi_Reault under the extra
 * "name". onCreate must bind views before init and register listeners after it.
 */
package com.callavex.xiaoshuang.xingming_pd.ceshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.activity.CeShi_Reault;
import com.callavex.xiaoshuang.xingming_pd.tool.AdManager;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the back, previous, next and OK images. All quiz
 * state lives in instance fields apart from the index kept in SpUtil.
 */
public class EGao_Ceshi_Content extends BaseActivity implements View.OnClickListener {

    private String placeholder = "";
    /**
     * Reused for every OK press: the target class is set at launch time and the "name" extra is
     * overwritten with the latest result each time.
     */
    Intent resultIntent = new Intent();
    private TextView timuText;
    private TextView neirongText;
    private ImageView backImg;
    private TextView centerText;
    private RelativeLayout relative;
    private ImageView leftImg1;
    private ImageView rightImg;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    private RadioButton radio0;
    private RadioGroup radioGroup;
    private ImageView okImg;
    /**
     * Maps the checked button to its option text rather than to a position, because calculate
     * identifies the answer by text. It reacts to taps and, once registered in setListener, to
     * programmatic checks. A checkedId matching none of the five buttons leaves selectedAnswer
     * unchanged.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == radio0.getId()) {
                selectedAnswer = option0;
            } else if (checkedId == radio1.getId()) {
                selectedAnswer = option1;
            } else if (checkedId == radio2.getId()) {
                selectedAnswer = option2;
            } else if (checkedId == radio3.getId()) {
                selectedAnswer = option3;
            } else if (checkedId == radio4.getId()) {
                // option4 is assigned only by the seventh question, the only one where radio4
                // stays visible, so this branch can only be reached there.
                selectedAnswer = option4;
            }
        }
    };
    private RelativeLayout layoutAd;
    String name;
    String option0;
    Context context;
    String option1;
    /**
     * Holds option text, not a position; it is null until onCreate copies option0 into it, and
     * calculate does nothing while it is null or empty.
     */
    String selectedAnswer;
    String option3;
    String option2;
    String option4;
    /**
     * Reads the quiz title from the launching intent's "name" extra and looks up every view. It
     * must run before init, because initQuestion writes into these views and would hit null
     * references otherwise.
     */
    private void initView() {
        name = getIntent().getStringExtra("name");
        backImg = ((ImageView) findViewById(com.peidui.chmnzr.R.id.leftImg));
        backImg.setImageResource(com.peidui.chmnzr.R.drawable.back);
        centerText = ((TextView) findViewById(com.peidui.chmnzr.R.id.centerText));
        centerText.setText(name);
        relative = ((RelativeLayout) findViewById(com.peidui.chmnzr.R.id.relative));
        // Same colour as the status bar set in onCreate, so the title bar and the status bar
        // match.
        relative.setBackgroundColor(Color.parseColor("#9649FB"));
        leftImg1 = ((ImageView) findViewById(com.peidui.chmnzr.R.id.leftImg1));
        rightImg = ((ImageView) findViewById(com.peidui.chmnzr.R.id.rightImg));
        timuText = ((TextView) findViewById(com.peidui.chmnzr.R.id.timuText));
        //显示题目

        neirongText = ((TextView) findViewById(com.peidui.chmnzr.R.id.neirongText));

        okImg = ((ImageView) findViewById(com.peidui.chmnzr.R.id.okImg));

        radio1 = ((RadioButton) findViewById(com.peidui.chmnzr.R.id.radio1));
        radio2 = ((RadioButton) findViewById(com.peidui.chmnzr.R.id.radio2));
        radio3 = ((RadioButton) findViewById(com.peidui.chmnzr.R.id.radio3));
        radio4 = ((RadioButton) findViewById(com.peidui.chmnzr.R.id.radio4));
        radio0 = ((RadioButton) findViewById(com.peidui.chmnzr.R.id.radio0));

        radioGroup = ((RadioGroup) findViewById(com.peidui.chmnzr.R.id.radioGroup));
    }

    private void setListener() {
        backImg.setOnClickListener(EGao_Ceshi_Content.this);
        leftImg1.setOnClickListener(EGao_Ceshi_Content.this);
        rightImg.setOnClickListener(EGao_Ceshi_Content.this);
        okImg.setOnClickListener(EGao_Ceshi_Content.this);
        radioGroup.setOnCheckedChangeListener(listener);
    }

    private void init() {

        //获取上次离开的题号
        num = SpUtil.getInt(this, "egao_key_leave_index", 0);
        // A stored index outside 0 to 6 matches no branch of initQuestion, so the texts from the
        // layout are left as they are and every option stays null.
        initQuestion(num);

        layoutAd = (RelativeLayout) findViewById(com.peidui.chmnzr.R.id.layoutAd);
        // The ad is requested only when a non-empty "channel" string has been stored.
        if (!TextUtils.isEmpty(SpUtil.getString(this, "channel"))){
            AdManager.getInstance().showAd(layoutAd);
        }

    }

    /**
     * question and questionDescriptions are read by the same index, so both must keep seven
     * entries in the same order.
     */
    String[] question = {
            "你的嫉妒心有多强？",
            "你发疯之后会变成什么样子？",
            "你和你的王子会在哪些地方偶遇呢？",
            "你让人产生性冲动的指数",
            "你嘴贱的指数有多高",
            "有思想的段子手是你可以担当的吗？",
            "最近你会被人抢走什么？",

    };
    String[] questionDescriptions = {
            "你很喜欢对方、却不知怎么去告诉他。你打算想要藉由某种巫术或是灵异的东西来解决你的烦恼，你认为用那一种东西会最有效呢？",
            "神仙给了你一个机会，一挥手，把你带到了你生平最恨的人家里。仇人正好不在家，你可以任意毁坏他/她家里任何家具、电器、用品，如果有四样东西让你选，你会先选择毁坏那一样？",
            "桌子上放着一瓶酒和一种水果，你会作何种联想。",
            "假设让你跟魔鬼交换灵魂，你希望得到什么利益？　",
            "你不小心在森林里迷路了，然后误闯一个黑洞， 远远的突然有一对眼睛在瞪着你，你的直觉会是谁的眼睛？",
            "请在以下杂志中选择一本自己喜欢的。？",
            "请从下面5组数字中选出你最喜欢的的一组数字："
    };
    //选项
    String[] answer = {
            "A、玫瑰花瓣", "B、乌鸦的羽毛", "C、用稻草做成的娃娃", "D、做出对方长相的泥娃娃",
            "A：背投电视", "B：波斯地毯", "C：科勒马桶", "D：实木衣柜",
            "A、水果打成汁之后要加入一点儿酒。例如柳橙汁里加入一些威士忌。", "B、这可能是一幅广告招贴画，瓶中的酒是一种果酒。",
            "C、吃完水果后喝酒或喝完酒之后吃水果。", "D、这水果可能是要加入酒中。例如伏特加要掺少许柠檬计。",
            "A.一辈子爱你的真爱。", "B.一辈子没烦恼的生活。", "C.一辈子的好名声。", "D.一辈子花不完的财富。",
            "A.大黑熊　", "B.响尾蛇", "C.老虎　", "D.蝙蝠",
            "A、《故事会》", "B、《瑞丽》", "C、《昕薇》", "D、《现代兵器》",
            "433", "316", "174", "358", "146"
    };
    //4种选择物件对应的解析
    String[] interpretation1 = {

            //玫瑰花瓣
            "A、会选择拿在手中又轻，取得又方便的玫瑰花瓣的人，基本上嫉妒心是不怎么强的，甚至很低的人。在感情方面，泥对于你的爱情会相当地执着，你会非常地相信对方，在生活方面，你认为现在地一切都非常地完美，你很满意你地现状，所以你根本不会去嫉妒人。你每天都很安分，知足地过日子。",

            //乌鸦的羽毛
            "B、乌鸦的羽毛？听起来虽然好像有那么一点诡异的气氛，但是这也是比较容易弄到手的东西，所以这代表你嫉妒心和执着度算中等，还好，不强也不弱。只要不是太夸张的情况之下，你都能接受事实。过着很安稳的生活，不会去和人家争劝夺利的，在感情上面野火四如此，你会很认命地经营自己地爱情，别人怎么样是他家地是，与你无关。",

            //用稻草做成的娃娃
            "C、这种娃娃是需要花时间，花功夫去做出来的，你选择的稻草娃娃，正表示你是个执念很深，嫉妒心很强的人。只要别人的成绩比你好，运气比你好，恋爱对象比你都好时，你就会抓狂了！然后越想越嫉妒，越想越受不了，把自己弄得非常地痛哭。什么都要和别人比是很累的！不要那么小心眼想不开嘛！光是嫉妒又不能改变现状。有时候还会令人丧失理智做出一些冲动的傻事，要小心一点喔！",

            //做出对方长相的泥娃娃
            "D、哇！这个已经和诅咒差不多的手段了，做一个对方的分身，然后来进行一种仪式，以达到你的“阴谋”",

    };

    /**
     * calculate maps the k-th block of four entries in answer to interpretation k+1, in the same A
     * to D order. Reordering options in answer without reordering the matching interpretation
     * array therefore changes which text a choice yields.
     */
    String[] interpretation2 = {
            // 背投电视
            "选A：疯狂指数60分\n看来理智得疯子，说你是疯子过分了点，其实是偶尔精神分裂。“",
            // 波斯地毯
            "选B：疯狂指数75分\n爱记仇，当你被仇恨冲昏头时，是可怕的疯子，对仇人绝不留情。",
            // 科勒马桶
            "选C：疯狂指数50分\n可爱的疯子，发疯时不忘如周星驰电影般搞笑耍宝，很多人乐于与你这种半风半醒的人依起寻乐。",
            // 实木衣柜
            "选D：疯狂指数100分\n不折不扣的疯子！！你的突发性思维很强，有时候你会莫名其妙想破坏东西，哪怕这些东西跟你毫无关西。",

    };
    String[] interpretation3 = {
            "A、爱神就在郊外\n或许是学校办的毕业旅行，或许是公司举行的员工活动，总而言之。你在外出散心时巧遇到你的白马王子。而且有一段非常浪漫的恋爱过程，罗曼蒂克的情节足以媲美电影《罗马假日》。这次轰轰烈烈的爱情将成为你一生中最值得回味的往事。",
            "B、爱神就在交通工具上\n如果你每天固定地走同一条上班路线。从今天起，换个路线走，因为你的爱神正在交通工具上等着你。",
            "C、爱神就在娱乐场所\n你的联想显示。你很可能去公开的娱乐场所认识你的另一半，而且他（她）一定是你第一眼就被吸引的杰出人物。",
            "D、爱神就在办公室，学校\n典型的“近水楼台先得月”"
    };
    String[] interpretation4 = {
            "选择A你太正派理性，异性最多在脑中闪一下却不会有行动。让人性冲动的指数20%。\n这类型的人属于教官型，有独特的魅力，虽然很正直很正派，给人家的印象还不错，但是怕进一步被拒绝，或是被训话，不如就仅止于欣赏就好了　　　",
            "选择B说话甜死人的你，听到你的声音就会冲动。让人性冲动的指数80%。\n　这类型的人想法很感性浪漫，当人家跟他（她）谈话时就会有意无意的感受到他（她）的温柔跟体贴，另一半或者任何的异性听到的话，自然而然久而久之就会产生性的冲动。",
            "选择C身材诱人的你，让人忍不住想死盯着你看。让人性冲动的指数50%。\n　　　这类型的人外形或者身材在团体中很容易就受到大家的属目，最重要的是他（她）会让人家产生一个距离感，让人只是会有欣赏的举动。　　",
            "选择D性魅力太强的你，动不动就勾起异性原始欲念。让人性冲动的指数99%。\n　　　　这类型的人走实力路线，最重要的是他（她）有自信心，自信感散发出来时，异性看到就会觉得很有魅力。"
    };
    String[] interpretation5 = {
            //大黑熊　　
            "选‘大黑熊’朋友：\n你喜欢偶尔嘴贱去逗朋友，让生活增加欢乐气氛。这类型的人就是不拘小节，觉得生活上偶尔嘴贱一下会让朋友跟朋友之间拉近距离，他会放下身段让朋友开心。\n你的嘴贱指数：50﹪",
            //响尾蛇　　
            "选‘响尾蛇’朋友：\n天生嘴贱的你只要一张口，就会贱到一万人想要扁你。这类型的人个性特质就是比较毒的，给人家很没有分寸的感觉，跟人在一起不管熟与不熟都会直接说对方，感觉上不像是在开玩笑，好像在恶意中伤。\n你的嘴贱指数：90﹪",
            //老虎　　
            "选‘老虎’朋友：\n你只有遇到让自己很讨厌的人时，才会用贱嘴去酸对方。这类型的人平常是属于好恶分明的人，跟好朋友在一起时非常温和，当他碰到很讨厌的人，而且对方总是喜欢说一些很酸的话时，他被对方激到受不了的时候才会酸回去一两句。\n你的嘴贱指数：40﹪",
            //蝙蝠
            "选‘蝙蝠’朋友：\n你目前不想再造口业，所以会掌握住自己的嘴贱程度。这类型的人在这段时间有一种体悟，他觉得嘴贱有时候只是一时快感，可是却有可能成为别人一辈子的阴影， 因此目前不会讲嘴贱的话，反而常常会讲一些鼓励的话。\n你的嘴贱指数：20﹪"
    };
    String[] interpretation6 = {
            //故事会
            "A、萌芽段子手。\n你的写段子说段子功底不深厚，编起来各种费劲。你的朋友看你朋友圈写一大段话，可是一点侧重点都没有，可谓是一堆文字堆成的废话连篇。亲需要多读网络段子，吸取写手的文笔精华。",
            //瑞丽
            "B、初级段子手。\n亲比起萌芽阶段要段子水平要高那么一点点。你至少可以让文笔流畅，而且段子还有中心意思，虽然非常通俗易懂，但是写的还是没有什么新意，而且你表达能力也需要提高，说瞎话简直会被一下子识破。",
            // 昕薇
            "C、神级别段子手。\n你真的非常牛，而且潜力还很大。你其实可以在网上找个写段子兼职，不仅可以写段子，都可以写小说和软文了。你是在是相当于大侠级别的段子手，几个字一句话，就会让别人刮目相看。",
            //现代兵器
            "D、中级段子手。\n亲还是很厉害的，不是职业段子手，但是已具备写段子的各种条件。你喜欢发现生活，从人生中寻找写段子说段子的启发。跟你在一起的朋友都喜欢围着你听段子。"
    };
    /**
     * Holds five entries because the seventh question is the only one with a fifth option:
     * answer[24] "433" maps to index 0 and answer[28] "146" maps to index 4.
     */
    String[] interpretation7 = {
            "你选择的是数字433\n　　东西不保指数0分。恭喜你，未来一个月没有什么东西会被抢走喔！凡事只要放轻松，一切都会相当如意顺心！",

            "你选择的是数字316\n东西不保指数80分。未来一个月要小心感情不保，主要乃因为你的自视甚高所造成的，建议你不要因为自己的心浮气躁而迁怒另一半，否则感情将出现裂痕。",

            "你选择的是数字174\n东西不保指数60分。未来一个月要小心你的工作不保，有可能面临公司裁员或遇缺不补等问题，建议选到174的你在最近要学着不要抱怨，可以确保你在工作上的地位。",
            "你选择的是数字358\n东西不保指数20分。未来一个月只要小心健康上的问题就好了，你可能会有些轻微拉肚子的情况，只要小心卫生，大致上都不会有问题喔！",
            "你选择的是数字146\n东西不保指数40分。代表财运会被小人给破坏，可以开始戴上有宝石或玉石的尾戒，减低小人对你财运的阻挡喔！"
    };
    private List<Object> mdata = new ArrayList<>();
    /**
     * Zero-based index of the question being shown. The navigation buttons keep it between 0 and
     * question.length - 1, and it is saved under "egao_key_leave_index".
     */
    private int num = 0;
    /**
     * Starts null and keeps its previous value whenever calculate finds no match.
     */
    String result;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.peidui.chmnzr.R.id.leftImg:
                finish();
                break;
            case com.peidui.chmnzr.R.id.leftImg1:
                //上一题
                if (num == 0) {
                    showToast("已经是第一个啦");
                    break;
                }
                // initQuestion runs resetRadio, which checks radio0. Any change event that raises
                // fires before the options are reassigned, so it stores the previous question's
                // option0. If radio0 was already checked, no event fires at all. The assignment
                // after initQuestion is what makes selectedAnswer belong to the new question in
                // both cases.
                num--;
                initQuestion(num);
                selectedAnswer = option0;
                break;
            case com.peidui.chmnzr.R.id.rightImg:
                //下一题
                if (num == question.length - 1) {
                    showToast("已经是最后一个啦");
                    break;
                }
                // Mirrors the previous button: at index 6 the toast blocks the move. For example,
                // from 5 the index becomes 6 and the five-option question is shown.
                num++;
                initQuestion(num);
                selectedAnswer = option0;
                break;
            case com.peidui.chmnzr.R.id.okImg:
                // calculate must run first so the extra carries the text for the current
                // selection; context was set to this in onCreate.
                calculate();
                resultIntent.putExtra("name", result);
                startActivity(resultIntent.setClass(context, CeShi_Reault.class));
                break;
        }
        // Runs after every branch, including back, OK and the boundary toasts, so the index is
        // stored even when the activity finishes.
        SpUtil.putInt(this, "egao_key_leave_index", num);
    }

    /**
     * Question k takes answer[4k] to answer[4k+3] as options 0 to 3; for example, k = 2 uses
     * answer[8] to answer[11]. Only k = 6 adds answer[28] as a fifth option and leaves radio4
     * visible, while every other question hides it. resetRadio must come first so that radio4
     * visibility from the previous question is cleared and radio0 is checked.
     */
    private void initQuestion(int num) {
        resetRadio();
        if (num == 0) {
            option0 = answer[0];
            option1 = answer[1];
            option2 = answer[2];
            option3 = answer[3];
            timuText.setText(question[0]);
            neirongText.setText(questionDescriptions[0]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 1) {
            option0 = answer[4];
            option1 = answer[5];
            option2 = answer[6];
            option3 = answer[7];
            timuText.setText(question[1]);
            neirongText.setText(questionDescriptions[1]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 2) {
            option0 = answer[8];
            option1 = answer[9];
            option2 = answer[10];
            option3 = answer[11];
            timuText.setText(question[2]);
            neirongText.setText(questionDescriptions[2]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 3) {
            option0 = answer[12];
            option1 = answer[13];
            option2 = answer[14];
            option3 = answer[15];
            timuText.setText(question[3]);
            neirongText.setText(questionDescriptions[3]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 4) {
            option0 = answer[16];
            option1 = answer[17];
            option2 = answer[18];
            option3 = answer[19];
            timuText.setText(question[4]);
            neirongText.setText(questionDescriptions[4]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 5) {
            option0 = answer[20];
            option1 = answer[21];
            option2 = answer[22];
            option3 = answer[23];
            timuText.setText(question[5]);
            neirongText.setText(questionDescriptions[5]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setVisibility(View.GONE);
        } else if (num == 6) {
            option0 = answer[24];
            option1 = answer[25];
            option2 = answer[26];
            option3 = answer[27];
            // option4 is set only here. For earlier questions it keeps whatever an earlier visit
            // to question 6 left, but radio4 is hidden for those questions.
            option4 = answer[28];
            timuText.setText(question[6]);
            neirongText.setText(questionDescriptions[6]);
            radio0.setText(option0);
            radio1.setText(option1);
            radio2.setText(option2);
            radio3.setText(option3);
            radio4.setText(option4);
        }
    }

    /**
     * Makes all five buttons visible and checks radio0, so every question opens with its first
     * option selected; initQuestion then hides radio4 where needed.
     */
    private void resetRadio() {
        radio1.setVisibility(View.VISIBLE);
        radio2.setVisibility(View.VISIBLE);
        radio3.setVisibility(View.VISIBLE);
        radio4.setVisibility(View.VISIBLE);
        radio0.setVisibility(View.VISIBLE);
        radio0.setChecked(true);
    }

    /**
     * Scans answer from index 0 to 28 and takes the first entry equal to selectedAnswer. Entry i
     * maps to interpretation block i / 4 + 1 at position i % 4, except that entry 28 goes to
     * interpretation7[4]. For example, "316" is answer[25], which gives interpretation7[1]. A null
     * or empty selection, or text matching no entry, leaves result unchanged.
     */
    private void calculate() {
        if (!TextUtils.isEmpty(selectedAnswer)) {
            if (selectedAnswer.equals(answer[0]))
                result = interpretation1[0];
            else if (selectedAnswer.equals(answer[1]))
                result = interpretation1[1];
            else if (selectedAnswer.equals(answer[2]))
                result = interpretation1[2];
            else if (selectedAnswer.equals(answer[3]))
                result = interpretation1[3];
            else if (selectedAnswer.equals(answer[4]))
                result = interpretation2[0];
            else if (selectedAnswer.equals(answer[5]))
                result = interpretation2[1];
            else if (selectedAnswer.equals(answer[6]))
                result = interpretation2[2];
            else if (selectedAnswer.equals(answer[7]))
                result = interpretation2[3];
            else if (selectedAnswer.equals(answer[8]))
                result = interpretation3[0];
            else if (selectedAnswer.equals(answer[9]))
                result = interpretation3[1];
            else if (selectedAnswer.equals(answer[10]))
                result = interpretation3[2];
            else if (selectedAnswer.equals(answer[11]))
                result = interpretation3[3];
            else if (selectedAnswer.equals(answer[12]))
                result = interpretation4[0];
            else if (selectedAnswer.equals(answer[13]))
                result = interpretation4[1];
            else if (selectedAnswer.equals(answer[14]))
                result = interpretation4[2];
            else if (selectedAnswer.equals(answer[15]))
                result = interpretation4[3];
            else if (selectedAnswer.equals(answer[16]))
                result = interpretation5[0];
            else if (selectedAnswer.equals(answer[17]))
                result = interpretation5[1];
            else if (selectedAnswer.equals(answer[18]))
                result = interpretation5[2];
            else if (selectedAnswer.equals(answer[19]))
                result = interpretation5[3];
            else if (selectedAnswer.equals(answer[20]))
                result = interpretation6[0];
            else if (selectedAnswer.equals(answer[21]))
                result = interpretation6[1];
            else if (selectedAnswer.equals(answer[22]))
                result = interpretation6[2];
            else if (selectedAnswer.equals(answer[23]))
                result = interpretation6[3];
            else if (selectedAnswer.equals(answer[24]))
                result = interpretation7[0];
            else if (selectedAnswer.equals(answer[25]))
                result = interpretation7[1];
            else if (selectedAnswer.equals(answer[26]))
                result = interpretation7[2];
            else if (selectedAnswer.equals(answer[27]))
                result = interpretation7[3];
            else if (selectedAnswer.equals(answer[28]))
                result = interpretation7[4];
            else if (selectedAnswer.equals(""))
                result = "没找到";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        // The drawing flag is required for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF9649FB);
        }
        setContentView(com.peidui.chmnzr.R.layout.ceshi_content);
        // Stored before the views are set up; onClick later passes it to setClass when launching
        // the result screen.
        context = this;
        initView();
        init();
        setListener();
        // Needed because init ran before setListener. The check that resetRadio placed on radio0
        // therefore raised no selection event, and selectedAnswer was still null.
        selectedAnswer = option0;
    }
}
