/*
 * Robolectric tests cover the seven quizzes reached from the quiz list. Each quiz opens with the
 * title passed in the "name" extra, and OK hands the chosen option's explanation to CeShi_Reault.
 * Paging stops at both ends with a toast, and each quiz remembers its own question position. open
 * builds any quiz straight from its class, skipping the list, and submit clicks OK and returns the
 * explanation. The position test clears the "config" preferences before each pass so every quiz
 * starts from a fresh state.
 */
package com.callavex.xiaoshuang.xingming_pd.ceshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.activity.CeShiActivity;
import com.callavex.xiaoshuang.xingming_pd.activity.CeShi_Reault;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * The order must match the list rows, because listOpensEachQuizWithItsTitle taps row i and
	 * expects QUIZZES[i] to start.
	 */
	private static final Class<?>[] QUIZZES = { EGao_Ceshi_Content.class, QuWei_Ceshi_Content.class,
			SheJiao_Ceshi_Content.class, XingGe_Ceshi_Content.class, YaLi_Ceshi_Content.class,
			ZhiShang_Ceshi_Content.class, ZhiYe_Ceshi_Content.class };

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> quiz, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), quiz).putExtra("name", name);
		return Robolectric.buildActivity((Class<Activity>) quiz, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks OK and returns the explanation handed to CeShi_Reault. */
	private static String submit(Activity quiz) {
		quiz.findViewById(R.id.okImg).performClick();
		Intent started = shadowOf(quiz).getNextStartedActivity();
		assertEquals(CeShi_Reault.class.getName(), started.getComponent().getClassName());
		return started.getStringExtra("name");
	}

	@Test
	public void listOpensEachQuizWithItsTitle() {
		CeShiActivity list = Robolectric.setupActivity(CeShiActivity.class);
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// One row per quiz; a missing or extra row fails here before any clicks.
		assertEquals(QUIZZES.length, listView.getCount());
		for (int i = 0; i < QUIZZES.length; i++) {
			listView.performItemClick(null, i, i);
			Intent started = shadowOf(list).getNextStartedActivity();
			assertEquals(QUIZZES[i].getName(), started.getComponent().getClassName());
			String title = (String) listView.getItemAtPosition(i);
			assertEquals(title, started.getStringExtra("name"));
			// The row text, passed as the "name" extra, becomes the quiz's title.
			assertEquals(title, text(open(QUIZZES[i], title), R.id.centerText));
		}
	}

	@Test
	public void okSendsTheChosenOptionsExplanationAndResultShowsIt() {
		for (Class<?> quiz : QUIZZES) {
			Activity activity = open(quiz, "测试");
			// With no option touched, OK still sends an explanation. radio1 must send a different
			// one and radio0 the first again, which shows that the default is the first option.
			String first = submit(activity);
			assertNotNull(quiz.getSimpleName(), first);
			activity.findViewById(R.id.radio1).performClick();
			String second = submit(activity);
			assertNotNull(quiz.getSimpleName(), second);
			assertNotEquals(quiz.getSimpleName(), first, second);
			activity.findViewById(R.id.radio0).performClick();
			assertEquals(quiz.getSimpleName(), first, submit(activity));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeShi_Reault.class).putExtra("name", "解析");
		CeShi_Reault result = Robolectric.buildActivity(CeShi_Reault.class, intent).setup().get();
		// The result screen shows the "name" extra as it is, and its left image closes it.
		assertEquals("解析", text(result, R.id.resultText));
		result.findViewById(R.id.leftImg).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void previousOnFirstAndNextOnLastShowToasts() {
		for (Class<?> quiz : QUIZZES) {
			Activity activity = open(quiz, "测试");
			activity.findViewById(R.id.leftImg1).performClick();
			assertEquals("已经是第一个啦", ShadowToast.getTextOfLatestToast());
			// Clicks next at most 20 times until the last-question toast appears. A quiz longer
			// than that would fail the assertion that follows.
			for (int i = 0; i < 20 && !"已经是最后一个啦".equals(ShadowToast.getTextOfLatestToast()); i++) {
				activity.findViewById(R.id.rightImg).performClick();
			}
			assertEquals(quiz.getSimpleName(), "已经是最后一个啦", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachQuizReopensAtItsOwnQuestion() {
		// Records each quiz's first question before any paging happens.
		String[] firstQuestions = new String[QUIZZES.length];
		for (int i = 0; i < QUIZZES.length; i++) {
			firstQuestions[i] = text(open(QUIZZES[i], "测试"), R.id.timuText);
		}
		for (Class<?> quiz : QUIZZES) {
			// Clearing "config" resets stored positions, so every pass starts at question one.
			RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
			Activity activity = open(quiz, "测试");
			activity.findViewById(R.id.rightImg).performClick();
			activity.findViewById(R.id.rightImg).performClick();
			String left = text(activity, R.id.timuText);
			// Back finishes the quiz. Reopening it must show the third question, reached by two
			// nexts, while every other quiz still opens on its first.
			activity.findViewById(R.id.leftImg).performClick();
			assertTrue(activity.isFinishing());
			for (int i = 0; i < QUIZZES.length; i++) {
				String shown = text(open(QUIZZES[i], "测试"), R.id.timuText);
				assertEquals(quiz.getSimpleName() + " -> " + QUIZZES[i].getSimpleName(),
						QUIZZES[i] == quiz ? left : firstQuestions[i], shown);
			}
		}
	}

	@Test
	public void eGaoThirdQuestionOffersFourOptions() {
		Activity activity = open(EGao_Ceshi_Content.class, "恶搞测试");
		activity.findViewById(R.id.rightImg).performClick();
		activity.findViewById(R.id.rightImg).performClick();
		// The third question shows a fourth option, and choosing it sends the explanation that
		// starts with D.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.radio3).getVisibility());
		activity.findViewById(R.id.radio3).performClick();
		assertTrue(submit(activity).startsWith("D、爱神就在办公室"));
	}
}
