package com.quarador.android.byjk.plugins.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.customposter.MakePosterActivity;
import com.quarador.android.byjk.plugins.poster.exclusiveposter.MakeExclusivePosterActivity;
import com.quarador.android.byjk.plugins.poster.posterdetail.PosterDetailActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.VipSupport;

/** Posters (tile 1029): the list by tab, a poster's detail, its view count, sharing and saving. */
public class PosterTest extends AppTest {

	private String views(String id) {
		return server.store().findOne("posters", "id", id).get("viewnum").getAsString();
	}

	@Test
	public void aViewedPosterIsCountedAndSharingWithoutWeChatSaysSo() throws Exception {
		login();
		Activity list = next(VipSupport.tile("1029", "海报"));
		assertTrue(String.valueOf(list), list instanceof PosterListActivity);
		settle(() -> text(list).contains("早安·保障常在"));
		String shown = text(list);
		assertTrue(shown, shown.contains("早安问候") && shown.contains("节日祝福") && shown.contains("12人已分享"));
		VipSupport.click(list, "早安·保障常在");
		Activity detail = next(list);
		assertTrue(String.valueOf(detail), detail instanceof PosterDetailActivity);
		idle();
		VipSupport.click(detail, "微信");
		assertEquals("应用未安装", toast());
		assertEquals("12", server.store().findOne("posters", "id", "302").get("sharenum").getAsString());
		fingerTapWord(detail, "关闭");
		assertTrue("关闭 closes the poster", detail.isFinishing());
		settle(() -> "81".equals(views("302")) && server.store().find("posterviews", "userid", "10001").size() > 0);
		assertEquals(1, server.store().find("posterviews", "userid", "10001").size());
	}

	@Test
	public void aPosterPageRestoredFromSavedStateShowsTheSamePoster() throws Exception {
		login();
		Activity list = next(VipSupport.tile("1029", "海报"));
		settle(() -> text(list).contains("早安·保障常在"));
		VipSupport.click(list, "早安·保障常在");
		Activity detail = next(list);
		idle();
		String shown = ((TextView) detail.findViewById(R.id.tv_progress)).getText().toString();
		Bundle saved = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(detail, saved);
		Activity restored = Robolectric.buildActivity(PosterDetailActivity.class, detail.getIntent()).setup(saved).get();
		idle();
		assertEquals(shown, ((TextView) restored.findViewById(R.id.tv_progress)).getText().toString());
	}

