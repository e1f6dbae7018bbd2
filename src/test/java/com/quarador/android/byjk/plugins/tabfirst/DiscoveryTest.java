/*
 * Walks the home tab of MainActivity and the screens its tiles, banners and rows open, and
 * compares what is shown with the stub server's store (guidemenus, allmenus, questions,
 * medicalservices). Some tests call CustomerModuleJumpHelper.toJump through tile(), as the home
 * fragment would. Others scroll the home RecyclerView until a view is in place and tap it with
 * fingerTap, which exercises layout and touch handling as well as click listeners. next() returns
 * the activity a screen started. getNextStartedActivity is used where only the intent is
 * inspected.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseActivity;
import com.quarador.android.byjk.plugins.customerservice.CustomerServicesActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.android.byjk.plugins.tabfirst.allfunction.AllFunctionActivity;
import com.quarador.android.byjk.plugins.tabfirst.allfunction.HbwwActivity;
import com.quarador.android.byjk.plugins.tabfirst.answerQuestion.CommitQuestionActivity;
import com.quarador.android.byjk.plugins.tabfirst.colleges.AbilityCollegeActivity;
import com.quarador.android.byjk.plugins.tabfirst.colleges.CollegesActivity;
import com.quarador.android.byjk.plugins.tabfirst.news.NewsDetail2Bridge;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.QuestionsActivity;
import com.quarador.android.byjk.plugins.tabsecond.SecondFragment;

import org.junit.Test;

import apphost.Screen;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.VipSupport;
import testsupport.MineSupport;

/** The home tab and what its tiles open: all functions, news, questions, H5 pages, customer service, the medical-service tab. */
public class DiscoveryTest extends AppTest {

	/**
	 * Logs in, opens MainActivity and waits for 热门活动 so the home list has been filled from the
	 * server.
	 */
	private MainActivity main() throws Exception {
		login();
		MainActivity m = open(MainActivity.class, null);
		settle(() -> text(m).contains("热门活动"));
		return m;
	}

	/** Scrolls the home list down until the view stands wholly in its lower three quarters (clear of the title bar). */
	private static View scrolledTo(MainActivity m, int id) throws Exception {
		RecyclerView home = m.findViewById(R.id.home_fragment_irv);
		settle(() -> {
			View v = m.findViewById(id);
			// at stays {0, 0} when the view is missing or hidden, which fails the position test
			// and leads to another scroll.
			int[] at = new int[2], list = new int[2];
			home.getLocationInWindow(list);
			if (v != null && v.isShown()) v.getLocationInWindow(at);
			// For example, with the list at y=100 and 800 px tall, the view's top must be below
			// y=300 and its bottom above y=900; each failed pass scrolls the list 200 px and is
			// retried.
			if (v != null && v.isShown() && at[1] > list[1] + home.getHeight() / 4 && at[1] + v.getHeight() < list[1] + home.getHeight()) return true;
			home.scrollBy(0, 200);
			return false;
		});
		return m.findViewById(id);
	}

	/** A module tile of the home page, as HomeFragment passes it on. */
	private Activity tile(Activity from, String code, String name, String linkedurl) throws Exception {
		// The same linkedurl fills both URL slots of toJump; "1" and null are the same in every
		// call in this class.
		CustomerModuleJumpHelper.toJump(from, code, "1", name, linkedurl, linkedurl, null);
		return next(from);
	}

	@Test
	public void theHomePageShowsTheServersContent() throws Exception {
		MainActivity m = main();
		settle(() -> text(m).contains("李**刚刚开通了重疾险销售实务") && text(m).contains("全部功能"));
		String shown = text(m);
		// Each guidemenus entry's text must be on screen; the text itself is the failure message,
		// naming the missing entry.
		for (JsonObject g : server.store().list("guidemenus")) assertTrue(Store.str(g, "text"), shown.contains(Store.str(g, "text")));
		// The course rows stand below the 热门活动 tile: the list scrolls down to them.
		StringBuilder seen = new StringBuilder();
		RecyclerView home = m.findViewById(R.id.home_fragment_irv);
		String[] rows = {"免费课程", "最新课程", "健康管理入门", "重疾险销售实务", "新人培训计划"};
		settle(() -> {
			seen.append(text(m)).append('\n');
			// While any row name has not yet appeared in seen, the list scrolls 200 px and the
			// check is retried.
			for (String s : rows) if (!seen.toString().contains(s)) {
				home.scrollBy(0, 200);
				return false;
			}
			return true;
		});
	}

