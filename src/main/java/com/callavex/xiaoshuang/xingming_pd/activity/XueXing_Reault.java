/*
 * Shows a blood-type compatibility result for two blood types passed in the launching Intent.
 * initViews reads the two type strings and decides which is the boy's from the "i" extra. It maps
 * each type to an index and draws the matching icon under each name. initData then picks a fixed
 * description for the pair, and initLink fetches a web page in the background. The page's text
 * becomes the red-envelope link, and the result is posted through the Handler to show or hide that
 * icon on the UI thread.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

@SuppressLint("ResourceAsColor")
public class XueXing_Reault extends BaseActivity implements OnClickListener{

	private TextView Boy_Text,Gril_Text,Result_Text,centerText;
	private ImageView Xian_img,Hongbao_img;
	private RelativeLayout mRelativeLayout;
	private int BoyNo,GrilNo,gender;
	/**
	 * Drawables kept in the same A, B, AB, O order as Icon_str and as the indices initViews
	 * assigns, so BoyNo 2 selects the AB icon.
	 */
	private int[] Icon = new int[] { R.drawable.a1, R.drawable.b1,
			R.drawable.ab1, R.drawable.o1 };
	/**
	 * Written by the background fetch in initLink and read only when the red-envelope icon is
	 * clicked, so a click before the fetch ends passes the initial value.
	 */
	private String linkUrl="";
	/**
	 * Boy_str and Gril_str are filled in initViews; Result_str is filled by Result and shown by
	 * initData.
	 */
	String Boy_str,Gril_str,Result_str;
	private String[] Icon_str = new String[] { "A", "B", "AB", "O" };
	// 0：隐藏红包图标，其它：显示红包图标
	private	 Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Hongbao_img.setVisibility(View.GONE);

			}else {
				Hongbao_img.setVisibility(View.VISIBLE);
			}
			
		}
	};
	/**
	 * Finds the views, paints the header red, decides which extra belongs to which person and sets
	 * the blood-type icons. It must run before initData, which reads Boy_str, Gril_str and
	 * Result_Text.
	 */
	private void initViews(){
		Hongbao_img = (ImageView) findViewById(R.id.hongbaoImg);
		Hongbao_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// linkUrl is read when the click happens, so the intent carries whatever the fetch
				// has written by then.
				Intent intent=new Intent(context,NewWindow2.class);
				intent.putExtra("url",linkUrl); // 传递数据
				startActivity(intent);
			}
		});	
		Xian_img = (ImageView) findViewById(R.id.xianImg);
		Xian_img.setImageResource(R.drawable.hong_xian);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.relative);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#F70400"));
		centerText=(TextView) findViewById(R.id.centerText);
		centerText.setText(R.string.p_result);
		Result_Text=(TextView) findViewById(R.id.Result_Text);
		Gril_Text=(TextView) findViewById(R.id.Gril_Text);
		Boy_Text=(TextView) findViewById(R.id.Boy_Text);
		
		// When "i" is 1, str1 is the boy's type; any other value, including a missing extra
		// (default 0), swaps them. For example, i=0, str1="O", str2="A" gives boy A and girl O.
		gender=getIntent().getIntExtra("i",0);
		if(gender==1){
			Boy_str=getIntent().getStringExtra("str1");
			Gril_str=getIntent().getStringExtra("str2");
		}else{
			Boy_str=getIntent().getStringExtra("str2");
			Gril_str=getIntent().getStringExtra("str1");
		}
		// The girl's index is set the same way in every branch, by matching A, B, AB or O to 0 to
		// 3. A string matching none of the four leaves the index unchanged, which is 0 (the A
		// icon) on a fresh activity.
		if (Boy_str.equals("A")) {
			BoyNo = 0;
			if (Gril_str.equals("A")) {
				GrilNo = 0;
			} else if (Gril_str.equals("B")) {
				GrilNo = 1;
			} else if (Gril_str.equals("AB")) {
				GrilNo = 2;
			} else if (Gril_str.equals("O")) {
				GrilNo = 3;
			}
		} else if (Boy_str.equals("B")) {
			BoyNo = 1;
			if (Gril_str.equals("A")) {
				GrilNo = 0;
			} else if (Gril_str.equals("B")) {
				GrilNo = 1;
			} else if (Gril_str.equals("AB")) {
				GrilNo = 2;
			} else if (Gril_str.equals("O")) {
				GrilNo = 3;
			}
		} else if (Boy_str.equals("AB")) {
			BoyNo = 2;
			if (Gril_str.equals("A")) {
				GrilNo = 0;
			} else if (Gril_str.equals("B")) {
				GrilNo = 1;
			} else if (Gril_str.equals("AB")) {
				GrilNo = 2;
			} else if (Gril_str.equals("O")) {
				GrilNo = 3;
			}
		} else if (Boy_str.equals("O")) {
			BoyNo = 3;
			if (Gril_str.equals("A")) {
				GrilNo = 0;
			} else if (Gril_str.equals("B")) {
				GrilNo = 1;
			} else if (Gril_str.equals("AB")) {
				GrilNo = 2;
			} else if (Gril_str.equals("O")) {
				GrilNo = 3;
			}
		}
		
		Drawable boyIcon = getResources().getDrawable(Icon[BoyNo]);
		/// 这一步必须要做,否则不会显示.
		boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());

		Drawable grilIcon = getResources().getDrawable(Icon[GrilNo]);
		/// 这一步必须要做,否则不会显示.
		grilIcon.setBounds(0, 0, grilIcon.getMinimumWidth(), grilIcon
				.getMinimumHeight());

		// 设置图片在文字的哪个方向
		Boy_Text.setCompoundDrawables(null, null, null, boyIcon);// 画在下边

		// 设置图片在文字的哪个方向
		Gril_Text.setCompoundDrawables(null, null, null,
				grilIcon);// 画在下边
		
	}
	private void initBack(){
		findViewById(R.id.leftImg).setOnClickListener(this);
		
	}
	/**
	 * Builds the description from the strings set in initViews and shows it.
	 */
	private void initData(){
		Result();
		Result_Text.setText(Result_str);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener; other ids fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.leftImg:
			XueXing_Reault.this.finish();
			break;

		default:
			break;
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists from API 21. The flag makes the window draw the bar background
		// itself, without which the color would not take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFFF70400);
		}
		setContentView(R.layout.xingzuo_result);
		// Assigned before initViews so the red-envelope click listener has a context to build its
		// Intent from.
		context=this;
		initViews();
		initBack();
		initData();
		// Started last, after the views exist, because the Handler touches Hongbao_img once the
		// fetch finishes.
		initLink();
		
	}
	// 后台读取红包链接，链接为空时隐藏红包图标
	private void initLink(){
		// The network read runs off the main thread, and visibility changes go through the
		// Handler. On an IOException the trace is printed, no message is sent and the icon's
		// visibility is left as it was.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				Document doc = null;
				try {
					doc = Jsoup.connect("https://www.app-site.example/hongbao/xingming.html").get();
				

				// The page's whole body text, trimmed, is used as the link. A page with only
				// whitespace therefore counts as empty and sends message 0 to hide the icon.
				linkUrl = doc.body().text().trim();
				if (TextUtils.isEmpty(linkUrl)) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
		}
		}.execute();
		
	}
	
	/**
	 * Picks the description by the exact boy/girl pair; all 16 combinations of the four types have
	 * a branch. The A/O, A/B and A/AB pairs get the same text in either order, while B/O, AB/O and
	 * B/AB read differently depending on who has which type. A string outside the four matches no
	 * branch and leaves Result_str unchanged.
	 */
	private void Result() {

		if (Boy_str.equals("A") && Gril_str.equals("A")) {

			Result_str = "孕育着危机的同行者爱的组合"
					+ "\n"
					+ "在某种意义上，可以说A型同A型是最能相互了解的，相同的血型，使他们在感触上以及对事物的反应方法上，最易产生共鸣和同感。尤其是他们中善于控制自己的表现，主张和欲望的比较多。所以在与人相处中，他们十分注重默默观察。这种特性使A型同伴能相互深刻、仔细地了解对方。因此A型组合在共同的行动中能相互帮助密切配合。由于对方又都崇尚团体荣誉，所以在协同行动上是最佳的。他们的关系与其说是同志之爱，倒不如说是同感之爱和同道之爱。";
		} else if (Boy_str.equals("O") && Gril_str.equals("O")) {

			Result_str = "生活方式一致，思想上有共鸣，共同的目标和命运，或者面临共同的敌人，会使他们建立起深厚的同志式的友情。这种友情，若萌发于孩提时代，或者建立于诸如战场等极端状态下，那将是永不中断的。在O型家庭中，家庭成员是“最大的命运共同体”，O型家庭之间是最能和睦相处的。";

		} else if (Boy_str.equals("A") && Gril_str.equals("O")) {
			Result_str = "直性子的O型人不拘小节，粗枝大叶，而A型人办事细致缜密，正可补其不足。反过来，生气勃勃的O型又以其执着专注的行动带领顾虑重重行动过慎的A型共同前进。无论是一起工作还是共同生活，在相互补偏救弊这一点上，O型同A型可以说是最佳匹配了。";
		} else if (Boy_str.equals("O") && Gril_str.equals("A")) {

			Result_str = "直性子的O型人不拘小节，粗枝大叶，而A型人办事细致缜密，正可补其不足。反过来，生气勃勃的O型又以其执着专注的行动带领顾虑重重行动过慎的A型共同前进。无论是一起工作还是共同生活，在相互补偏救弊这一点上，O型同A型可以说是最佳匹配了。";
		} else if (Boy_str.equals("B") && Gril_str.equals("O")) {

			Result_str = "虽然以O型为辅助者，然其内容不象A型—O型那样接受慰籍式的。在这一关系中O型始终积极地策励对方，给对方指明前进的方向，就象放马似的。O型对B型无羁的行动和奔放的思想一手策鞭，一手勒缰，使其有效地进行。由于B型之马就这样驮着O型飞驰向前，其行动的引导性也是超群的。“B型--O型”虽比“A型--O型”平淡，但是相互间的印象并不坏。B型虽然感到O型那富有现实精神的踏实作风是可靠的，但心中有点不服。O型爱好具有个性的事物，所以B型的不羁言行对他们也有一定的魅力。虽然有时会出现岌岌可危的局面，但不无可喜可爱之处。";

		} else if (Boy_str.equals("O") && Gril_str.equals("B")) {
			Result_str = "虽然以O型为辅助者，然其内容不象A型—O型那样接受慰籍式的。在这一关系中O型始终积极地策励对方，给对方指明前进的方向，就象放马似的。O型对B型无羁的行动和奔放的思想一手策鞭，一手勒缰，使其有效地进行。由于B型之马就这样驮着O型飞驰向前，其行动的引导性也是超群的。不过将这两种血型关系比作放马不免有点失利。";

		} else if (Boy_str.equals("O") && Gril_str.equals("AB")) {
			Result_str = "AB型男子希望对方是一个强有力的靠山，若是女性则希望物色到一个恩爱的如意郎君，。于是，富有人情味的，对朋友最坦诚最可信赖的O型人深得他们青睐，被认为是最好相处的人。O型人特别敬慕AB型人，有时甚至有“美化升华”对方的现象。在直性子的O型人眼里，AB型是完美无缺的：思路敏捷，长于对应，善于多面理解，是聪明才智的体现；正义感强，处事公平，不贪欲，乐做福利服务工作，这都是品格高尚的表现，在AB型人的两面性中他们只看到温和沉静方面，就认为是一个有修养的人。";

		} else if (Boy_str.equals("AB") && Gril_str.equals("O")) {
			Result_str = "O型人特别敬慕AB型人，有时甚至有“美化升华”对方的现象。在直性子的O型人眼里，AB型是完美无缺的：思路敏捷，长于对应，善于多面理解，是聪明才智的体现；正义感强，处事公平，不贪欲，乐做福利服务工作，这都是品格高尚的表现，在AB型人的两面性中他们只看到温和沉静方面，就认为是一个有修养的人。其实O型人看到的只是AB型人的一个方面，由于这些特点正是O型人所欠缺的，所以他们对AB型人往往带有个人的崇敬与爱慕心情。";
		} else if (Boy_str.equals("AB") && Gril_str.equals("A")) {
			Result_str = "这一组合常见于相亲相爱的夫妇和情侣；其次是朋友以及相处得好的同伴关系。这组关系总的感觉是，他们似乎较难形成配合默契的工作关系。简明地说，这是一组AB型的取决于情感的性格关系。A型人给人的印象虽有刚柔之异，但其总的形象是：持重而讲信用。这种内在气质形成文雅端庄的仪态，对AB型人颇有吸引力。另外，A型人敢于承担责任，而对脆弱的AB型人来说，正是可以依赖并值得敬畏的人。";
		} else if (Boy_str.equals("A") && Gril_str.equals("AB")) {
			Result_str = "这一组合常见于相亲相爱的夫妇和情侣；其次是朋友以及相处得好的同伴关系。这组关系总的感觉是，他们似乎较难形成配合默契的工作关系。简明地说，这是一组AB型的取决于情感的性格关系。A型人给人的印象虽有刚柔之异，但其总的形象是：持重而讲信用。这种内在气质形成文雅端庄的仪态，对AB型人颇有吸引力。另外，A型人敢于承担责任，而对脆弱的AB型人来说，正是可以依赖并值得敬畏的人。";
		} else if (Boy_str.equals("AB") && Gril_str.equals("B")) {
			Result_str = "B型人和AB型人，都属于缺乏协作精神和凝聚力的类型。有关B型的已在前面叙述过。AB型人在工作范围内或一般应酬方面能很好地配合对方，有时显示出非凡的团结人的本领。但是，在个人生活方面，他们还是按照自己的兴趣和步调行事的。AB型人若和B型人组合，能成为很好的合作关系，无论在工作方面，还是友情方面都是融洽的，并能充分发挥辅助作用。";
		} else if (Boy_str.equals("AB") && Gril_str.equals("AB")) {
			Result_str = "除外表容貌、社会能力、技术等因素外，在待人方式、性格及个性等方面，双方都抱有不屑一顾的态度。特别在男女关系，不少AB型男女明确表示不愿与AB型人交往。日常生活方面的相互配合也很难说是好的。相同血型的人，最好能把气质以外的因素拉开差距，如出身，职业、负责的业务、地位及年龄差别等。AB型同伴在工作上能建立起极好的上下级关系。他们之间信息畅通、配合默契。甚至在长时间不对话的情况下，也能确信对方在考虑同一个问题。堪称富有理智和信任的关系。在企业或其它一些部门里常可以看到这样的上下级关系。";
		} else if (Boy_str.equals("B") && Gril_str.equals("A")) {
			Result_str = "A型人和B型人虽然在思想方法、对周围事物的反应、以及行为方式等方面有很大差异，但他们很容易结成好朋友。这一点也说明不同于自己的人和事物对人们具有吸引力。A型人和B型人特别谈得拢；互不相同的思维和表达方式在交谈时成了很好的刺激因素。A型同B型若单从协作的作用上来看，他们可以有多种形式的结合。可以在广泛的领域里互相合作，相得益彰，成为强有力的组合。";
		} else if (Boy_str.equals("A") && Gril_str.equals("B")) {
			Result_str = "A型人和B型人虽然在思想方法、对周围事物的反应、以及行为方式等方面有很大差异，但他们很容易结成好朋友。这一点也说明不同于自己的人和事物对人们具有吸引力。A型人和B型人特别谈得拢；互不相同的思维和表达方式在交谈时成了很好的刺激因素。A型同B型若单从协作的作用上来看，他们可以有多种形式的结合。可以在广泛的领域里互相合作，相得益彰，成为强有力的组合。";
		} else if (Boy_str.equals("B") && Gril_str.equals("AB")) {
			Result_str = "B型人和AB型人，都属于缺乏协作精神和凝聚力的类型。有关B型的已在前面叙述过。AB型人在工作范围内或一般应酬方面能很好地配合对方，有时显示出非凡的团结人的本领。但是，在个人生活方面，他们还是按照自己的兴趣和步调行事的。AB型人若和B型人组合，能成为很好的合作关系，无论在工作方面，还是友情方面都是融洽的，并能充分发挥辅助作用。在日常交往中，AB型人常说，与A型人接触觉得很不自在，同B型人相处心情十分舒畅。";
		} else if (Boy_str.equals("B") && Gril_str.equals("B")) {
			Result_str = "B型人最大的特点是行为和表现都自行其是。所以B型人之间最缺乏相互吸引和合作的因素，即使将他们凑在一起也各顾各。话虽如此，他们也未必是动辄针锋相对的。初相识的，或认识不久的“B—B”都会感到对方不投机，某种程度上就是没什么好感。这一点也许比“O—O”更甚。由于“B—B”双方都是“自行其是”者，又都是拧性子，所以有时会因相互妨碍对方的行动步骤而冲突起来。但另一方面，他们头脑灵活，思想活泼，所以经过长时间的较深接触，在思想上最易发生共鸣。经过一段时间后，他们在精神上或知识方面的合作，是可以成为最佳搭配的。";

		}

	}
	
}
