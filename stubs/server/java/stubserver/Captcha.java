// Part of the backend stand-in used by the tests and the start command: the image captcha.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Captcha served at GET {baseUrl}/logic/va/...jpg (UrlConstants.VFCODE_URL): a PNG of a random
 * 4-digit code drawn with a built-in pixel font (no system fonts needed), tied to the session
 * cookie JSESSIONID. The code is kept in the Store table "captcha" as {sessionid, code, time};
 * a test reads it with codeFor(store, sessionId).
 */
public final class Captcha {
	public static final String TABLE = "captcha";
	public static final String COOKIE = "JSESSIONID";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** 5x7 glyphs of the digits 0-9, one 5-bit row per entry. */
	private static final int[][] GLYPHS = {
		{0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
		{0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
		{0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
		{0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
		{0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

	private Captcha() {
	}

	/** A new random code. */
	public static String newCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) sb.append((char) ('0' + RANDOM.nextInt(10)));
		return sb.toString();
	}

	/** A new session id for the cookie. */
	public static String newSessionId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	/** Stores (or replaces) the code of a session. */
	public static void save(Store store, String sessionId, String code) {
		store.delete(TABLE, "sessionid", sessionId);
		JsonObject row = new JsonObject();
		row.addProperty("sessionid", sessionId);
		row.addProperty("code", code);
		row.addProperty("time", System.currentTimeMillis());
		store.insert(TABLE, row);
	}

	/** The code last shown to a session, or null. */
	public static String codeFor(Store store, String sessionId) {
		return sessionId == null ? null : Store.str(store.findOne(TABLE, "sessionid", sessionId), "code");
	}

	/**
	 * Checks a code typed by the user against the session's code (case-insensitive). The code is
	 * used up by the check, right or wrong, so each image allows one try.
	 */
	public static void check(Store store, String sessionId, String typed) throws ServiceException {
		String code = codeFor(store, sessionId);
		if (code == null) throw new ServiceException("验证码已失效，请重新获取");
		store.delete(TABLE, "sessionid", sessionId);
		if (typed == null || !code.equalsIgnoreCase(typed.trim())) throw new ServiceException("验证码错误");
	}

	/** The PNG image of a code. */
	public static byte[] png(String code) {
		System.setProperty("java.awt.headless", "true");
		int scale = 4, w = 20 + code.length() * 6 * scale, h = 7 * scale + 16;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(235, 240, 245));
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(RANDOM.nextInt(160) + 80, RANDOM.nextInt(160) + 80, RANDOM.nextInt(160) + 80));
			g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
		}
		for (int c = 0; c < code.length(); c++) {
			int[] glyph = GLYPHS[code.charAt(c) - '0'];
			int x0 = 10 + c * 6 * scale, y0 = 8 + RANDOM.nextInt(5) - 2;
			g.setColor(new Color(RANDOM.nextInt(100), RANDOM.nextInt(100), RANDOM.nextInt(120) + 60));
			for (int row = 0; row < 7; row++) {
				for (int col = 0; col < 5; col++) {
					if ((glyph[row] & (0x10 >> col)) != 0) g.fillRect(x0 + col * scale, y0 + row * scale, scale, scale);
				}
			}
		}
		for (int i = 0; i < 40; i++) img.setRGB(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(0xFFFFFF));
		g.dispose();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