	@Test
	public void aPosterWithoutAPictureStopsItsLoadingSign() throws Exception {
		server.store().set("posters", "id", "302", "detailpicurl", "");
		login();
		Activity list = next(VipSupport.tile("1029", "海报"));
		settle(() -> text(list).contains("早安·保障常在"));
		VipSupport.click(list, "早安·保障常在");
		Activity detail = next(list);
		ViewGroup pager = detail.findViewById(R.id.container);
		settle(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE) return false;
			}
			return pager.getChildCount() > 0;
		});
	}

	/** With its poster saved, a finger on 返回 shows the editor again, and a second one leaves the screen. */
	private static void leave(Activity make, int editor) {
		fingerTapWord(make, "返回");
		assertTrue("返回 shows the editor again", !make.isFinishing() && make.findViewById(editor).isShown());
		fingerTapWord(make, "返回");
		assertTrue("返回 leaves the poster screen", make.isFinishing());
	}

	/** Taps the picture of the list's fixed slot named by the text under it. */
	private static void slot(Activity list, String name) {
		View row = (View) VipSupport.byText(list.getWindow().getDecorView(), name, false).getParent();
		row.findViewById(R.id.iv_image).performClick();
	}

	/** On a poster entry screen the user taps the button, picks a photo from the gallery and confirms the crop screen. */
	private static void cropped(Activity entry, String button) throws Exception {
		idle();
		VipSupport.click(entry, button);
		settle(() -> Screen.grantPending(entry) || Screen.dialog() != null);
		// The screen does not act on the camera permission's grant; the user taps once more.
		if (Screen.dialog() == null) VipSupport.click(entry, button);
		settle(() -> Screen.dialog() != null);
		HomeSupport.tap(HomeSupport.dialogView(), entry.getString(R.string.picture_options_selceter));
		HomeSupport.pickPictureAndCrop(entry);
	}

	/** The colour of the template picture the poster screen decoded for its jigsaw view. */
	private static int template(Activity make) throws Exception {
		Field background = make.findViewById(R.id.jigsawView).getClass().getDeclaredField("mBackground");
		background.setAccessible(true);
		Bitmap decoded = (Bitmap) background.get(make.findViewById(R.id.jigsawView));
		return decoded == null ? 0 : decoded.getPixel(1, 1);
	}

	/**
	 * The view, drawn alone, shows in the saved picture where it stands in the window, which the
	 * save cuts at left, top (dp): wherever its own drawing is opaque (words, QR), the pixels match.
	 */
	private static void holds(Bitmap saved, View v, int left, int top) {
		Bitmap own = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(own));
		int[] at = new int[2];
		v.getLocationInWindow(at);
		int dx = at[0] - AppUtil.dip2px(left), dy = at[1] - AppUtil.dip2px(top), opaque = 0;
		assertTrue(v + " lies in the saved picture", dx >= 0 && dy >= 0
				&& dx + own.getWidth() <= saved.getWidth() && dy + own.getHeight() <= saved.getHeight());
		for (int x = 0; x < own.getWidth(); x++) {
			for (int y = 0; y < own.getHeight(); y++) {
				if (Color.alpha(own.getPixel(x, y)) == 255) {
					assertEquals(own.getPixel(x, y), saved.getPixel(dx + x, dy + y));
					opaque++;
				}
			}
		}
		assertTrue(v + " draws something", opaque > 0);
	}

	/** Two colours alike within 8 a channel (a drawn or JPEG-saved picture rounds them). */
	private static boolean near(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((a >> shift & 255) - (b >> shift & 255)) > 8) return false;
		}
		return true;
	}

	/** The colour at the middle of the picture, or of the view as drawn. */
	private static int middle(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static int middle(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return middle(b);
	}

	/** The picture the save step made, as the saved panel shows it. */
	private static Bitmap saved(Activity make, int image) {
		return ((BitmapDrawable) ((ImageView) make.findViewById(image)).getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSavedPostersHoldTheirWordsAndQrAndTheirScreensCloseByTheirWord() throws Exception {
		login();
		Activity list = next(VipSupport.tile("1029", "海报"));
		settle(() -> text(list).contains("免费定制"));
		slot(list, "免费定制");
		Activity custom = next(list);
		assertTrue(text(custom), text(custom).contains("选择照片"));
		cropped(custom, "选择照片");
		Activity make = next(custom);
		assertTrue(String.valueOf(make), make instanceof MakePosterActivity);
		idle();
		assertEquals(0xFFC3AECF, template(make));
		// The template thumbnails stand side by side; a finger on the third takes its text box, on the first takes it back.
		android.support.v7.widget.RecyclerView strip = make.findViewById(R.id.rv_make_poster);
		assertTrue(strip.getChildCount() >= 3 && strip.getChildAt(2).getLeft() >= strip.getChildAt(1).getRight());
		fingerTap(make, strip.getChildAt(2));
		assertEquals(View.VISIBLE, make.findViewById(R.id.et_poster1).getVisibility());
		idle();
		assertTrue("the picked template is marked", strip.getChildAt(2).findViewById(R.id.rl_select_bg).isShown() && strip.getChildAt(2).findViewById(R.id.rl_select_bg).getHeight() > 0
				&& strip.getChildAt(0).findViewById(R.id.rl_select_bg).getVisibility() != View.VISIBLE);
		fingerTap(make, strip.getChildAt(0));
		assertEquals(View.VISIBLE, make.findViewById(R.id.et_poster0).getVisibility());
		assertEquals("请输入文字，最多60个字", String.valueOf(((EditText) make.findViewById(R.id.et_poster0)).getHint()));
		((EditText) make.findViewById(R.id.et_poster0)).setText("早安，平安是福");
		settle(() -> ((ImageView) make.findViewById(R.id.iv_qr_code)).getDrawable() != null);
		idle();
		VipSupport.click(make, "保存");
		holds(saved(make, R.id.iv_poster_saved), make.findViewById(R.id.et_poster0), 69, 94);
		holds(saved(make, R.id.iv_poster_saved), make.findViewById(R.id.iv_qr_code), 69, 94);
		VipSupport.click(make, "保存到本地");
		assertTrue(String.join("|", Screen.texts(Screen.dialog().getWindow().getDecorView())).contains("图片已保存到手机相册"));
		leave(make, R.id.rl_make_poster);
		settle(make::isDestroyed);
		assertEquals("the save notice goes with the screen", null, Screen.dialog());
		fingerTapWord(custom, "返回");
		assertTrue("返回 leaves 免费定制", custom.isFinishing());
		slot(list, "专属特权");
		Activity exclusive = next(list);
		assertTrue(text(exclusive), text(exclusive).contains("开始制作"));
		cropped(exclusive, "开始制作");
		Activity makeExclusive = next(exclusive);
		assertTrue(String.valueOf(makeExclusive), makeExclusive instanceof MakeExclusivePosterActivity);
		idle();
		assertEquals(0xFFAC2046, template(makeExclusive));
		VipSupport.click(makeExclusive, "保存");
		holds(saved(makeExclusive, R.id.iv_exclusive_poster_saved), makeExclusive.findViewById(R.id.ll_info1), 69, 94);
		holds(saved(makeExclusive, R.id.iv_exclusive_poster_saved), makeExclusive.findViewById(R.id.iv_qr_code1), 69, 94);
		VipSupport.click(makeExclusive, "保存到本地");
		assertTrue(String.join("|", Screen.texts(Screen.dialog().getWindow().getDecorView())).contains("图片已保存到手机相册"));
		leave(makeExclusive, R.id.rl_make_exclusive_poster);
		settle(makeExclusive::isDestroyed);
		assertEquals("the save notice goes with the screen", null, Screen.dialog());
		fingerTapWord(exclusive, "返回");
		assertTrue("返回 leaves 专属特权", exclusive.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPosterSavedFromItsPageIsThePosterPicture() throws Exception {
		login();
		Activity list = next(VipSupport.tile("1029", "海报"));
		settle(() -> text(list).contains("早安·保障常在"));
		VipSupport.click(list, "早安·保障常在");
		Activity detail = next(list);
		// The page shows the poster picture (faded in over the loading placeholder) when the user saves it.
		ImageView shown = detail.findViewById(R.id.iv_poster_share);
		settle(() -> shown.getDrawable() instanceof TransitionDrawable && near(middle(shown),
				middle(((GlideBitmapDrawable) ((TransitionDrawable) shown.getDrawable()).getDrawable(1)).getBitmap())));
		VipSupport.click(detail, "保存到本地");
		File file = Arrays.stream(new File(FolderConstants.READ_REPORT_DIR).listFiles()).max(Comparator.comparing(File::getName)).get();
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		View pager = detail.findViewById(R.id.container);
		Bitmap poster = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
		pager.draw(new Canvas(poster));
		assertEquals(poster.getWidth() + "x" + poster.getHeight(), saved.getWidth() + "x" + saved.getHeight());
		for (int y : new int[]{poster.getHeight() / 10, poster.getHeight() / 2, poster.getHeight() * 9 / 10}) {
			int want = poster.getPixel(poster.getWidth() / 2, y), got = saved.getPixel(poster.getWidth() / 2, y);
			assertTrue(Integer.toHexString(got) + " is the poster's " + Integer.toHexString(want), near(want, got));
		}
		// Leaving the page at once takes its 图片已保存到手机相册 notice with it, not left on a gone window for its timer.
		assertTrue(String.join("|", Screen.texts(Screen.dialog().getWindow().getDecorView())).contains("图片已保存到手机相册"));
		fingerTapWord(detail, "关闭");
		settle(detail::isDestroyed);
		assertEquals(null, Screen.dialog());
	}
}
