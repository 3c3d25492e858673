/*
 * Turns chat text into HTML in which the bracketed codes [/00] to [/103] become img tags naming
 * drawables m000 to m103, and builds a map from the same codes to drawable resource ids found by
 * reflection on R.drawable. Both methods follow one naming rule, so a code's img src in toHtml and
 * its key in getEmojiMap point to the same drawable.
 */
package cn.ixteren.utils;

import android.util.Log;

import cn.ixteren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 转换工具
 */
public class EmojiUtils {

    /**
     * '<' is escaped before the img tags are inserted so the tags themselves stay unescaped. For
     * example, "a<b\n[/05]" becomes "a&lt;b<br><img src=\"m005\"/>". A null input throws
     * NullPointerException.
     */
    public static String toHtml(String s) {
        // replaceAll takes a regex, but neither '<' nor a newline is special in one, so both are
        // replaced literally.
        s = s.replaceAll("<", "&lt;");
        s = s.replaceAll("\n", "<br>");
        // Every code ends with ']', so "[/10]" never matches inside "[/100]", and no replacement
        // text contains '['; the order of these steps therefore doesn't change the result.
        s = s.replace("[/00]", "<img src=\"m000\"/>");
        s = s.replace("[/01]", "<img src=\"m001\"/>");
        s = s.replace("[/02]", "<img src=\"m002\"/>");
        s = s.replace("[/03]", "<img src=\"m003\"/>");
        s = s.replace("[/04]", "<img src=\"m004\"/>");
        s = s.replace("[/05]", "<img src=\"m005\"/>");
        s = s.replace("[/06]", "<img src=\"m006\"/>");
        s = s.replace("[/07]", "<img src=\"m007\"/>");
        s = s.replace("[/08]", "<img src=\"m008\"/>");
        s = s.replace("[/09]", "<img src=\"m009\"/>");
        s = s.replace("[/10]", "<img src=\"m010\"/>");
        s = s.replace("[/11]", "<img src=\"m011\"/>");
        s = s.replace("[/12]", "<img src=\"m012\"/>");
        s = s.replace("[/13]", "<img src=\"m013\"/>");
        s = s.replace("[/14]", "<img src=\"m014\"/>");
        s = s.replace("[/15]", "<img src=\"m015\"/>");
        s = s.replace("[/16]", "<img src=\"m016\"/>");
        s = s.replace("[/17]", "<img src=\"m017\"/>");
        s = s.replace("[/18]", "<img src=\"m018\"/>");
        s = s.replace("[/19]", "<img src=\"m019\"/>");
        s = s.replace("[/20]", "<img src=\"m020\"/>");
        s = s.replace("[/21]", "<img src=\"m021\"/>");
        s = s.replace("[/22]", "<img src=\"m022\"/>");
        s = s.replace("[/23]", "<img src=\"m023\"/>");
        s = s.replace("[/24]", "<img src=\"m024\"/>");
        s = s.replace("[/25]", "<img src=\"m025\"/>");
        s = s.replace("[/26]", "<img src=\"m026\"/>");
        s = s.replace("[/27]", "<img src=\"m027\"/>");
        s = s.replace("[/28]", "<img src=\"m028\"/>");
        s = s.replace("[/29]", "<img src=\"m029\"/>");
        s = s.replace("[/30]", "<img src=\"m030\"/>");
        s = s.replace("[/31]", "<img src=\"m031\"/>");
        s = s.replace("[/32]", "<img src=\"m032\"/>");
        s = s.replace("[/33]", "<img src=\"m033\"/>");
        s = s.replace("[/34]", "<img src=\"m034\"/>");
        s = s.replace("[/35]", "<img src=\"m035\"/>");
        s = s.replace("[/36]", "<img src=\"m036\"/>");
        s = s.replace("[/37]", "<img src=\"m037\"/>");
        s = s.replace("[/38]", "<img src=\"m038\"/>");
        s = s.replace("[/39]", "<img src=\"m039\"/>");

        s = s.replace("[/40]", "<img src=\"m040\"/>");
        s = s.replace("[/41]", "<img src=\"m041\"/>");
        s = s.replace("[/42]", "<img src=\"m042\"/>");
        s = s.replace("[/43]", "<img src=\"m043\"/>");
        s = s.replace("[/44]", "<img src=\"m044\"/>");
        s = s.replace("[/45]", "<img src=\"m045\"/>");
        s = s.replace("[/46]", "<img src=\"m046\"/>");
        s = s.replace("[/47]", "<img src=\"m047\"/>");
        s = s.replace("[/48]", "<img src=\"m048\"/>");
        s = s.replace("[/49]", "<img src=\"m049\"/>");

        s = s.replace("[/50]", "<img src=\"m050\"/>");
        s = s.replace("[/51]", "<img src=\"m051\"/>");
        s = s.replace("[/52]", "<img src=\"m052\"/>");
        s = s.replace("[/53]", "<img src=\"m053\"/>");
        s = s.replace("[/54]", "<img src=\"m054\"/>");
        s = s.replace("[/55]", "<img src=\"m055\"/>");
        s = s.replace("[/56]", "<img src=\"m056\"/>");
        s = s.replace("[/57]", "<img src=\"m057\"/>");
        s = s.replace("[/58]", "<img src=\"m058\"/>");
        s = s.replace("[/59]", "<img src=\"m059\"/>");

        s = s.replace("[/60]", "<img src=\"m060\"/>");
        s = s.replace("[/61]", "<img src=\"m061\"/>");
        s = s.replace("[/62]", "<img src=\"m062\"/>");
        s = s.replace("[/63]", "<img src=\"m063\"/>");
        s = s.replace("[/64]", "<img src=\"m064\"/>");
        s = s.replace("[/65]", "<img src=\"m065\"/>");
        s = s.replace("[/66]", "<img src=\"m066\"/>");
        s = s.replace("[/67]", "<img src=\"m067\"/>");
        s = s.replace("[/68]", "<img src=\"m068\"/>");
        s = s.replace("[/69]", "<img src=\"m069\"/>");

        s = s.replace("[/70]", "<img src=\"m070\"/>");
        s = s.replace("[/71]", "<img src=\"m071\"/>");
        s = s.replace("[/72]", "<img src=\"m072\"/>");
        s = s.replace("[/73]", "<img src=\"m073\"/>");
        s = s.replace("[/74]", "<img src=\"m074\"/>");
        s = s.replace("[/75]", "<img src=\"m075\"/>");
        s = s.replace("[/76]", "<img src=\"m076\"/>");
        s = s.replace("[/77]", "<img src=\"m077\"/>");
        s = s.replace("[/78]", "<img src=\"m078\"/>");
        s = s.replace("[/79]", "<img src=\"m079\"/>");

        s = s.replace("[/80]", "<img src=\"m080\"/>");
        s = s.replace("[/81]", "<img src=\"m081\"/>");
        s = s.replace("[/82]", "<img src=\"m082\"/>");
        s = s.replace("[/83]", "<img src=\"m083\"/>");
        s = s.replace("[/84]", "<img src=\"m084\"/>");
        s = s.replace("[/85]", "<img src=\"m085\"/>");
        s = s.replace("[/86]", "<img src=\"m086\"/>");
        s = s.replace("[/87]", "<img src=\"m087\"/>");
        s = s.replace("[/88]", "<img src=\"m088\"/>");
        s = s.replace("[/89]", "<img src=\"m089\"/>");

        s = s.replace("[/90]", "<img src=\"m090\"/>");
        s = s.replace("[/91]", "<img src=\"m091\"/>");
        s = s.replace("[/92]", "<img src=\"m092\"/>");
        s = s.replace("[/93]", "<img src=\"m093\"/>");
        s = s.replace("[/94]", "<img src=\"m094\"/>");
        s = s.replace("[/95]", "<img src=\"m095\"/>");
        s = s.replace("[/96]", "<img src=\"m096\"/>");
        s = s.replace("[/97]", "<img src=\"m097\"/>");
        s = s.replace("[/98]", "<img src=\"m098\"/>");
        s = s.replace("[/99]", "<img src=\"m099\"/>");
        
        // Codes from 100 up carry three digits in both the code and the drawable name, as [/101]
        // becomes m101, while lower codes are padded only in the name, as [/07] becomes m007.
        s = s.replace("[/100]", "<img src=\"m100\"/>");
        s = s.replace("[/101]", "<img src=\"m101\"/>");
        s = s.replace("[/102]", "<img src=\"m102\"/>");
        s = s.replace("[/103]", "<img src=\"m103\"/>");
        
        return s;
    }
    
