/*
 * Holds a piece of text together with position, type and yyid fields, classifies the text by its
 * leading character or prefix, and returns it with its marker characters removed.
 */
package cn.ixteren.utils;

public class EmojiPositionItem {
    private String content;
    private int position;
    private int type;
    /** 用户YYid */
    private Long yyid;


    
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public Long getYyid() {
        return yyid;
    }

    public void setYyid(Long yyid) {
        this.yyid = yyid;
    }

    public String getContentWithOutPrefix() {
        String resultStr = content;
        switch (detectType()) {
        case 1:
            // 区分是文本最后结尾处，还是在文本之中（文本之中的 @ 以空格结尾）
            if (!content.endsWith(" ")) {
                resultStr = content.substring(1);
            } else {
                resultStr = content.substring(1, content.length() - 1);
            }
            break;
        case 3:
            resultStr = content;
            break;
        case 2:
            // 去掉首尾字符
            resultStr = content.substring(1, content.length() - 1);
            break;
        default:
            break;
        }
        return resultStr;
    }

    /** 1: @，2: #，3: http://，4: [，其余 -1 */
    public int detectType() {
        // The checks run in order and only the first matching prefix counts.
        if (content.startsWith("@")) {
            return 1;
        } else if (content.startsWith("#")) {
            return 2;
        } else if (content.startsWith("http://")) {
            return 3;
        } else if (content.startsWith("[")) {
            return 4;
        }
        return -1;
    }
}
