// Stand-in for FolioReader: hands the EPUB to any installed reader app (ACTION_VIEW); tells the user when there is none.
package com.folioreader.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class FolioReader {
    private final Context context;

    public FolioReader(Context context) {
        this.context = context;
    }

    public void openBook(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "application/epub+zip");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(context, "没有可以打开电子书的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