    /**
     * Reads each static int field of the generated R.drawable class by name; getInt(null) works
     * because the fields are static. The keys are the same codes toHtml replaces.
     */
    public static Map<String, Integer> getEmojiMap(){
        Map<String, Integer> emojiMap = new HashMap<>();
        // One try block wraps the whole loop, so the first missing field ends it and the map keeps
        // only the entries put so far; if m050 were absent, only [/00] to [/49] would be present.
        try {
            // Runs 104 times, for i from 0 through 103 inclusive.
            for (int i = 0; i <=103; i++) {
                int resId;
                // Padding by range: i = 7 gives field m007 and key [/07]; i = 42 gives m042 and
                // [/42]; i = 103 gives m103 and [/103].
                if (i >= 0 && i < 10) {
                    resId = R.drawable.class.getDeclaredField("m00" + i).getInt(null);
                    emojiMap.put("[/0" + i + "]", resId);
                } else if (i >= 10 && i < 100) {
                    resId = R.drawable.class.getDeclaredField("m0" + i).getInt(null);
                    emojiMap.put("[/" + i + "]", resId);
                } else {
                    resId = R.drawable.class.getDeclaredField("m" + i).getInt(null);
                    emojiMap.put("[/" + i + "]", resId);
                }

            }
        } catch (Exception e) {
            // The error is only logged, not rethrown, so a caller can tell a partial map only by
            // its size.
            Log.i("demo", "emoji error :"+e.toString());
        }
        // A new HashMap on every call, with no key order.
        return emojiMap;
    }
}
