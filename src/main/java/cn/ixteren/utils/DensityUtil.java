/*
 * Converts dp to pixels using the display density, and sorts the pixel size into levels 1 to 13,
 * remembering the last pixel value in a static field.
 */
package cn.ixteren.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Overwritten by every getDensityLevel call and shared by all callers.
     */
    private static int lastPx;
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds positive values, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);  
    }

    public static int getDensityLevel(Context context,float dpValue){
        int px = dip2px(context, dpValue);
        lastPx = px;
        // Upper bounds are inclusive, e.g. 75px gives level 2 and 76px gives 3; anything above
        // 640px falls through to 13.
        if(px <= 50){
            return 1;
        }else if(px <= 75){
            return 2;
        }else if(px <= 100){
            return 3;
        }else if(px <= 120){
            return 4;
        }else if(px <= 140){
            return 5;
        }else if(px <= 160){
            return 6;
        }else if(px <= 180){
            return 7;
        }else if(px <= 200){
            return 8;
        }else if(px <= 240){
            return 9;
        }else if(px <= 320){
            return 10;
        }else if(px <= 480){
            return 11;
        }else if(px <= 640){
            return 12;
        }

        return 13;

    }
}
