/*
 * Runs an eight-question quiz screen. It shows one question at a time with its option texts,
 * tracks which option is checked, and on submit looks up the matching result paragraph and opens
 * the result activity with it. showQuestion loads the current question's option strings into
 * choice0 to choice4. The radio group listener copies the checked one into selectedAnswer, and
 * resolveResult matches that text against every choice array to pick the paired result. The
 * question index is read from SpUtil at start and written back after every click handled by
 * onClick, so reopening the screen returns to the last question viewed. onCreate wires the views
 * before restoring progress and binds the listeners last.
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

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.activity.CeShi_Reault;
import com.callavex.xiaoshuang.xingming_pd.tool.AdManager;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

import java.util.ArrayList;
import java.util.List;

//   压力测试答题界面

public class YaLi_Ceshi_Content extends BaseActivity implements View.OnClickListener {
	private ImageView backImage, prevImage, nextImage, submitImage;
	/**
	 * questionText shows the short question title and contentText the longer scenario description.
	 */
	private TextView titleText, questionText, contentText;
	private RadioButton optionButton1, optionButton2, optionButton3, optionButton4,
			optionButton0;
	private RadioGroup optionGroup;
	/**
	 * Set to this activity in onCreate before the views are wired, and used as the source context
	 * when starting the result activity.
	 */
	Context context;
	/**
	 * Title for the top bar, read from the launching intent's "name" extra.
	 */
	String category;
	/**
	 * Result paragraph chosen by resolveResult and sent to the result screen; it stays null until
	 * a submit finds a match.
	 */
	String result;
	/**
	 * One Intent is reused for every submit, so its "name" extra is overwritten each time rather
	 * than accumulated.
	 */
	Intent intent = new Intent();
	/**
	 * adLayout is looked up in restoreProgress rather than initViews, just before the ad is shown.
	 */
	private RelativeLayout rootLayout, adLayout;

	/**
	 * Indexed by currentIndex, and questionDescriptions is parallel to it; the next button stops
	 * at questions.length - 1, so both arrays must keep the same length.
	 */
	String[] questions = { "测你如何释放心理压力", "测啥原因让你总失败", "测试你的心理压力来源",
			"测试你是劳碌命吗？", "测试让你放弃梦想的原因", "你的抗压能力怎么样", "你怎么样减压最有效",
			"随身物品测压力来源" };

	// 题目描述

	String[] questionDescriptions = {
			"参加考试，如果坐在邻座的同学问你答案，你会怎么做？",
			"假如你是一只小猫，你饿了会如何向主人要吃的？",
			"如果下面有四种口味的章鱼小丸子，你最喜欢吃哪个口味的呢？",
			"如果可以进行选择性失忆，你希望曾经的哪些事物能完全被忘却？",
			"你在森林里遇到了一个小女孩，小女孩带你去她家做客，她的家最有可能是下面几种建筑中的哪一种？",
			"你平常在床上习惯以哪种姿势看书？",
			"如果本世纪最壮观的流星雨将要来临，下列四个地点，你最希望在哪里看这场流星雨？",
			"有什么东西是你一定要带出门，否则一天下来就会觉得没有安全感，老是少了什么东西似的？" };

	/**
	 * Each choices array is paired by position with a results array below: the option at index i
	 * selects the result at index i, so reordering one without the other changes which paragraph a
	 * user gets.
	 */
	String[] choicesRequest = { "A、完全不理会对方的请求", "B、直接告诉对方自己不会",
			"C、立即给一份答案给对方", "D、说抱歉，直接回绝对方" }; // 问题一选项，请求

	/**
	 * The only five-option question, which is why optionButton4 stays visible only for index 1 and
	 * resultCat has five entries.
	 */
	String[] choicesCat = { "A、一直玩弄猫食碗", "B、一直喵叫不停", "C、踢主人裤腿", "D、苦兮兮地看着主人",
			"E、去挠主人的脸" }; // 问题二选项，猫

	String[] choicesMeatball = { "A、贡丸", "B、爆浆濑尿牛丸", "C、小鱼丸", "D、珍珠丸子" }; // 问题三选项，丸子

	String[] choicesMemory = { "A、曾经那段痛彻心扉的感情", "B、发生在自己身上的糗事",
			"C、自己所做过的错事", "D、糟人背叛的经历" }; // 问题四选项，记忆

	String[] choicesHouse = { "A、木屋", "B、城堡", "C、石头砌成的房子", "D、树屋" }; // 问题五选项，房子

	String[] choicesPosture = { "Ａ：靠着枕头看书", "Ｂ：趴在床上看书",
			"Ｃ：躺着看书", "Ｄ：坐着看书" }; // 问题六选项，姿势

	String[] choicesMeteorPlace = { "A、海边", "B、山顶", "C、草原", "D、屋顶" }; // 问题七选项，看流星雨的地点

	/**
	 * Matching is by exact text, including the trailing space in the second entry; showQuestion
	 * puts these same strings on the buttons, so the listener's text always equals an entry here.
	 */
	String[] choicesItem = { "1.手表", "2.手机 ", "3.护身符", "4.面纸" }; // 问题八选项，物品

	/**
	 * Result paragraphs for question 0, in the same order as choicesRequest; resolveResult returns
	 * one of them unchanged as the text for the result screen.
	 */
	String[] resultRequest = {
			"A、你是一个简单而直接的人，职场中复杂的人际关系常常让你喘不过气，虽然你只是想要一个能够安心工作、好好学习的地方，但往往事与愿违。你总是无端被卷入职场风波中，所以你的压力更多的来自人际关系。如果真的不开心，那就重新找一份工作或者创业吧，毕竟只有能让自己真正的快乐才是最重要的。",
			"B、你是一个志存高远、目标远大的人，总觉得自己是一个不平凡的人，因此你对工作和生活给予了厚望，但梦想与现实总是存在着巨大的差异，工作上的不被赏识常常让你郁闷之极。不如果断一些，给自己放一个长假吧，多接触一些人、多经历一些事，你终会明白「天外有天」，你的心境也会更加开阔。",
			"C、你是一个热爱生活、享受生活的人，但忙碌的工作总是让你无可奈何，久而久之，你对工作有了怠惰心理，有时甚至显得力不从心。其实生活就是要懂得让自己开心一些，每周不要总是在没日没夜的加班中度过，找一个闲暇午后，约上三五好友，一起喝杯茶、泡个温泉SPA，压力还会追着你不放吗？",
			"D、你是一个喜欢隐忍、比较内向的人，即使遭遇压力，你也不喜欢用过于激烈的方式排遣，那不妨就来些慢运动吧，工作之余，打打高尔夫、保龄球，或者周末找三五知心好友一起爬爬山、聊聊天，将你满心的不满都发泄出来，你自然就会一身轻了，继而重归阳光灿烂的美好生活。" }; // 请求结果

	String[] resultCat = {
			"A、缺少柔韧\n在学习或者工作中，你永远是占据上风的人，你就像是一个女王一般，手挥着鞭子，永远那么高高在上。你很想获得成功，原本也的确比别人更加容易成功一些，毕竟你是一个挺占先机的人，好好利用这个优势，让自己成功。但是你之所以还没有获得成功，或者就是过于刚过于强了，所谓慧极必伤，过刚易折，缺少柔韧，没了人和，也能让你失败。",
			"B、缺少觉悟\n对于成功，不管是想做的事情，想追求的人，想得到的职位，你觉得只要你真的想得到，你便什么都可以为之努力，最后一举拿下。但是之所以你还没有获得成功，活得还挺失败的，就是因为，你根本没有那样的觉悟。你只是想一想就好了，所以你会无所谓自己是不是失败了，并不是真的极其想要得到。没有那样的觉悟，永远下不了狠心。",
			"C、缺少手段\n有时候你都怀疑自己是不是太笨了，学不会做一个聪明的人，更不会像别人那样，总是能得到想要的东西。所以连着在工作、生活中也时常总是吃亏，有时候，与别人对比一下，别人是说做就做，各种手段，各种方法，各种招数，手到擒来，关键是这些方法还很管用。而你心眼老实，没有手段，也自然获得不了成功了。",
			"D、缺少坚持\n你是一个聪明的孩子，你的智商和情商都占据一定的优势，这使得你对自己的人生有比较成熟的看法。你深深地知道一个人想要获得更多的东西，一定要下定决心，排除万难去争名夺利。不过这样的你，却缺少了持续性，你觉得那样太累，但是在看到别人成功时，你又很不甘心了。缺少坚持，让你的人生总是很失败，这真的不应该。",
			"E、缺少魄力\n有时候你都会感叹命运的不公，为什么自己如此努力，却什么也得不到？你也是想要获得成功的人啊，这差在了哪儿呢？其实你就是缺少了那么一点儿魄力。有时候你受了委屈，也不敢大声地说出来，不敢表达自己的不满。死党们提议让你变得强势一点，你又会推三阻四唯唯诺诺，这样的你，会成功就怪了，不改变的话，失败会常相随哦。" }; // 猫结果

	String[] resultMeatball = {
			"选A的童鞋：\n你选择贡丸，那说明你的压力来源于身边的小人。有时候办公室生活太枯燥，自然会谣言四起，于是你的心情也因此而受牵动。虽然说是谣言，但是空穴来风，未必无因。应该多数人都相信这个理论，有些人就是会莫名其妙招惹小人，内心缺乏安全感，你也不知道将来会发生什么事情。因为对现在的情况不太乐观，所以总是焦躁不安。",
			"选B的童鞋：\n选择第一种牛丸，说明你的压力来源于你本人。你这个人爱多愁善感，没什么事情就喜欢伤春悲秋，所以常常让自己陷入莫名的忧郁当中。你的压力就是因为你想太多了，很多事情都已经发生了，但是你还是希望有力挽狂澜的一天。所以你总是问自己是不是真的做错了，于是常常深陷其中，不能自拔。",
			"选C的童鞋：\n你选择最后的这个小鱼丸，那说明你没什么压力。你懂得如何自得其乐，一个人只是一种状态，而孤独是一种心态。但是你心中富有，并不觉得应该用压力来诠释生活。你也不会浪费时间去忧郁难过，毕竟开心也是一天，不开心也是一天，为毛不开开心心地度过每一天呢？应该把每一天当作世界末日来过，这样的人生才会多姿多彩。",
			"选D的童鞋：\n你选择珍珠丸子，那说明你的压力来源于，你对未来缺乏安全感。也许你对现状不太满足，甚至有时候会恨自己不成钢。其实你是属于完美主义者，有时候希望可以做到黑白分明，不存在灰色地带，但是事实往往不尽如人意，通常其他人都不能好好配合你的做法，所以你总是觉得孤芳自赏，没有人明白自己。" };// 丸子结果

	String[] resultMemory = {
			"选A者：\n你天生就是劳碌命。因为总是不满足于现状，不断想要得到更新更多更好的东西，所以此生都会为了自己想要的东西去拼搏，难以停下脚步进行休息。",
			"选B者：\n你对自己的要求很高，并且对权力的欲望也非常强，为达到目标必会付出不少的精力，此生劳碌也在所难免。但劳碌的同时，你也特别注重享受，会恰当把握劳逸平衡。",
			"选C者：\n此生注定劳碌的会是你的头脑，因对什么都喜欢操心，思想顾虑极深，所以总会难从心累的困局中解脱出来。但在身体力行上你却付出不多，在旁人看来你并不属于勤劳奋进一族。",
			"选D者：\n你是一个很容易知足的人，对物质的要求不高，对待事物的原则性也不强。因此你不会像他人那样为了自己的欲望而拼死拼活的去争，你的人生相对会过得比较轻松、惬意。" }; // 记忆结果

	String[] resultHouse = {
			"A、遭遇爱情失败，你会放弃梦想\n可以说，爱情就是你的全部。爱情失败了，你就会变成另一个，变得颓废不堪，甚至放弃自己的梦想。你觉得一个人之所以要证明自己，要取得成就，也是为了跟另一个人分享，如果没有人来分享自己成功的喜悦，付出再多汗水获得再高的成就也是白费。",
			"B、遭遇金钱打击，你会放弃梦想\n凡事都抵不过现实的打击。现实对任何人来说都是很重要的，然而追求梦想的过程中可能会忍受贫穷，困苦。受到金钱的打击，失去了金钱的支持，你会选择现实，而不是梦想。你知道一个人要活下去才能追求梦想，不顾现实问题，连基本的温饱都无法解决，还有什么资格谈梦想。",
			"C、遭遇朋友背叛，你会放弃梦想\n友情对你来说很重要，有时候，你想实现自己的梦，也是为了跟朋友一起分享自己的幸福。你想过要与朋友一起携手共创未来。但不是任何朋友都愿意等着分你的一杯羹，可能对方也想要自己独立的成功。当你遭遇到朋友的背叛，你会觉得自己所做的一切失去了意义。",
			"D、遭遇亲人误解，你会放弃梦想\n追梦路上难免会遭到他人的不理解，但任何人不理解你，你都可以忽视，你就是不能忽视亲人的误解。毕竟亲人对你来说是最重要的人。得不到亲人的支持，追求梦想也失去了意义。而且违抗亲人的意思，你会觉得自己很坏，只要亲人不理解你的梦想，你就可能会放弃。" }; // 房子结果

	String[] resultPosture = {
			"Ａ：靠着枕头看书\n你的心理素质是最顶尖的，很能承受压力，甚至还有点享受压力，觉得这样能够激发出你的潜能。你是一个很有自信的人，适应力强丶很能吃苦，不管在什麽环境，都能找到适合自己的生存之道，能够在逆境之中存活下来。抗压性可说是非常的强。",
			"Ｂ：趴在床上看书\n你的心理素质很强韧，喜欢挑战，更热爱冒险丶充满不确定性的事物。平常也喜欢刺激的事情，像是高空弹跳，云霄飞车都是你很热爱的活动。你是一个跌倒後能够迅速爬起来的人，不混浪费时间自怨自艾，谷底反弹的能量总是非常惊人，是属於越挫越勇的类型！",
			"Ｃ：躺着看书\n你的个性属於外柔内刚，表面上好像很柔弱丶心思敏感，但是你的内心其实是相当坚强，而且意志坚定，甚至有点儿固执。你会习惯用比较软弱的姿态面对外面的人，只是因为你懒得跟那些莫名其妙的人计较而已，并不代表你真的很好欺负。",
			"Ｄ：坐着看书\n你表面上很坚强，在人群面前总是很开朗丶脸上挂着微笑，但实际上却刚好相反。私底下的你思绪较敏感，容易钻牛角尖，容易因为别人的一句话，就影响你一天的心情，私底下的你很纤细，也比较容易感伤，心肠软的你会比一般人更容易受到伤害。" }; // 姿势结果

	String[] resultMeteorPlace = {
			"A、对你来说，当生活中出现挫折或者失败的时候，最好的安慰是爱情。在追求成功的路上，也请珍惜你的爱人，TA会在关键时刻给你力量！",
			"B、你是一个很乐观的人，相信再大的问题都会过去。对你来说，遇到压力时，拥有一帮能够倾吐苦水的朋友就好了。",
			"C、你有些喜欢靠幻想来排解压力和焦虑。这样的排解可以顶一时之需，但从长远来看，你还需要自我成长、锻炼自己应对挫折的力量。",
			"D、你喜欢让工作占据你大多数时间，这样的你比较容易出现人际关系问题。面对压力，你最需要的是和你的老板、同事多多沟通，利用群体的力量解决问题。" }; // 流星雨地点结果

	String[] resultItem = {
			"1. 选“手表”\n你的压力来源来自于自己。你总是常常会将自己摆在社会价值的天秤上来衡量，而你也时常不由自主的把自己和朋友做一番比较，所以不管在学习、爱情或生活上，你都是以严谨的态度去看待，这会让你喘不过气的。",
			"2. 选“手机”\n你的压力来源始于朋友。由于你是个重视人际关系互动的人，因此应接不暇的应酬，让你想躲也无法躲，而人缘好有时也是一种包袱，所谓“人在江湖身不由己”大概是你最常挂在嘴边的话吧。",
			"3. 选“护身符”\n你的压力来源始于学习或工作。好胜心强的你对于工作是相当投入的，即便是在课业上也期许能更上一层楼，当然师长或上司对你的期待更是比一般人来得高，所以在这样被看好的心情下，你多少会有压力的。",
			"4. 选“面纸”\n你的压力来源来自于家庭。在你的个性中有隐藏性的完美主义，对于从小生长的家庭更有一股依赖与期待，所以家庭能给你足够的力量，但相对而言，家庭也可能会带给你不小的压力。" }; // 物品结果

	/**
	 * Index of the question on screen, 0 to 7; the navigation buttons keep it in that range, and
	 * it is saved under "yali_key_leave_index" after each click.
	 */
	private int currentIndex = 0;
	private List<Object> pendingItems = new ArrayList<>();
	private String pendingText = "";

	/**
	 * Option texts of the question on screen, which the check listener reads when a button is
	 * checked.
	 */
	String choice0;
	String choice1, choice2, choice3, choice4;
	/**
	 * Text of the checked option, looked up by resolveResult; navigation and onCreate reset it to
	 * choice0 because the first option is checked by default.
	 */
	String selectedAnswer;

	/**
	 * Looks up every view by id and sets the title and purple background; it must run before
	 * restoreProgress and bindListeners, which use these fields.
	 */
	private void initViews() {
		category = getIntent().getStringExtra("name");
		backImage = (ImageView) findViewById(R.id.leftImg);
		backImage.setImageResource(R.drawable.back);
		titleText = (TextView) findViewById(R.id.centerText);
		titleText.setText(category);
		rootLayout = (RelativeLayout) findViewById(R.id.relative);
		rootLayout.setBackgroundColor(Color.parseColor("#9649FB"));
		prevImage = (ImageView) findViewById(R.id.leftImg1);
		nextImage = (ImageView) findViewById(R.id.rightImg);
		questionText = (TextView) findViewById(R.id.timuText);
		contentText = (TextView) findViewById(R.id.neirongText);
		submitImage = (ImageView) findViewById(R.id.okImg);
		optionButton1 = (RadioButton) findViewById(R.id.radio1);
		optionButton2 = (RadioButton) findViewById(R.id.radio2);
		optionButton3 = (RadioButton) findViewById(R.id.radio3);
		optionButton4 = (RadioButton) findViewById(R.id.radio4);
		optionButton0 = (RadioButton) findViewById(R.id.radio0);
		optionGroup = (RadioGroup) findViewById(R.id.radioGroup);
	}

	/**
	 * Runs after restoreProgress, so the first option checked by the initial showQuestion is not
	 * reported to the listener.
	 */
	private void bindListeners() {
		backImage.setOnClickListener(this);
		prevImage.setOnClickListener(this);
		nextImage.setOnClickListener(this);
		submitImage.setOnClickListener(this);
		optionGroup.setOnCheckedChangeListener(optionCheckListener);
	}

	/**
	 * Reopens the question saved by the last click, using 0 on first use, and passes the ad
	 * container to AdManager only when a non-empty "channel" string is stored.
	 */
	private void restoreProgress() {
		currentIndex = SpUtil.getInt(this, "yali_key_leave_index", 0);
		showQuestion();
		adLayout = (RelativeLayout) findViewById(R.id.layoutAd);
		if (!TextUtils.isEmpty(SpUtil.getString(this, "channel"))) {
			AdManager.getInstance().showAd(adLayout);
		}
	}

	/**
	 * Finds which choice array holds selectedAnswer and copies the result at the same position
	 * into result. A null or empty answer returns at once, and an answer matching nothing also
	 * leaves result as it was, so the previous result or null is sent. Example: on question 2 with
	 * the third button checked, selectedAnswer is "C、小鱼丸", which equals choicesMeatball[2] and
	 * yields resultMeatball[2]. The option texts are all distinct, so the first match is the only
	 * one.
	 */
	private void resolveResult() {
		if (TextUtils.isEmpty(selectedAnswer)) {
			return;
		}
		if (selectedAnswer.equals(choicesRequest[0])) {
			result = resultRequest[0];
		} else if (selectedAnswer.equals(choicesRequest[1])) {
			result = resultRequest[1];
		} else if (selectedAnswer.equals(choicesRequest[2])) {
			result = resultRequest[2];
		} else if (selectedAnswer.equals(choicesRequest[3])) {
			result = resultRequest[3];
		} else if (selectedAnswer.equals(choicesCat[0])) {
			result = resultCat[0];
		} else if (selectedAnswer.equals(choicesCat[1])) {
			result = resultCat[1];
		} else if (selectedAnswer.equals(choicesCat[2])) {
			result = resultCat[2];
		} else if (selectedAnswer.equals(choicesCat[3])) {
			result = resultCat[3];
		} else if (selectedAnswer.equals(choicesCat[4])) {
			result = resultCat[4];
		} else if (selectedAnswer.equals(choicesMeatball[0])) {
			result = resultMeatball[0];
		} else if (selectedAnswer.equals(choicesMeatball[1])) {
			result = resultMeatball[1];
		} else if (selectedAnswer.equals(choicesMeatball[2])) {
			result = resultMeatball[2];
		} else if (selectedAnswer.equals(choicesMeatball[3])) {
			result = resultMeatball[3];
		} else if (selectedAnswer.equals(choicesMemory[0])) {
			result = resultMemory[0];
		} else if (selectedAnswer.equals(choicesMemory[1])) {
			result = resultMemory[1];
		} else if (selectedAnswer.equals(choicesMemory[2])) {
			result = resultMemory[2];
		} else if (selectedAnswer.equals(choicesMemory[3])) {
			result = resultMemory[3];
		} else if (selectedAnswer.equals(choicesHouse[0])) {
			result = resultHouse[0];
		} else if (selectedAnswer.equals(choicesHouse[1])) {
			result = resultHouse[1];
		} else if (selectedAnswer.equals(choicesHouse[2])) {
			result = resultHouse[2];
		} else if (selectedAnswer.equals(choicesHouse[3])) {
			result = resultHouse[3];
		} else if (selectedAnswer.equals(choicesPosture[0])) {
			result = resultPosture[0];
		} else if (selectedAnswer.equals(choicesPosture[1])) {
			result = resultPosture[1];
		} else if (selectedAnswer.equals(choicesPosture[2])) {
			result = resultPosture[2];
		} else if (selectedAnswer.equals(choicesPosture[3])) {
			result = resultPosture[3];
		} else if (selectedAnswer.equals(choicesMeteorPlace[0])) {
			result = resultMeteorPlace[0];
		} else if (selectedAnswer.equals(choicesMeteorPlace[1])) {
			result = resultMeteorPlace[1];
		} else if (selectedAnswer.equals(choicesMeteorPlace[2])) {
			result = resultMeteorPlace[2];
		} else if (selectedAnswer.equals(choicesMeteorPlace[3])) {
			result = resultMeteorPlace[3];
		} else if (selectedAnswer.equals(choicesItem[0])) {
			result = resultItem[0];
		} else if (selectedAnswer.equals(choicesItem[1])) {
			result = resultItem[1];
		} else if (selectedAnswer.equals(choicesItem[2])) {
			result = resultItem[2];
		} else if (selectedAnswer.equals(choicesItem[3])) {
			result = resultItem[3];
		} else if (selectedAnswer.equals("")) {
			result = "没找到";
		}
	}

	private void showQuestion() {
		// This has to run before the new choice strings are assigned. Checking optionButton0 here
		// can fire the listener, which then records the previous question's choice0, so callers
		// reassign selectedAnswer afterwards.
		resetOptions();
		// Each branch loads one question's title, description and option texts; every branch
		// except index 1 then hides the fifth button that resetOptions just made visible. An index
		// outside 0 to 7 matches no branch, so the texts stay as they were.
		if (currentIndex == 0) {
			choice0 = choicesRequest[0];
			choice1 = choicesRequest[1];
			choice2 = choicesRequest[2];
			choice3 = choicesRequest[3];
			questionText.setText(questions[0]);
			contentText.setText(questionDescriptions[0]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 1) {
			choice0 = choicesCat[0];
			choice1 = choicesCat[1];
			choice2 = choicesCat[2];
			choice3 = choicesCat[3];
			// choice4 is assigned only here, so on the other questions it holds the cat option or
			// null. Those questions hide optionButton4, so it cannot be picked.
			choice4 = choicesCat[4];
			questionText.setText(questions[1]);
			contentText.setText(questionDescriptions[1]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setText(choice4);
		} else if (currentIndex == 2) {
			choice0 = choicesMeatball[0];
			choice1 = choicesMeatball[1];
			choice2 = choicesMeatball[2];
			choice3 = choicesMeatball[3];
			questionText.setText(questions[2]);
			contentText.setText(questionDescriptions[2]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 3) {
			choice0 = choicesMemory[0];
			choice1 = choicesMemory[1];
			choice2 = choicesMemory[2];
			choice3 = choicesMemory[3];
			questionText.setText(questions[3]);
			contentText.setText(questionDescriptions[3]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 4) {
			choice0 = choicesHouse[0];
			choice1 = choicesHouse[1];
			choice2 = choicesHouse[2];
			choice3 = choicesHouse[3];
			questionText.setText(questions[4]);
			contentText.setText(questionDescriptions[4]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 5) {
			choice0 = choicesPosture[0];
			choice1 = choicesPosture[1];
			choice2 = choicesPosture[2];
			choice3 = choicesPosture[3];
			questionText.setText(questions[5]);
			contentText.setText(questionDescriptions[5]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 6) {
			choice0 = choicesMeteorPlace[0];
			choice1 = choicesMeteorPlace[1];
			choice2 = choicesMeteorPlace[2];
			choice3 = choicesMeteorPlace[3];
			questionText.setText(questions[6]);
			contentText.setText(questionDescriptions[6]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		} else if (currentIndex == 7) {
			choice0 = choicesItem[0];
			choice1 = choicesItem[1];
			choice2 = choicesItem[2];
			choice3 = choicesItem[3];
			questionText.setText(questions[7]);
			contentText.setText(questionDescriptions[7]);
			optionButton0.setText(choice0);
			optionButton1.setText(choice1);
			optionButton2.setText(choice2);
			optionButton3.setText(choice3);
			optionButton4.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the option's text rather than its position, so resolveResult can tell both the
	 * question and the option from one string.
	 */
	RadioGroup.OnCheckedChangeListener optionCheckListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// 当选中的RadioButton发生改变时触发事件
			if (checkedId == optionButton0.getId()) {
				selectedAnswer = choice0;
			} else if (checkedId == optionButton1.getId()) {
				selectedAnswer = choice1;
			} else if (checkedId == optionButton2.getId()) {
				selectedAnswer = choice2;
			} else if (checkedId == optionButton3.getId()) {
				selectedAnswer = choice3;
			} else if (checkedId == optionButton4.getId()) {
				selectedAnswer = choice4;
			}
		}
	};

	/**
	 * Makes all five buttons visible and checks the first, so each question starts with option A
	 * selected. If optionButton0 is already checked, RadioGroup reports no change and the listener
	 * is not called.
	 */
	private void resetOptions() {
		optionButton1.setVisibility(View.VISIBLE);
		optionButton2.setVisibility(View.VISIBLE);
		optionButton3.setVisibility(View.VISIBLE);
		optionButton4.setVisibility(View.VISIBLE);
		optionButton0.setVisibility(View.VISIBLE);
		optionButton0.setChecked(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftImg:
			finish();
			break;
		case R.id.leftImg1:
			// At the first question this only shows a message; otherwise it steps back and
			// reselects that question's first option.
			if (currentIndex == 0) {
				showToast("已经是第一个啦");
			} else {
				currentIndex--;
				showQuestion();
				selectedAnswer = choice0;
			}
			break;
		case R.id.rightImg:
			// questions.length - 1 is 7, so the last question blocks forward movement.
			if (currentIndex == questions.length - 1) {
				showToast("已经是最后一个啦");
			} else {
				currentIndex++;
				showQuestion();
				selectedAnswer = choice0;
			}
			break;
		case R.id.okImg:
			// The result is computed from the current selectedAnswer and sent as the "name" extra.
			// The result screen opens on top without finishing this activity, so returning from it
			// lands on the same question.
			resolveResult();
			intent.putExtra("name", result);
			startActivity(intent.setClass(context, CeShi_Reault.class));
			break;
		default:
			break;
		}

		// Runs for every id, including back and submit, so the saved index is always the question
		// last shown.
		SpUtil.putInt(this, "yali_key_leave_index", currentIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Android 5.0 and later the status bar is tinted the same purple as the top bar;
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFF9649FB);
		}
		setContentView(R.layout.ceshi_content);
		context = this;
		initViews();
		restoreProgress();
		bindListeners();
		// The listener was not yet registered when restoreProgress checked the first option, so
		// the starting answer is set here by hand.
		selectedAnswer = choice0;
	}
}
