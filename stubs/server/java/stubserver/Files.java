// Part of the backend stand-in used by the tests and the start command: files of a type, made by the server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Small valid files of the type their names say: a plain picture (.jpg/.jpeg/.png, its colour from
 * the name, or a white sheet with the text lines its row holds), a PDF of some pages, each showing
 * its number (.pdf), an APK archive whose manifest names the app and version (.apk).
 * GET .../photo/{name} and .../images/{name}: the picture uploaded to that address (see keep), else
 * the picture of that name (the sheet of the certificate whose qurl it is, see ExamServices.certificateLines).
 * GET .../download/{name}: the APK of the row of table appversion whose apk or cdnpath names it.
 */
public final class Files {
	/** The font of the sheets, for their Chinese text: .ci/run installs it (fonts-wqy-microhei); without it Java falls back to its own. */
	static final String FONT = "WenQuanYi Micro Hei";

	private Files() {
	}

	/** The file of the name's type from a row of table servedfiles ({name, pages} for a PDF, {name, lines} for a sheet), or null for another type. */
	public static byte[] typed(String name, JsonObject row) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) return row.has("lines") ? sheet(name, row.getAsJsonArray("lines")) : picture(name);
		if (ext.equals("pdf")) return pdf(Store.str(row, "pages") == null ? 1 : Integer.parseInt(Store.str(row, "pages")));
		if (ext.equals("apk")) return apk(name, Store.str(row, "versioncode"), Store.str(row, "versionname"));
		return null;
	}

	/** Keeps the bytes (Base64) of a picture uploaded to the address, in table uploads, to be served there. */
	public static void keep(Store store, String url, String bytestr) {
		store.delete("uploads", "path", pathOf(url));
		JsonObject row = new JsonObject();
		row.addProperty("path", pathOf(url));
		row.addProperty("bytestr", bytestr);
		store.insert("uploads", row);
	}

	/** Serves GET /photo/, /images/ and /download/ paths; false for any other path. */
	static boolean serve(HttpExchange ex, Store store, String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		String type = "image/jpeg";
		if (path.matches(".*/(photo|images)/[^/]+\\.(jpg|jpeg|png)")) {
			JsonObject upload = store.findOne("uploads", "path", path);
			JsonArray lines = stubserver.services.ExamServices.certificateLines(store, path);
			body = upload != null ? Base64.getMimeDecoder().decode(Store.str(upload, "bytestr")) : lines == null ? picture(name) : sheet(name, lines);
			if (name.endsWith(".png")) type = "image/png";
		} else if (path.matches(".*/download/[^/]+")) {
			for (JsonObject v : store.list("appversion")) {
				if (path.equals(pathOf(Store.str(v, "apk"))) || path.equals(pathOf(Store.str(v, "cdnpath")))) {
					body = apk(Store.str(v, "appname"), Store.str(v, "appversion"), Store.str(v, "description"));
					type = "application/vnd.android.package-archive";
				}
			}
		} else {
			return false;
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			return true;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		return true;
	}

	private static String pathOf(String url) {
		return url == null || url.isEmpty() ? null : java.net.URI.create(url).getRawPath();
	}

	/** A 300x200 picture in one colour taken from the name, with a darker frame. */
	public static byte[] picture(String name) {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = new Color(0x808080 | (name.hashCode() & 0x7F7F7F));
		g.setColor(c.darker());
		g.fillRect(0, 0, 300, 200);
		g.setColor(c);
		g.fillRect(10, 10, 280, 180);
		g.dispose();
		return encode(img, name);
	}

	/** A 600x400 white sheet with the lines written on it in black, one under the other. */
	private static byte[] sheet(String name, JsonArray lines) {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 400);
		g.setColor(Color.BLACK);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(FONT, Font.PLAIN, 26));
		int y = 60;
		for (JsonElement line : lines) {
			g.drawString(line.getAsString(), 40, y);
			y += 52;
		}
		g.dispose();
		return encode(img, name);
	}

	private static byte[] encode(BufferedImage img, String name) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, name.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A PDF of the given number of A4 pages, each showing "Page n". */
	public static byte[] pdf(int pages) {
		List<String> objects = new ArrayList<>();
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
		for (int i = 0; i < pages; i++) {
			String text = "BT /F1 36 Tf 220 420 Td (Page " + (i + 1) + ") Tj ET";
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
			objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** An APK archive holding a manifest with the app's label and the version where one is given. */
	public static byte[] apk(String label, String versionCode, String versionName) {
		StringBuilder manifest = new StringBuilder("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"");
		if (versionCode != null) manifest.append(" android:versionCode=\"").append(versionCode).append('"');
		if (versionName != null) manifest.append(" android:versionName=\"").append(versionName).append('"');
		manifest.append(">\n    <application android:label=\"").append(label).append("\" />\n</manifest>\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(manifest.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
