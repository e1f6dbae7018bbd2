// Stand-in for FolioReader's reader screen: reads the EPUB (a zip: META-INF/container.xml -> OPF -> title and spine
// -> chapter XHTML) and shows the book's title and its chapters' text, tags stripped, in a plain scrolling screen.
package com.folioreader.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class FolioActivity extends Activity {
    public static final String INTENT_EPUB_SOURCE_PATH = "com.folioreader.epub_asset_path";
    private static final String ASSET = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(INTENT_EPUB_SOURCE_PATH);
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(path.startsWith(ASSET) ? getAssets().open(path.substring(ASSET.length())) : new FileInputStream(path))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
                files.put(e.getName(), out.toByteArray());
            }
            String opfPath = ((Element) xml(files.get("META-INF/container.xml")).getElementsByTagNameNS("*", "rootfile").item(0)).getAttribute("full-path");
            String dir = opfPath.substring(0, opfPath.lastIndexOf('/') + 1);
            Document opf = xml(files.get(opfPath));
            Map<String, String> hrefs = new HashMap<>();
            NodeList items = opf.getElementsByTagNameNS("*", "item");
            for (int i = 0; i < items.getLength(); i++) {
                hrefs.put(((Element) items.item(i)).getAttribute("id"), ((Element) items.item(i)).getAttribute("href"));
            }
            StringBuilder text = new StringBuilder();
            NodeList spine = opf.getElementsByTagNameNS("*", "itemref");
            for (int i = 0; i < spine.getLength(); i++) {
                String xhtml = new String(files.get(dir + hrefs.get(((Element) spine.item(i)).getAttribute("idref"))), "UTF-8");
                // Each chapter becomes plain text here, losing images, styles and links, unlike
                // FolioReader's reader, which shows the chapter's XHTML in a web view with its own
                // paging and tools.
                text.append(Html.fromHtml(xhtml.replaceAll("(?s)<\\?.*?\\?>|<!DOCTYPE.*?>|<head.*?</head>", "")).toString().trim()).append("\n\n");
            }
            show(opf.getElementsByTagNameNS("*", "title").item(0).getTextContent().trim(), text.toString().trim());
        } catch (Exception e) {
            Toast.makeText(this, "电子书无法打开", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private static Document xml(byte[] bytes) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    private void show(String title, String text) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        TextView head = new TextView(this);
        head.setText(title);
        head.setTextSize(20);
        head.setTypeface(Typeface.DEFAULT_BOLD);
        head.setPadding(0, 0, 0, pad);
        TextView body = new TextView(this);
        body.setText(text);
        body.setTextSize(16);
        page.addView(head);
        page.addView(body);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }
}
