/*
 * Fills an email field's dropdown with suggestions built from what has been typed. After each
 * edit, the part before the first '@' is joined to each fixed domain. If there is no '@', the
 * whole text is used. The adapter is filled again in place, so the view keeps one adapter and only
 * its list changes.
 */
package com.m2x.picsearch.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * 邮箱输入框的自动补全：按已输入的用户名给出常见邮箱域名
 */
public class AutoCompleteUtil {
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "gmail.com", "outlook.com", "hotmail.com", "sina.com"};

    public static void setup(Context context, AutoCompleteTextView emailView) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line);
        emailView.setAdapter(adapter);
        // A threshold of 1 lets the dropdown open after a single typed character.
        emailView.setThreshold(1);
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                String name = at < 0 ? text : text.substring(0, at);
                // With auto-notify off, the clear and the seven adds don't each refresh the list;
                // the single notifyDataSetChanged below does it once.
                adapter.setNotifyOnChange(false);
                adapter.clear();
                // An empty name, as for "" or "@abc", leaves the list empty.
                if (name.length() > 0) {
                    for (String domain : DOMAINS) {
                        adapter.add(name + "@" + domain);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
