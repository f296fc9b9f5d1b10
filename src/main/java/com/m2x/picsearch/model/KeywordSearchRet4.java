/*
 * Validates a keyword search response whose data field is a flat item list. Each item's object URL
 * is first passed through decode, which rewrites it using a fixed substitution table, and only
 * then checked against Patterns.WEB_URL. Middle and thumbnail URLs are not decoded; they are
 * cleared when they fail the pattern. The outer sanitize keeps the items that pass and returns
 * this even when none remain.
 */
package com.m2x.picsearch.model;

import android.util.Patterns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class KeywordSearchRet4 implements IValidator<KeywordSearchRet4> {

    @Expose
    @SerializedName("data")
    public ArrayList<Item> items;

    public static class Item implements IValidator<Item> {

        @Expose
        @SerializedName("width")
        public int width;

        @Expose
        @SerializedName("height")
        public int height;

        @Expose
        @SerializedName("objURL")
        public String objectUrl;

        @Expose
        @SerializedName("middleURL")
        public String middleUrl;

        @Expose
        @SerializedName("thumbURL")
        public String thumbUrl;

        /**
         * Order matters here. A null object URL is rejected before decode could be called on it,
         * and the pattern test runs on the decoded string rather than the raw one.
         */
        @Override
        public Item sanitize() {
            if (this.width < 0 || this.height < 0) {
                return null;
            }
            if (this.objectUrl == null) {
                return null;
            }
            this.objectUrl = decode(this.objectUrl);
            if (!Patterns.WEB_URL.matcher(this.objectUrl).matches()) {
                return null;
            }
            if (this.middleUrl != null) {
                if (!Patterns.WEB_URL.matcher(this.middleUrl).matches()) {
                    this.middleUrl = null;
                }
            }
            if (this.thumbUrl != null) {
                if (!Patterns.WEB_URL.matcher(this.thumbUrl).matches()) {
                    this.thumbUrl = null;
                }
            }
            return this;
        }

    }

    /**
     * Keys are either single characters or six-character tokens. decode relies on every
     * multi-character key being exactly six characters long and starting with '_' or 'A'.
     */
    private static HashMap<String, String> substitutions = new HashMap<>();

    static {
        substitutions.put("w", "a");
        substitutions.put("k", "b");
        substitutions.put("v", "c");
        substitutions.put("1", "d");
        substitutions.put("j", "e");
        substitutions.put("u", "f");
        substitutions.put("2", "g");
        substitutions.put("i", "h");
        substitutions.put("t", "i");
        substitutions.put("3", "j");
        substitutions.put("h", "k");
        substitutions.put("s", "l");
        substitutions.put("4", "m");
        substitutions.put("g", "n");
        substitutions.put("5", "o");
        substitutions.put("r", "p");
        substitutions.put("q", "q");
        substitutions.put("6", "r");
        substitutions.put("f", "s");
        substitutions.put("p", "t");
        substitutions.put("7", "u");
        substitutions.put("e", "v");
        substitutions.put("o", "w");
        substitutions.put("8", "1");
        substitutions.put("d", "2");
        substitutions.put("n", "3");
        substitutions.put("9", "4");
        substitutions.put("c", "5");
        substitutions.put("m", "6");
        substitutions.put("0", "7");
        substitutions.put("b", "8");
        substitutions.put("l", "9");
        substitutions.put("a", "0");
        substitutions.put("_z2C$q", ":");
        substitutions.put("_z&e3B", ".");
        substitutions.put("AzdH3F", "/");
    }

    /**
     * Scans left to right into a StringBuilder. At a '_' or 'A' with at least six characters left,
     * the next six characters are looked up as a token; on a hit they are replaced and skipped as
     * a unit. Any other character found in the table is replaced on its own. Everything else,
     * including a '_' or 'A' that starts no known token, is copied unchanged and the scan advances
     * by one. An empty input yields an empty string.
     */
    static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; ) {
            String c = str.substring(i, i + 1);
            if (c.equals("_") || c.equals("A")) {
                if (length - i >= 6) {
                    String token = str.substring(i, i + 6);
                    if (substitutions.containsKey(token)) {
                        sb.append(substitutions.get(token));
                        i += 6;
                        continue;
                    }
                }
            } else if (substitutions.containsKey(c)) {
                sb.append(substitutions.get(c));
                ++i;
                continue;
            }
            sb.append(c);
            ++i;
        }
        return sb.toString();
    }

    @Override
    public KeywordSearchRet4 sanitize() {
        if (this.items == null) {
            return null;
        }
        // Invalid items are dropped. Only a missing list rejects the response; an empty result
        // list is still returned.
        ArrayList<Item> items = new ArrayList<>();
        for (Item item : this.items) {
            if (item.sanitize() == null) {
                continue;
            }
            items.add(item);
        }
        this.items = items;
        return this;
    }
}
