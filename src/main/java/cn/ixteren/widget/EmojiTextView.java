/*
 * Renders text whose emoji codes EmojiUtils.toHtml turns into HTML images. Each image source is
 * looked up as a drawable resource by name and sized to the text size. setEmojiBitmapText builds a
 * line from optional inline bitmaps, the nickname, a full-width colon and the converted message.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixteren.utils.EmojiUtils;

/**
 * 显示带表情的文字：[/NN] 表情码显示为表情图片，昵称前可带 VIP 与徽章图片
 */
public class EmojiTextView extends TextView {

    private final Html.ImageGetter emojiGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The source is used as a drawable resource name; an unknown name gives id 0, and null
            // is returned for it.
            int id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = getResources().getDrawable(id, null);
            int size = (int) getTextSize();
            // Square at the current text size so emoji line up with the glyphs; spans already
            // built keep their size if the text size changes later.
            drawable.setBounds(0, 0, size, size);
            return drawable;
        }
    };

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Spanned emoji(String text) {
        // null text shows as empty text instead of throwing.
        return Html.fromHtml(EmojiUtils.toHtml(text == null ? "" : text), emojiGetter, null);
    }

    public void setEmojiText(String text) {
        setText(emoji(text));
    }

    public void setEmojiBitmapText(String nickName, String msg, long vipId, Bitmap vipImage, Bitmap badge) {
        setEmojiBitmapText(nickName, msg, vipImage, badge);
    }

    /** VIP 图、徽章图、昵称，再是消息 */
    public void setEmojiBitmapText(String nickName, String msg, Bitmap vipImage, Bitmap badge) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendImage(text, vipImage);
        appendImage(text, badge);
        // Nickname "Nick" with message "hi" and both images gives [vip] [badge] Nick：hi.
        text.append(nickName == null ? "" : nickName).append("：").append(emoji(msg));
        setText(text);
    }

    private void appendImage(SpannableStringBuilder text, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        int size = (int) getTextSize();
        drawable.setBounds(0, 0, size, size);
        // The span covers only the replacement character; the trailing space keeps the next image
        // or the nickname from touching it.
        int start = text.length();
        text.append("\uFFFC ");
        text.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
