// Stand-in for FolioReader: opens the EPUB (an asset address file:///android_asset/… or a file path) in its in-app reader screen, FolioActivity.
package com.folioreader.util;

import android.content.Context;
import android.content.Intent;

import com.folioreader.activity.FolioActivity;

public class FolioReader {
    private final Context context;

    public FolioReader(Context context) {
        this.context = context;
    }

    public void openBook(String path) {
        Intent intent = new Intent(context, FolioActivity.class);
        intent.putExtra(FolioActivity.INTENT_EPUB_SOURCE_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
