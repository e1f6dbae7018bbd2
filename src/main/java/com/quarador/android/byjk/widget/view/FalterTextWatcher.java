package com.quarador.android.byjk.widget.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 姓名输入过滤：只保留汉字、英文字母和间隔号“·”，其余字符（数字、符号、表情、空格等）输入后即被删掉。
 * 英文字母要保留，否则拼音输入法输入中的拼音会被删掉。
 */
public class FalterTextWatcher implements TextWatcher {
    private final EditText mEditText;

    public FalterTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (!isAllowed(s.charAt(i))) {
                // Deleting calls afterTextChanged again, which removes the next disallowed char.
                s.delete(i, i + 1);
                return;
            }
        }
    }

    private static boolean isAllowed(char c) {
        return (c >= '\u4e00' && c <= '\u9fa5') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                || c == '\u00b7' || c == '\u2022';
    }
}