	@Test
	public void allFunctionsListsEveryAreaAndEachTileOpensItsScreen() throws Exception {
		Activity all = tile(main(), "1018", "全部功能", "");
		assertTrue(all instanceof AllFunctionActivity);
		settle(() -> text(all).contains("每日签到"));
		String shown = text(all);
		for (String s : new String[]{"学习培训", "会员服务", "全部课程", "题库", "保险资讯"}) assertTrue(s + " in " + shown, shown.contains(s));
		// Every child menu of every allmenus area in the store is tapped by its showname and must
		// start some activity.
		for (JsonObject area : server.store().list("allmenus")) {
			for (JsonElement e : area.getAsJsonArray("childmenus")) {
				String name = Store.str(e.getAsJsonObject(), "showname");
				if ("我的课程".equals(name)) continue; // closes the page for the home tab's own course list
				MineSupport.tap(all, name);
				// getNextStartedActivity takes the intent out of the queue, so each tap is checked
				// against a fresh queue.
				assertTrue(name, apphost.Screen.settle(() -> shadowOf(all).getNextStartedActivity() != null));
			}
		}
	}

	@Test
	public void theHomeCollegeRowsBannersAndFreeCoursesOpenTheirScreens() throws Exception {
		MainActivity m = main();
		ViewPager banners = m.findViewById(R.id.homepage_header_vp);
		settle(() -> banners.getChildCount() > 0);
		java.util.Map<String, Intent> opened = new java.util.HashMap<>();
		// Four steps each move the banner one page on without animation, click every child view
		// the pager holds at that moment, and drain all started intents.
		for (int page = 0; page < 4; page++) {
			banners.setCurrentItem(banners.getCurrentItem() + 1, false);
			for (int i = 0; i < banners.getChildCount(); i++) banners.getChildAt(i).performClick();
			// Intents are keyed by target class name, so repeated clicks on the same banner
			// collapse into one entry.
			for (Intent in; (in = shadowOf(m).getNextStartedActivity()) != null; ) opened.put(in.getComponent().getClassName(), in);
		}
		// Exactly four distinct target screens are expected across the banners; the key set is the
		// failure message.
		assertEquals(String.valueOf(opened.keySet()), 4, opened.size());
		assertTrue(opened.containsKey(FreeCourseActivity.class.getName()));
		// Screen.start launches each collected intent so the URL its screen loads can be checked.
		assertTrue(HomeSupport.loadedUrl(Screen.start(opened.get(PublicWebActivity.class.getName()))).startsWith("http://127.0.0.1:18080/h5/news.html?id=1"));
		assertEquals("http://127.0.0.1:18080/h5/news.html?id=2&screenwidth=360", HomeSupport.loadedUrl(Screen.start(opened.get(HealthManagerActivity.class.getName()))));
		assertTrue(HomeSupport.loadedUrl(Screen.start(opened.get(MyScore.class.getName()))).contains("/h5/my_score.html"));
		RecyclerView home = m.findViewById(R.id.home_fragment_irv);
		// Scrolls 300 px at a time until the free-course row has been bound into the home list.
		settle(() -> {
			if (m.findViewById(R.id.homefragment_item7_rcv) != null) return true;
			home.scrollBy(0, 300);
			return false;
		});
		RecyclerView free = m.findViewById(R.id.homefragment_item7_rcv);
		settle(() -> free.getChildCount() > 1);
		// The last child of the free-course row is tapped, and the test expects course C1001 to
		// open.
		VipSupport.tap(free.getChildAt(free.getChildCount() - 1));
		Activity course = next(m);
		assertTrue(course instanceof CourseDetailActivity2);
		assertEquals("C1001", course.getIntent().getStringExtra("courseid"));
		// 更多 > over the free courses opens the 保易学堂 tab by a finger.
		fingerTap(m, scrolledTo(m, R.id.homefragment_item7_more_rl));
		// The more button counts as working once the SecondFragment tab is no longer hidden.
		settle(() -> !m.getSupportFragmentManager().findFragmentByTag(SecondFragment.class.getName()).isHidden());
		MainActivity.choosePage(1054);
		// A 5000 px scroll moves the home list toward its end, where the college row and the
		// ability college picture sit.
		home.scrollBy(0, 5000);
		settle(() -> m.findViewById(R.id.rv_home_college) != null && m.findViewById(R.id.homefragment_item12_iv) != null);
		((RecyclerView) m.findViewById(R.id.rv_home_college)).getChildAt(0).performClick();
		Activity college = next(m);
		assertTrue(college instanceof CollegesActivity);
		assertEquals("CL01", college.getIntent().getStringExtra("collegeid"));
		m.findViewById(R.id.homefragment_item12_iv).performClick();
		Activity ability = next(m);
		assertTrue(ability instanceof AbilityCollegeActivity);
		assertEquals("CL09", ability.getIntent().getStringExtra("id"));
		// 电话咨询 asks before it dials the service number, which stands above 呼叫 and 取消; 呼叫 dials it.
		fingerTapWord(ability, "电话咨询");
		android.app.Dialog call = MineSupport.dialog();
		View number = call.findViewById(R.id.tv_phone), dial = call.findViewById(R.id.tv_confirm);
		assertEquals("400-800-0000", ((android.widget.TextView) number).getText().toString());
		assertTrue(number.isShown() && number.getHeight() > 0);
		// The phone number must sit above both dialog buttons, as the comment above describes.
		assertAbove(number, dial);
		assertAbove(number, call.findViewById(R.id.tv_cancel));
		fingerTap(call.getWindow().getDecorView(), dial);
		Intent dialled = shadowOf(ability).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dialled.getAction());
		// The dialled URI is the shown number without its dashes: 400-800-0000 becomes
		// tel:4008000000.
		assertEquals("tel:4008000000", dialled.getDataString());
	}

	/** A 学习中心 tile shows its picture across its whole width, in the picture's proportions, and a finger on it opens its college; the last tile, 全部课程, is as tall and opens 全部课程. */
	@Test
	public void aStudyCentreTileShowsItsPictureAndOpensItsCollege() throws Exception {
		MainActivity m = main();
		RecyclerView colleges = (RecyclerView) scrolledTo(m, R.id.rv_home_college);
		ImageView tile = colleges.getChildAt(0).findViewById(R.id.iv_item_home_college);
		// Sizes are read only after Glide has set its bitmap and no layout is pending, so the
		// heights compared are final.
		settle(() -> tile.getDrawable() instanceof GlideBitmapDrawable && !tile.isLayoutRequested());
		assertEquals(tile.getDrawable().getIntrinsicHeight(), tile.getHeight());
		android.graphics.RectF drawn = new android.graphics.RectF(tile.getDrawable().getBounds());
		// Mapping the drawable bounds through the image matrix gives the rectangle the picture
		// actually covers inside the view.
		tile.getImageMatrix().mapRect(drawn);
		// The same file the stub server serves is decoded here to get the picture's true aspect
		// ratio.
		java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(stubserver.Files.picture("college_cl01.png")));
		assertEquals("tile across its row", colleges.getChildAt(0).getWidth(), tile.getWidth());
		assertEquals("picture across the tile", tile.getWidth(), drawn.width(), 1);
		assertEquals("picture's height is the tile's", tile.getHeight(), drawn.height(), 1);
		// Height over width of the drawn rectangle must match the file's ratio within 0.01; the
		// sizes above allow 1 px.
		assertEquals("in the picture's proportions", (float) picture.getHeight() / picture.getWidth(), drawn.height() / drawn.width(), 0.01);
		fingerTap(m, tile);
		Activity college = next(m);
		assertTrue(college instanceof CollegesActivity);
		assertEquals("CL01", college.getIntent().getStringExtra("collegeid"));
		// back home, the last tile, 全部课程, has no picture: its placeholder makes it as tall as the college tiles, and a finger on it opens 全部课程
		college.onBackPressed();
		// Waiting until the college screen is destroyed puts the home screen back in front before
		// its row is scrolled again.
		settle(college::isDestroyed);
		RecyclerView row = (RecyclerView) scrolledTo(m, R.id.rv_home_college);
		int last = row.getAdapter().getItemCount() - 1;
		row.scrollToPosition(last);
		// After scrollToPosition, the layout manager must have bound the last position and
		// finished layout before its size is read.
		settle(() -> row.getLayoutManager().findViewByPosition(last) != null && !row.isLayoutRequested());
		ImageView all = row.getLayoutManager().findViewByPosition(last).findViewById(R.id.iv_item_home_college);
		assertEquals("全部课程 as tall as the college tiles", tile.getHeight(), all.getHeight());
		fingerTap(m, all);
		assertTrue(next(m) instanceof NewAllCourseActivity);
	}

	@Test
	public void newsAreListedNewestFirstAndTheirPageAsksForComments() throws Exception {
		Activity news = tile(main(), "1011", "保险资讯", "");
		assertTrue(news instanceof ConsultationActivity);
		settle(() -> text(news).contains("夏季健康管理小贴士"));
		String shown = text(news);
		// The test expects 重疾险理赔要点解读 earlier in the text than 夏季健康管理小贴士.
		assertTrue(shown, shown.indexOf("重疾险理赔要点解读") < shown.indexOf("夏季健康管理小贴士"));
		assertTitleShown(news, news.getString(R.string.zixun));
		// The news page's script opens the comment box, which says what to type.
		MineSupport.tap(news, "夏季健康管理小贴士");
		Activity page = next(news);
		((NewsDetail2Bridge) shadowOf((WebView) page.findViewById(R.id.newsdetail2_wv)).getJavascriptInterface("bb")).showComDialog();
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.editcomment) != null);
		assertEquals("请输入评论内容", String.valueOf(((EditText) Screen.dialog().findViewById(R.id.editcomment)).getHint()));
	}

	@Test
	public void theQuestionsScreenListsQuestionsAndShowsAnAskedOneOnReturn() throws Exception {
		login();
		QuestionsActivity qa = open(QuestionsActivity.class, null);
		settle(() -> text(qa).contains("新人如何快速通过代理人资格考试？"));
		assertTrue(text(qa), text(qa).contains("最新评论") && text(qa).contains("保险理赔评论"));
		MineSupport.tap(qa, "新人如何快速通过代理人资格考试？");
		Activity question = next(qa);
		// The question page URL carries the question id and the logged-in user's card number.
		assertTrue(HomeSupport.loadedUrl(question).startsWith("http://127.0.0.1:18080/h5/question.html?id=Q001&cardno=110101199001011237"));
		assertTitleShown(question, question.getString(R.string.answerdetailactivity_wd));
		VipSupport.tap(question.findViewById(R.id.answerdetailacitivity_bt));
		Activity answer = next(question);
		assertTitleShown(answer, answer.getString(R.string.answeractivity_hd));
		assertEquals(answer.getString(R.string.answeracitiv_hint), String.valueOf(((EditText) answer.findViewById(R.id.answeracitivity_edit1)).getHint()));
		// Each screen is closed and awaited in turn so the questions list is in front again for
		// the checks that follow.
		answer.onBackPressed();
		settle(answer::isDestroyed);
		question.onBackPressed();
		settle(question::isDestroyed);
		// The bar (返回, title, 我要提问) stands on top and takes a finger's tap.
		assertTrue(((android.view.View) qa.findViewById(R.id.bt_question).getParent()).getBottom() <= qa.findViewById(R.id.container_cons).getTop());
		assertTitleShown(qa, qa.getString(R.string.wd));
		fingerTap(qa, qa.findViewById(R.id.bt_question));
		CommitQuestionActivity ask = (CommitQuestionActivity) next(qa);
		assertTitleShown(ask, "提问");
		EditText title = ask.findViewById(R.id.commitquestionactivity_edit);
		assertEquals("请输入问题标题，以问号结尾", String.valueOf(title.getHint()));
		assertEquals("问题描述（选填）", String.valueOf(((EditText) ask.findViewById(R.id.commitquestionactivity_edit1)).getHint()));
		// A title without the full-width question mark is refused with the wtms_wh toast, and the
		// screen stays open.
		title.setText("健康告知没写全会影响理赔吗");
		ask.findViewById(R.id.commitquestionactivity_textcommit).performClick();
		assertEquals(ask.getString(R.string.wtms_wh), toast());
		// With ？ at the end, the question is submitted and the screen finishes.
		title.setText("健康告知没写全会影响理赔吗？");
		ask.findViewById(R.id.commitquestionactivity_textcommit).performClick();
		settle(ask::isFinishing);
		// The stored question belongs to user 10001, has empty content, and its linkurl is built
		// from its new id.
		JsonObject q = server.store().findOne("questions", "title", "健康告知没写全会影响理赔吗？");
		assertEquals("10001", Store.str(q, "userid"));
		assertEquals("the description may be left out", "", Store.str(q, "content"));
		assertEquals("http://127.0.0.1:18080/h5/question.html?id=" + Store.str(q, "id"), Store.str(q, "linkurl"));
		// The question screen hands its result back when it closes, and the list shows the new question.
		settle(() -> text(qa).contains("健康告知没写全会影响理赔吗？"));
		fingerTap(qa, qa.findViewById(R.id.back_new));
		assertTrue(qa.isFinishing());
	}

	@Test
	public void aConfiguredH5PageOpens() throws Exception {
		MainActivity m = main();
		// The 热门活动 tile 新人礼包 has its picture's height and opens its page by a finger.
		settle(() -> m.findViewById(R.id.item_homercv1_iv) != null && m.findViewById(R.id.item_homercv1_iv).getHeight() > 0);
		fingerTap(m, m.findViewById(R.id.item_homercv1_iv));
		Activity web = next(m);
		assertTrue(web instanceof PublicWebActivity);
		assertTrue(HomeSupport.loadedUrl(web).startsWith("http://127.0.0.1:18080/h5/activity.html?id=1"));
		Activity hbww = tile(m, "1065", "保险百问", "");
		assertTrue(hbww instanceof HbwwActivity);
		assertTrue(HomeSupport.loadedUrl(hbww).contains("/h5/hbww.html"));
	}

	@Test
	public void customerServiceOpensFromItsTile() throws Exception {
		Activity cs = tile(main(), "1034", "在线客服", "");
		assertTrue(cs instanceof CustomerServicesActivity);
		cs.findViewById(R.id.customer_service_phone_tv).performClick();
		Intent dial = org.robolectric.Shadows.shadowOf(cs).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
	}

	@Test
	public void theMedicalServiceTabListsActiveServices() throws Exception {
		// Switching off the medicalservices row whose towhere is 1041 before the home tab loads;
		// the test then expects 二次诊疗 to be absent.
		server.store().set("medicalservices", "towhere", "1041", "state", "0");
		MainActivity m = main();
		// choosePage selects the page holding the medical-service list, after which 就医指导 must
		// appear.
		MainActivity.choosePage(1064);
		settle(() -> text(m).contains("就医指导"));
		String shown = text(m);
		assertTrue(shown, shown.contains("健康评估"));
		assertFalse("switched-off service", shown.contains("二次诊疗"));
	}
}
