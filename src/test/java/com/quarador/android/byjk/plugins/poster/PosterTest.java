package com.quarador.android.byjk.plugins.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.customposter.MakePosterActivity;
import com.quarador.android.byjk.plugins.poster.exclusiveposter.MakeExclusivePosterActivity;
import com.quarador.android.byjk.plugins.poster.posterdetail.PosterDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import testsupport.AppTest;
import testsupport.P6Support;

/** Posters (tile 1029): the list by tab, a poster's detail, its view count and sharing. */
public class PosterTest extends AppTest {

	private String views(String id) {
		return server.store().findOne("posters", "id", id).get("viewnum").getAsString();
	}

	@Test
	public void aViewedPosterIsCountedAndSharingWithoutWeChatSaysSo() throws Exception {
		login();
		Activity list = next(P6Support.tile("1029", "海报"));
		assertTrue(String.valueOf(list), list instanceof PosterListActivity);
		settle(() -> text(list).contains("早安·保障常在"));
		String shown = text(list);
		assertTrue(shown, shown.contains("早安问候") && shown.contains("节日祝福") && shown.contains("12人已分享"));
		P6Support.click(list, "早安·保障常在");
		Activity detail = next(list);
		assertTrue(String.valueOf(detail), detail instanceof PosterDetailActivity);
		idle();
		P6Support.click(detail, "微信");
		assertEquals("应用未安装", toast());
		assertEquals("12", server.store().findOne("posters", "id", "302").get("sharenum").getAsString());
		detail.findViewById(R.id.iv_cancle).performClick();
		settle(() -> "81".equals(views("302")) && server.store().find("posterviews", "userid", "10001").size() > 0);
		assertEquals(1, server.store().find("posterviews", "userid", "10001").size());
	}

	/** Taps the picture of the list's fixed slot named by the text under it. */
	private static void slot(Activity list, String name) {
		View row = (View) P6Support.byText(list.getWindow().getDecorView(), name, false).getParent();
		row.findViewById(R.id.iv_image).performClick();
	}

	/** The photo the crop screen hands back to a poster entry screen (Crop.REQUEST_CROP). */
	private static void cropped(Activity entry) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
		Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF2E7D32);
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(entry, 6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)));
	}

	/** The colour of the template picture the poster screen decoded for its jigsaw view. */
	private static int template(Activity make) throws Exception {
		Field background = make.findViewById(R.id.jigsawView).getClass().getDeclaredField("mBackground");
		background.setAccessible(true);
		Bitmap decoded = (Bitmap) background.get(make.findViewById(R.id.jigsawView));
		return decoded == null ? 0 : decoded.getPixel(1, 1);
	}

	@Test
	public void thePosterTemplatesAreDecodedPictures() throws Exception {
		login();
		Activity list = next(P6Support.tile("1029", "海报"));
		settle(() -> text(list).contains("免费定制"));
		slot(list, "免费定制");
		Activity custom = next(list);
		assertTrue(text(custom), text(custom).contains("选择照片"));
		cropped(custom);
		Activity make = next(custom);
		assertTrue(String.valueOf(make), make instanceof MakePosterActivity);
		idle();
		assertEquals(0xFFC3AECF, template(make));
		slot(list, "专属特权");
		Activity exclusive = next(list);
		assertTrue(text(exclusive), text(exclusive).contains("开始制作"));
		cropped(exclusive);
		Activity makeExclusive = next(exclusive);
		assertTrue(String.valueOf(makeExclusive), makeExclusive instanceof MakeExclusivePosterActivity);
		idle();
		assertEquals(0xFFAC2046, template(makeExclusive));
	}
}
