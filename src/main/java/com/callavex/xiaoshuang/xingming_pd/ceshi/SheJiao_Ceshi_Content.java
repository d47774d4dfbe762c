/*
 * Runs a one-question-at-a-time quiz screen over eleven questions. Each question's title,
 * scenario, choices and results share one position across parallel arrays. showQuestion fills the
 * radio buttons from the arrays picked by questionIndex, and the checked-change listener copies
 * the shown text into selectedAnswer. On submit, resolveResult looks that text up across every
 * choices array and sends the paired result text to CeShi_Reault. Every click saves questionIndex
 * to preferences, and initData reads it back, so reopening the screen resumes at the last question
 * shown.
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

public class SheJiao_Ceshi_Content extends BaseActivity implements View.OnClickListener {
	Context context;
    /**
     * questions and scenarios are read with the same questionIndex, so entry i of each belongs to
     * question i. The two arrays must stay the same length, and that length sets the last index
     * onClick allows.
     */
    String[]questions=new String[]{"测别人眼中的你讲话得体吗？","测测谁是你的贵人","测你的情商与智商是否协调","测你在哪个阶层生活能如鱼得水？","测试看看你身边的人是否喜欢你","测试你成为大人物的本事","测试你的随机应变能力","测试你如何应对不感兴趣的人","测试你喜欢和哪些人做朋友？","测试最适合你的人生角色","你与闺蜜上辈子是什么关系"};
    /**
     * Entry i is shown under questions[i] in contentText. For example, questionIndex 6 pairs
     * questions[6] with scenarios[6].
     */
    String[]scenarios=new String[]{"最近老朋友有事找你，直觉是要谈什么？","当你在郊外旅行迷路时你会找谁问路？","你是刚进入公司的菜鸟，并且喜欢上自己的上司，你会怎样赢得他的注意？","如果你很喜欢一样饰品，但是最后却没有买下，是为什么呢？","下面四种甜点选出你最想吃的一种？","如果你一时失业，只能找到下列临时的工作，你会选择哪一种?","钱先生是一个非常谨慎的人，最近他似乎有了一种不详的预感，所以他加倍留心，但还是在酒吧毒性发作当场死亡。经化验，钱先生从早上开始只喝过四种饮品，是由不同的四个人拿给他的，凶手肯定在着四人之中。你认为是哪个人下的毒？","你现在人正在电动游乐中心里面闲逛。你在夹娃娃的机器之中，看上了一只可爱的米老鼠娃娃。你决定试试手气，夹夹看。没想到你真的是太幸运了！一夹就中，但是怪手抓上的却是米老鼠旁边的一只丑陋怪兽娃娃。天啊！你根本就不想要这个东西，通常你会怎么处理它呢？","什么人求助于你，你绝对不会为他提供帮助？","如果可以选择梦境，你最想体验哪一种梦境呢？","一想起他（她）就会让你联想到以下哪种动物？"};
    /**
     * Choices by question index are guideChoices for 0, then situation, work, money, dessert, job,
     * helper, doll, friend and dream, and animalChoices for 10. resolveResult matches a selection
     * by exact text, so any edit here must be made to the same entry it is compared against.
     */
    String[]guideChoices=new String[]{"A、某件事像死结需你帮他打开","B、把事搞砸需要帮忙善后","C、事情很重要需你出主意","D、欠缺人手需你帮点小忙"};
    String[]situationChoices=new String[]{"A、采茶村姑","B、杂货店里和蔼的老太太","C、田庄壮年阿伯","D、卖槟榔的姐妹花"};
    String[]workChoices=new String[]{"A、没命工作，赢得注意","B、有事没事，吃饭闲聊","C、他一加班，你也加班","D、工作勤问，问完请客"};
    String[]moneyChoices=new String[]{"A、朋友都说不好看","B、发现了新的款式","C、价格过于昂贵","D、不知道该如何搭配"};
    String[]dessertChoices=new String[]{"A、蛋白霜柠檬塔。","B、草莓夹心蛋糕。","C、蓝莓鲜奶油蛋糕。","D、野莓巧克力蛋糕。"};
    /**
     * Only three entries, so question 5 hides optionButton3 and resolveResult checks only indexes
     * 0 to 2 of this array.
     */
    String[]jobChoices=new String[]{"A、卖玉兰花","B、捡破烂","C、倒垃圾"};
    /**
     * resolveResult compares these by exact equality, so the letter characters must stay exactly
     * as written.
     */
    String[]helperChoices=new String[]{"Ａ、钱太太早上给钱先生倒过一杯漱口水。","Ｂ、钱先生同父异母的妹妹在街上给他买过一杯橙汁。","Ｃ、钱先生的同事主动帮招待端过一杯苦咖啡给钱先生。","Ｄ、有前科的招待给他上过一份清汤。"};
    String[]dollChoices=new String[]{"A、不管朋友喜不喜欢，送给朋友就是了。","B、没办法，只好带回家放着。","C、当场就把它丢掉。","D、搞不好会有人想要，干脆就摆在娃娃机上面。"};
    String[]friendChoices=new String[]{"A、曾经伤害过自己的人","B、自己的竞争对手","C、看起来并不友善的陌生人","D、抢过自己爱人的小三"};
    String[]dreamChoices=new String[]{"A、与异性甜蜜亲热","B、天天中彩的发财梦","C、能治理国家的总统梦","D、能成为国际巨星的明星"};
    String[]animalChoices=new String[]{"A、海豚","B、老虎","C、仙鹤","D、青蛙"};

    /**
     * The result arrays are paired positionally with the choice arrays: the Nth results array
     * answers the Nth choices array, entry for entry. Each results array shares its name with its
     * choices array, as guideResults does with guideChoices.
     */
    String[]guideResults=new String[]{"答案A：得体指数200%\n面面俱到、处处设想、人缘好\n选到这答案的人，你非常懂事，人缘也挺好的，经常都能设身处地为人着想，也懂人情世故，该忍的地方都会忍，也因为能做到面面俱到，让人认定你们说话很得体，不必担心会突然爆冲。" ,
            "答案B：得体指数－10%\n踩人地雷不自知，还自认诚恳幽默\n选到这答案的人，你性格直爽、说话直接，若要你为了假装得体而讲假话，反而会让你浑身不自在，外加3天睡不着觉。面对你们的直爽，你已经尽量用诚恳与幽默去包装了，但别人还是看得出来你的为难，所以为了不让气氛僵掉，建议说话前先停下来多想几分钟，或许不得体的话就会吞回去了。",
            "答案C：得体指数50%\n反应稍夸张，或有过头的嫌疑\n你基本上只要表现不过头，都能给人觉得挺得体的，但要当心你自己有时太想表现，就容易越说越多、所以形容过头、解释过头，变得有些夸张，反而让你说话的诚信度会被大打折扣喔。",
            "答案D：得体指数80%\n平常有注意，情绪低潮才乱放炮\n你大部分的时候都能表现得体，只有在遇到特别在意的事情时，才会失控，例如： 买东西被骗、或是被倒了会钱、或被朋友抛弃，在这种情绪低潮时，你才可能因情绪不佳，乱放炮或直接飙出真心话。"};
    String[]situationResults=new String[]{"A、选“采茶村姑”\n个性温柔，外表和顺，略带一些智能眼神的人，是你的贵人，因为这种人才能得到你的信任，使你向他开口求助。你的贵人必定是个个性纯朴忠厚，外表祥和的人。男女不拘，但略倾向女性特质较多者。","B、选“杂货店里和蔼的老太太”\n你的贵人是个脾气非常好。你能够驾驭的对象，他必须在你愤怒时，仍能保持对你礼貌恭敬，虽然他有很多的小缺点，譬如反应不够机灵，办事不得力，一般信息与知识也不够充实，但却能够包容你的个性并帮助你成长的贵人。","C、选“田庄壮年阿伯”\n你需要外表强而有力的人帮助，表示你的贵人多半有略带权威的仪表，不论是男是女，是否重感情或乐于助人，他必须是个有自信的人，才能使你信任他并接近他。你从来不畏惧权威，并喜欢接近权威人物，因此你的贵人多半拥有权威。","D、选“卖槟榔的姐妹花”\n你是个多情的人，常陷再感情漩涡里，而你也不得不如此，因为帮助你的贵人多半感情丰富并乐于助人，未必精明能干，但必定对你有特殊感情。你的个性喜欢轻松悠闲的生活，交往的知心友人多半会说笑话，有讨喜的外表，并且有自由自在的性情！"};
    String[]workResults=new String[]{"A、情商太低，生活无趣。\n你做事勤奋、踏实，学东西也快，因为智商很高，在工作中往往会有不俗的表现，但你情商较低，不善于展现自己除工作能力之外的魅力，很有可能给人一种“女强人”的感觉。所以，还是多一份生活上的浪漫，少一些工作上的严谨吧。","B、智商太低，生存无力。\n在生活中，你也许会很受异性欢迎，因为你很懂得发挥自己的性别优势，懂得撒娇，懂得柔弱，会开玩笑。但是异性会愿意和你谈恋爱，不会想要和你结婚，所以，要想真正有个归宿，还得充实自己，提高智商。新一代女性，只有学会独立，才有资格依靠。","C、情智平衡，生活幸福。\n你的情商和智商很平衡，既知道不应该把自己的感情表现得太赤裸裸，也懂得利用工作接近心爱的人。结婚之后，你应该会是一个既上得了厅堂，也下得了厨房的人，情商与智商的平衡，一定会让你的生活和谐幸福。","D、智商挺高，情商更好。\n你是一个很会把情商和智商结合在一起的人，因为你采取的接触方式很自然，既可以向他表现你的勤奋好学，也可以让他知道你的活泼可爱。你会希望凭借智商赢得一份可以养活自己的工作，但你更希望凭借情商找到一个可以依靠的人。"};
    String[]moneyResults=new String[]{"A、你非常适合上流社会的生\n对你来说精神享受比物质享受更重要但是很多时候你又会发现精神享受其实也是需要物质和金钱的支撑的，所以你才会如此努力地追求物质生活的丰富。你非常适合上流社会的生活。你并不觉得各种没完没了的规矩，对你来说是一种束缚，反而你认为那才是有质量的生活水准。你可以在精致的生活中游刃有余地展现自己的个人魅力。","B、中产小资生活\n你不适应简单平凡的生活，对你来说物质上的空虚会让你觉得非常的难受，你很在意自己的生活质量，你无法将就一些，廉价的生活用品。对你来说物质是非常重要的，有时候你甚至觉得物质的享受，超过了精神享受的重要性。不过你着实不适合过富贵的生活，因为一旦拥有荣华富贵你就会变得非常的虚荣胃口越来越大，陷入一个无法自拔的漩涡中。找不到真正的幸福感。","C、你是适合普普通通的生活。\n细水长流的生活对你来说才是最幸福的，你不喜欢跟人争抢什么。其实对物质的要求也没有那么高，努力的追求物质，实际上是在追求一种安全感和踏实感，害怕失去自己所拥有的一切，才会努力的去挽留。从你的消费观就可以看出，你很享受稳定的生活，不会乱花钱对金钱有计划有长远的理财观。如果有朝一日，你能有机会享受荣华富贵你也不会非常的虚荣，你会懂得珍惜自己拥有的生活。 你非常适合上流社会的生活。","D、高品质生活\n你适合有质量的生活首先你很懂享受生活，审美能力非常的值得被人欣赏。如果没有物质金钱做基础，你就无法发挥自己的个人魅力，当然你也可以在简单的生活中过得与众不同但是对你来说如果有经济基础的话生活会变得幸福很多，想要完成的梦想，也能够有机会得到完成。但是你不会去依靠别人获得有质量的生活，你觉得只有通过自己的努力，得到想要的生活，才是最幸福的。"};
    String[]dessertResults=new String[]{"答案A：蛋白霜柠檬塔。\n　　你很懂得逗别人开心，也懂得别人想要的、想听到的是什麽，会因为旁人的喜好，刻意去扮演别人期待的角色，是个懂得在什麽样的位置做什麽是、说什麽话的人，就因为你的机灵、体贴、善于察言观色，所以让朋友都很喜欢你，让你的人缘一直都很好，也很讨长辈、同事喜欢。"
            ,"答案B：草莓夹心蛋糕。\n你很有气质，异性缘很不错。但因为你是个慢热的人，通常别人第一次与你见面，对你不会有太多印象，这与你那率直不做作的个性有关，你不会一开始就特意讨好别人。但相处的时间一久，不熟的朋友会慢慢更了解你的为人，而变得超喜欢你，所以用第一印象来评论你通常不太准。"
            ,"答案C：蓝莓鲜奶油蛋糕。\n你很有魅力，在工作场合懂得主动去经营彼此的关系，也会细心观察他人的需求，尽量配合对方。你的强项在于八面玲珑的态度，面对任何人都很有一套，此外你也会积极参与朋友、公司举办的活动，让你赢得许多友谊。若你还单身，说不定身旁有很多人正暗恋着你，只是你还没发现。"
            ,"答案D：野莓巧克力蛋糕。\n你乐于分享，这样的你，无论做什麽都能获得助力，朋友也很喜欢你，喜欢与你相处，你也很有义气，朋友有求于你，你也不会推辞。而在工作环境，即便领导喜欢你，你也懂得低调行事，不会让同事感到嫉妒。人气指数高，适合去异性比较多的职场上班，这样你的爱情肯定会相当精彩。"};
    /**
     * Three entries, one for each of jobChoices' three choices.
     */
    String[]jobResults=new String[]{"选 A\n“卖玉兰花”：走一步一脚印路线的你会把梦想成真，等待机会变成大人物：这类型的人非常的脚踏实地，有自己的梦想，不过他的梦想对他而言并不遥远，他会训练自己增强自己专业，总有一天机会来临时就马上出人头地。"
            ,"选 B\n“捡破烂”：太安於现状且不爱出风头的你，现在只能算是个平凡小人物，想当大人物还得再多加把劲：这类型的人不喜欢强出头，觉得平淡过生活就好，悠闲过日当小人物也是一种自在的乐趣。"
            ,"选 C\n“倒垃圾”：一心想成为大人物的你，会随时让自己保持最佳状态并创造机会，你绝对有成为大人物的本事：这类型的人非常有企图心，而且冒险心十足，而且只要一有机会就会争取，而且还会创造很多机会让自己展现最好的一面。"};
    /**
     * resolveResult checks helperChoices sixth, after the five arrays before it, so its text is
     * compared only after all of theirs fail to match.
     */
    String[]helperResults=new String[]{"选Ａ\n你是个能言善辩的人，而且非常机灵。对待突然发生的问题，好象也有解决的办法，尤其是在人前，你显得更是聪明，但实际上你的头脑并不非常灵活，你的办法也并不一定有效，你热情，让大家喜欢和你在一起，但要注意，别自作聪明，小心上当。" ,
            "选Ｂ\n当突然有事情发生的时候，你显得很酷，不说话，也没反应。实际你束手无策，没办法，不太聪明的你应该向别人去学习，想想周围聪明的人遇事会怎么办，经验对你来说是莫大的智慧。",
            "选Ｃ\n你的头脑简直聪明得惊人，一有问题出现，你的头脑里就会冒出很多种应付的办法。你最大的困惑在于选择哪种办法来处理问题，切记遇事不要太犹豫，少想多干。",
            "选Ｄ\n不能说你太虚伪，但是确实有点表里不一。在别人面前你装得呆头呆脑，一副无所谓的样子。其实你是个很有实力，又聪明的人。遇事先看别人反应，再做打算，是个很稳妥的人。你的成熟和老练能确保你在一定程度上获得成功，但要更进一步，就要表现出更多真诚。"};
    String[]dollResults=new String[]{"选择A\n当有你不感兴趣的人向你表白时，你会很婉转地告诉对方：还有比我更好更适合你的人喔！三言两语就把麻烦推开了。然后你也不管朋友愿不愿意，就擅长把倒霉无辜的表白者介绍给对方，你真的是非常地会推卸啊！仔细地想一想，你是不是这样啊？","选择B\n你呀，就是那一种节俭成性贪小便宜的人。纵使你对他一点兴趣都没有，但是你的心里就会想说：既然人家主动来向我表白，拒绝掉又好像有一点可惜，不要白不要，干脆试着交往看看好了，搞不好哪一天真的就会喜欢上对方。你会抱着这一种态度去接受这一段你不怎么在意的感情。这样子真的很不应该，因为爱情是不能有同情和取巧的成分在里面的。这样做也等于是欺骗对方的感情。","选择C\n“很抱歉，我不想和你交往。”“对不起，我想我们不适合！”你就是一个喜好分明做事情相当果断的人。尤其是牵扯到感情方面，你非常忠于自己的内心，不喜欢就是不喜欢，你会很明确甚至于有一些残忍地一口就回绝对方，绝没有商量的余地！让对方彻底地死心。其实感情本来就不能勉强，你这样做是对的。","选择D\n基本上，你是一个蛮狡猾的人。你总是会给自己留一条退路，你不会给对方明确的答案，不拒绝也不接受，你会闪烁其词地对他说：“请让我考虑一下。”或是：“我无法马上回答你，请给我一点时间。”像这一类的话，让对方还保留着一丝希望，猜不透你心中的想法，然后你再安全地退场，接着便消失了。既没有伤害到对方，也没有给自己带来不必要的麻烦，你还真是一个逃避高手啊！"};
    String[] friendResults = new String[]{
            "A、择友你喜欢跟多愁善感的人为伍\n多愁善感的人多半心地是善良的，他们的生活方式是文艺的，思想是丰富的，头脑是简单的。你宁愿跟诗情画意的人在一起，也不愿意选择一个满身都是铜臭味的朋友。",
            "B、 择友你喜欢跟思想单纯的人为伍\n你讨厌尔虞我诈的争斗，从不会搞勾心斗角那一套，所以你喜欢跟简单的人在一起，简单的人办事靠谱，相处起来也不累心。你从来没想过害人，防人对你来说也是一件很累的事，所以你比较喜欢交单纯的朋友。",
            "C、 择友你喜欢跟能言善辩的人为伍\n你不喜欢闷头葫芦，跟人相处你也会尽量选择话多的朋友，你很享受听朋友谈天说地的感觉，你觉得爱讲话的人能教给你很多东西，从对方口中说出的话中吸取精华，去其糟粕是一件很有意义的事情。",
            "D、 择友你喜欢跟乐观积极的人为伍\n你讨厌成天只会传播负能量的人，更不喜欢听人抱怨自己的生活，你觉得自己很容易受到负能量的影响，所以你积极地跟乐观的人交友，希望对方能带给你正能量，能给你鼓励。"};
    String[] dreamResults = new String[]{"答案A、选“与异性甜蜜亲热”\n你扮演最好的角色是好爸妈其实这类型的人，在性格中，其实他非常非常有爱心，尤其是对小朋友，他会觉得说，我一定要把最好的都给小朋友，自己就省吃俭用也没关系，小朋友受最好的教育，然后最好的礼仪，然后最好的生活，把小孩照顾的无微不至，他的心里永远都挂着这个小朋友，所以选择这个答案的朋友，你天生的有强烈的父爱跟母爱，当你的小朋友，是非常非常幸福的。" ,
            "答案B、选“天天中彩的发财梦”\n你扮演最好的角色是好儿女。其实这类型的人，就是非常的孝顺，他觉得人生当中，其实朋友，都很重要，不过父母对他讲，是永远排第一名的，就只要父母有需要的话，你真的是觉得，不管在精神方面，或金钱方面，只要你做的到，一定让父母过的最好的生活，所以选择这个答案的朋友，非常非常孝顺的孩子。",
            "答案C、选“能治理国家的总统梦”\n你扮演最好的角色是好朋友其实这类型的人满重义气，不管是他的好朋友，或是连陌生人，只要他能够帮忙的话，他绝对是义不容辞，其实他很珍惜很多的友情，会觉得说这个人很弱小的话，或是很受到伤害的时候，他一定会站出来，把这个事情解决。所以选择这个答案的朋友，当你们的朋友，或是陌生人看到你们的话都觉得非常的开心。",
            "答案D、选“能成为国际巨星的明星”\n你扮演最好的角色是好情人你在工作上其实一板一眼，回到家庭一样。不过当在谈恋爱的时候，这就变成你的死穴，你只要越在乎对方，对方怎么凌虐你，你也觉得心甘情愿，觉得很甜蜜，所以选择这个答案的朋友，你是永远好情人。"};
    String[] animalResults = new String[]{
            "A.海豚\n你们是仇敌。\n因为你杀了他最爱的爸妈，常因躲他不及而相遇，仇人相见分外眼红，他看见你就像饿狼遇到小猪，恨不得把你一口吞下。",
            "B.老虎\n你们是君臣。\n名义上你是高高在上的皇帝或女王，而他是臣子。实际上你只是一个傀儡，大权完全掌握在他的手中。",
            "C.仙鹤\n你们是师生。\n你是学生，他是先生。他的想法很怪异，常常对你提出一些刁钻古怪的问题，你见到他就像见到“鬼”一样。",
            "D.青蛙\n你们是情人。\n他是你的小妾，他钟情于你，有被虐倾向，你可以把他玩于股掌之中，他还是像哈巴狗一样跟着你。"};
    /**
     * Zero-based position in questions. onClick keeps it between 0 and questions.length - 1, and
     * it is written to preferences after every click.
     */
    private int questionIndex = 0;
        /**
         * The five option texts hold the choice strings of the question on screen. The listener
         * copies one of them into selectedAnswer, so each must be set before its button can be
         * checked.
         */
        String option1Text;
    String option2Text;
    String option3Text;
    String option4Text;
    String option0Text;

        /**
         * Comes from the launching intent's "name" extra and is shown as the title.
         */
        String testName;

	/**
	 * 布局文件中控件对象
	 */
	private ImageView backImg;
	private TextView titleText;
	private RelativeLayout rootLayout;
	private ImageView prevImg;
	private ImageView nextImg;
	private TextView questionText;
	private TextView contentText;
	private ImageView submitImg;
	private RadioButton optionButton1;
	private RadioButton optionButton2;
	private RadioButton optionButton3;
	private RadioButton optionButton4;
	private RadioButton optionButton0;
	private RadioGroup optionGroup;
	private List<Object> pendingItems = new ArrayList<Object>();
	private String placeholder = "";
	/**
	 * Container for the ad view. It is looked up in initData and filled only when a channel string
	 * is stored.
	 */
	private RelativeLayout adLayout;
	/**
	 * Text of the current choice. It is null until the first assignment, and it is compared by
	 * resolveResult against every choices array.
	 */
	String selectedAnswer;
	/**
	 * One intent reused for every submit. Each submit overwrites the "name" extra before starting
	 * the result screen.
	 */
	Intent launchIntent = new Intent();
	/**
	 * Left unchanged when resolveResult finds no match or the selection is empty. The value from
	 * an earlier submit, or null before any match, is what gets sent then.
	 */
	String resultText;

	/**
	 * 初始化
	 */
	private void initViews() {
		// The title is read from the same "name" extra key that this screen later uses to pass the
		// result text on.
		testName = getIntent().getStringExtra("name");
	
		// All lookups depend on setContentView having inflated R.layout.ceshi_content first.
		// Otherwise findViewById returns null and the calls that follow throw.
		backImg = (ImageView) findViewById(R.id.leftImg);
		backImg.setImageResource(R.drawable.back);
		titleText = (TextView) findViewById(R.id.centerText);
		titleText.setText(testName);
		rootLayout = (RelativeLayout) findViewById(R.id.relative);
		// Same hue as the status bar color set in onCreate, which adds a full alpha byte,
		// 0xff9649FB.
		rootLayout.setBackgroundColor(Color.parseColor("#9649FB"));
		prevImg = (ImageView) findViewById(R.id.leftImg1);
		nextImg = (ImageView) findViewById(R.id.rightImg);
		questionText = (TextView) findViewById(R.id.timuText);
		contentText = (TextView) findViewById(R.id.neirongText);
		submitImg = (ImageView) findViewById(R.id.okImg);
		optionButton1 = (RadioButton) findViewById(R.id.radio1);
		optionButton2 = (RadioButton) findViewById(R.id.radio2);
		optionButton3 = (RadioButton) findViewById(R.id.radio3);
		optionButton4 = (RadioButton) findViewById(R.id.radio4);
		optionButton0 = (RadioButton) findViewById(R.id.radio0);

		// The group holds the five radio buttons. Only one can be checked at a time, and its
		// checked-change callback drives selectedAnswer.
		optionGroup = (RadioGroup) findViewById(R.id.radioGroup);
	
	}

	/**
	 * 绑定需要触发事件的控件的listener
	 */
	private void bindListeners() {
		// The back, previous, next and submit images all go to onClick, which tells them apart by
		// view id.
		backImg.setOnClickListener(this);
		prevImg.setOnClickListener(this);
		nextImg.setOnClickListener(this);
		submitImg.setOnClickListener(this);
		// Attached last in onCreate, after initData has already run showQuestion once. The first
		// resetOptions check therefore reaches no listener.
		optionGroup.setOnCheckedChangeListener(optionCheckListener);
	
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Restores the question saved by onClick. The default 0 starts at the first question when
		// nothing is stored.
		questionIndex =SpUtil.getInt(this, "shejiao_key_leave_index", 0);
		// Needs the views from initViews, because showQuestion writes straight into questionText,
		// contentText and the radio buttons.
		showQuestion();
		adLayout = (RelativeLayout) findViewById(R.id.layoutAd);
		// TextUtils.isEmpty is true for both null and "", so the ad is skipped whether the channel
		// entry is missing or blank.
		if (!TextUtils.isEmpty(SpUtil.getString(this, "channel"))) {
			AdManager.getInstance().showAd(adLayout);
		}
	}

	/**
	 * 答案选择事件监听
	 */
	RadioGroup.OnCheckedChangeListener optionCheckListener = new RadioGroup.OnCheckedChangeListener() {
		// Runs whenever the checked button changes, including the programmatic check in
		// resetOptions. It does not run when the same button is checked again.
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// optionButton0 carries choice [0] and optionButton1 carries choice [1]. An id that
			// matches no button, such as -1 when the group is cleared, leaves selectedAnswer
			// unchanged.
			if (checkedId == optionButton0.getId()) {
				selectedAnswer = option0Text;
			} else if (checkedId == optionButton1.getId()) {
				selectedAnswer = option1Text;
			} else if (checkedId == optionButton2.getId()) {
				selectedAnswer = option2Text;
			} else if (checkedId == optionButton3.getId()) {
				selectedAnswer = option3Text;
			} else if (checkedId == optionButton4.getId()) {
				selectedAnswer = option4Text;
			}
		}
	};

	/**
	 * Scans the choices arrays in question order with exact string equality and stops at the first
	 * match, setting resultText from the results array at the same position. For example,
	 * selecting animalChoices[1] fails the 39 checks for the first ten arrays (nine of four and
	 * one of three), fails animalChoices[0], then matches and yields animalResults[1]. If two
	 * arrays held the same text, the earlier array would win.
	 */
	private void resolveResult() {
		// A null or empty selection skips every comparison, which happens when optionButton4
		// supplies the null option4Text. resultText then keeps its previous value.
		if (!TextUtils.isEmpty(selectedAnswer)) {
			if (selectedAnswer.equals(guideChoices[0])) {
				resultText = guideResults[0];
			} else if (selectedAnswer.equals(guideChoices[1])) {
				resultText = guideResults[1];
			} else if (selectedAnswer.equals(guideChoices[2])) {
				resultText = guideResults[2];
			} else if (selectedAnswer.equals(guideChoices[3])) {
				resultText = guideResults[3];
			} else if (selectedAnswer.equals(situationChoices[0])) {
				resultText = situationResults[0];
			} else if (selectedAnswer.equals(situationChoices[1])) {
				resultText = situationResults[1];
			} else if (selectedAnswer.equals(situationChoices[2])) {
				resultText = situationResults[2];
			} else if (selectedAnswer.equals(situationChoices[3])) {
				resultText = situationResults[3];
			} else if (selectedAnswer.equals(workChoices[0])) {
				resultText = workResults[0];
			} else if (selectedAnswer.equals(workChoices[1])) {
				resultText = workResults[1];
			} else if (selectedAnswer.equals(workChoices[2])) {
				resultText = workResults[2];
			} else if (selectedAnswer.equals(workChoices[3])) {
				resultText = workResults[3];
			} else if (selectedAnswer.equals(moneyChoices[0])) {
				resultText = moneyResults[0];
			} else if (selectedAnswer.equals(moneyChoices[1])) {
				resultText = moneyResults[1];
			} else if (selectedAnswer.equals(moneyChoices[2])) {
				resultText = moneyResults[2];
			} else if (selectedAnswer.equals(moneyChoices[3])) {
				resultText = moneyResults[3];
			} else if (selectedAnswer.equals(dessertChoices[0])) {
				resultText = dessertResults[0];
			} else if (selectedAnswer.equals(dessertChoices[1])) {
				resultText = dessertResults[1];
			} else if (selectedAnswer.equals(dessertChoices[2])) {
				resultText = dessertResults[2];
			} else if (selectedAnswer.equals(dessertChoices[3])) {
				resultText = dessertResults[3];
			} else if (selectedAnswer.equals(jobChoices[0])) {
				resultText = jobResults[0];
			} else if (selectedAnswer.equals(jobChoices[1])) {
				resultText = jobResults[1];
			} else if (selectedAnswer.equals(jobChoices[2])) {
				resultText = jobResults[2];
			} else if (selectedAnswer.equals(helperChoices[0])) {
				resultText = helperResults[0];
			} else if (selectedAnswer.equals(helperChoices[1])) {
				resultText = helperResults[1];
			} else if (selectedAnswer.equals(helperChoices[2])) {
				resultText = helperResults[2];
			} else if (selectedAnswer.equals(helperChoices[3])) {
				resultText = helperResults[3];
			}else if (selectedAnswer.equals(dollChoices[0])) {
				resultText = dollResults[0];
			}else if (selectedAnswer.equals(dollChoices[1])) {
				resultText = dollResults[1];
			}else if (selectedAnswer.equals(dollChoices[2])) {
				resultText = dollResults[2];
			}else if (selectedAnswer.equals(dollChoices[3])) {
				resultText = dollResults[3];
			}else if (selectedAnswer.equals(friendChoices[0])) {
				resultText = friendResults[0];
			}else if (selectedAnswer.equals(friendChoices[1])) {
				resultText = friendResults[1];
			}else if (selectedAnswer.equals(friendChoices[2])) {
				resultText = friendResults[2];
			}else if (selectedAnswer.equals(friendChoices[3])) {
				resultText = friendResults[3];
			}else if (selectedAnswer.equals(dreamChoices[0])) {
				resultText = dreamResults[0];
			}else if (selectedAnswer.equals(dreamChoices[1])) {
				resultText = dreamResults[1];
			}else if (selectedAnswer.equals(dreamChoices[2])) {
				resultText = dreamResults[2];
			}else if (selectedAnswer.equals(dreamChoices[3])) {
				resultText = dreamResults[3];
			}else if (selectedAnswer.equals(animalChoices[0])) {
				resultText = animalResults[0];
			}else if (selectedAnswer.equals(animalChoices[1])) {
				resultText = animalResults[1];
			}else if (selectedAnswer.equals(animalChoices[2])) {
				resultText = animalResults[2];
			}else if (selectedAnswer.equals(animalChoices[3])) {
				resultText = animalResults[3];
			} else if (selectedAnswer.equals("")) {
				resultText = "没找到";
			}
		}
	}

	/**
	 * 显示题目
	 */
	private void showQuestion() {
		// Options must be reset before the new texts are written, so a button hidden by the
		// previous question becomes visible again. Checking optionButton0 here fires the listener
		// before option0Text is updated, so the listener records the previous question's first
		// choice. Callers must set selectedAnswer again after this method returns.
		resetOptions();
		// Each branch assigns the option fields before the button texts, because the buttons
		// display those fields and the listener later copies them. An index outside 0 to 10
		// matches no branch, so only resetOptions runs and the texts already on screen stay.
		if (questionIndex == 0) {
			option0Text = guideChoices[0];
			option1Text = guideChoices[1];
			option2Text = guideChoices[2];
			option3Text = guideChoices[3];
			questionText.setText(questions[0]);
			contentText.setText(scenarios[0]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			// optionButton4 is hidden on every question. option4Text is never assigned, so the
			// listener's last branch only ever yields null.
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 1) {
			option0Text = situationChoices[0];
			option1Text = situationChoices[1];
			option2Text = situationChoices[2];
			option3Text = situationChoices[3];
			questionText.setText(questions[1]);
			contentText.setText(scenarios[1]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 2) {
			option0Text = workChoices[0];
			option1Text = workChoices[1];
			option2Text = workChoices[2];
			option3Text = workChoices[3];
			questionText.setText(questions[2]);
			contentText.setText(scenarios[2]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 3) {
			option0Text = moneyChoices[0];
			option1Text = moneyChoices[1];
			option2Text = moneyChoices[2];
			option3Text = moneyChoices[3];
			questionText.setText(questions[3]);
			contentText.setText(scenarios[3]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 4) {
			option0Text = dessertChoices[0];
			option1Text = dessertChoices[1];
			option2Text = dessertChoices[2];
			option3Text = dessertChoices[3];
			questionText.setText(questions[4]);
			contentText.setText(scenarios[4]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 5) {
			// This question has three choices. optionButton3 is hidden, and option3Text keeps
			// whatever the previous question left in it.
			option0Text = jobChoices[0];
			option1Text = jobChoices[1];
			option2Text = jobChoices[2];
			questionText.setText(questions[5]);
			contentText.setText(scenarios[5]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			// Hidden after resetOptions made it visible, so this question shows three buttons.
			optionButton3.setVisibility(View.GONE);
			optionButton4.setVisibility(View.GONE);
		} else if (questionIndex == 6) {
			option0Text = helperChoices[0];
			option1Text = helperChoices[1];
			option2Text = helperChoices[2];
			option3Text = helperChoices[3];
			questionText.setText(questions[6]);
			contentText.setText(scenarios[6]);
			optionButton0.setText(option0Text);
			optionButton1.setText(option1Text);
			optionButton2.setText(option2Text);
			optionButton3.setText(option3Text);
			optionButton4.setVisibility(View.GONE);
		}
		else if (questionIndex == 7) {
				option0Text = dollChoices[0];
				option1Text = dollChoices[1];
				option2Text = dollChoices[2];
				option3Text = dollChoices[3];
				questionText.setText(questions[7]);
				contentText.setText(scenarios[7]);
				optionButton0.setText(option0Text);
				optionButton1.setText(option1Text);
				optionButton2.setText(option2Text);
				optionButton3.setText(option3Text);
				optionButton4.setVisibility(View.GONE);
			}
		else if (questionIndex == 8) {
				option0Text = friendChoices[0];
				option1Text = friendChoices[1];
				option2Text = friendChoices[2];
				option3Text = friendChoices[3];
				questionText.setText(questions[8]);
				contentText.setText(scenarios[8]);
				optionButton0.setText(option0Text);
				optionButton1.setText(option1Text);
				optionButton2.setText(option2Text);
				optionButton3.setText(option3Text);
				optionButton4.setVisibility(View.GONE);
			}
		else if (questionIndex == 9) {
				option0Text = dreamChoices[0];
				option1Text = dreamChoices[1];
				option2Text = dreamChoices[2];
				option3Text = dreamChoices[3];
				questionText.setText(questions[9]);
				contentText.setText(scenarios[9]);
				optionButton0.setText(option0Text);
				optionButton1.setText(option1Text);
				optionButton2.setText(option2Text);
				optionButton3.setText(option3Text);
				optionButton4.setVisibility(View.GONE);
			}
		else if (questionIndex == 10) {
				option0Text = animalChoices[0];
				option1Text = animalChoices[1];
				option2Text = animalChoices[2];
				option3Text = animalChoices[3];
				questionText.setText(questions[10]);
				contentText.setText(scenarios[10]);
				optionButton0.setText(option0Text);
				optionButton1.setText(option1Text);
				optionButton2.setText(option2Text);
				optionButton3.setText(option3Text);
				optionButton4.setVisibility(View.GONE);
			}
		}

	/**
	 * 重置选项
	 */
	private void resetOptions() {
		// Visibility is restored for all five buttons because branches hide some of them. Without
		// this, a button hidden by one question would stay hidden on the next.
		optionButton1.setVisibility(View.VISIBLE);
		optionButton2.setVisibility(View.VISIBLE);
		optionButton3.setVisibility(View.VISIBLE);
		optionButton4.setVisibility(View.VISIBLE);
		optionButton0.setVisibility(View.VISIBLE);
		// If optionButton0 is already checked, this call does not fire the listener again.
		optionButton0.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Each case is keyed by a view id from the layout. Clicks on other views fall through the
		// switch and only reach the save below.
		switch (v.getId()) {
		case R.id.leftImg1:
			// On the first question the back arrow only shows a toast. The break leaves the
			// switch, but the save after it still runs.
			if (questionIndex == 0) {
				showToast("已经是第一个啦");
				break;
			}
			questionIndex -= 1;
			showQuestion();
			// Overwrites the stale value the listener may have left from the previous question.
			// This matches the checked optionButton0 of the new question.
			selectedAnswer = option0Text;
			break;
		case R.id.okImg:
			// Must run before putExtra, since the extra carries whatever resultText holds after
			// this lookup.
			resolveResult();
			launchIntent.putExtra("name", resultText);
			// context was set to this in onCreate. setClass returns the same intent, so the shared
			// launchIntent is both retargeted and started.
			startActivity(launchIntent.setClass(context, CeShi_Reault.class));
			break;
		case R.id.rightImg:
			// With eleven questions the last index is 10, so the forward arrow stops there with a
			// toast.
			if (questionIndex == questions.length - 1) {
				showToast("已经是最后一个啦");
				break;
			}
			questionIndex += 1;
			showQuestion();
			selectedAnswer = option0Text;
			break;
		case R.id.leftImg:
			finish();
			break;
		}
		// Runs after every case, including boundary toasts, submit and finish. The stored index is
		// always the one shown at the last click, and initData reads it on the next launch.
		SpUtil.putInt(this, "shejiao_key_leave_index", questionIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21. The flag that draws system bar backgrounds is
		// needed for the color to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff9649FB);
		}
		// Must come before initViews, since every findViewById there needs this inflated layout.
		setContentView(R.layout.ceshi_content);
		context = this;
		// Order matters: initData uses the fields initViews fills, and bindListeners comes last so
		// the setup check in resetOptions reaches no listener.
		initViews();
		initData();
		bindListeners();
		// With no listener call during setup, this seeds the answer with the first choice shown,
		// matching the checked optionButton0.
		selectedAnswer = option0Text;
	}
}
