/*
 * Unit checks, under Robolectric with the application context, of small helpers: AppConfig
 * defaults and stored values, the file cache, cache sizing and clearing, density conversion,
 * checksums, emoji markup, mention text and the configured URLs. Each test stands alone.
 */
package cn.ixteren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import cn.ixteren.TestUtil;
import cn.ixteren.url.HttpURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appConfigPersistsAndFallsBack() {
        // These are the values before anything is stored: -1 for the login ssid and the share
        // volume, 0.3 for the accompaniment volume, and -100 for an unknown long key.
        assertEquals(-1L, AppConfig.getLoginUserSsid());
        assertEquals(0.3f, AppConfig.getKMusicAccomyVolume(), 0f);
        assertEquals(-1, AppConfig.getShareSongVolume());
        assertEquals(-100L, AppConfig.getLongByKey("nothing"));
        AppConfig.setLoginUserSsid(42L);
        AppConfig.setShareSongMode(2);
        AppConfig.setViewMobile("138");
        assertEquals(42L, AppConfig.getLoginUserSsid());
        assertEquals(2, AppConfig.getShareSongMode());
        assertEquals("138", AppConfig.getViewMobile());
    }

    @Test
    public void appCacheWritesUnderTheKeysMd5() throws Exception {
        AppCacheUtils cache = AppCacheUtils.getInstance(context);
        File dir = new File(context.getCacheDir(), "appCache");
        cache.saveBytes("bytes", new byte[]{1, 2, 3});
        // The byte file's name is given as a fixed hex string, while the object file's name is
        // computed with MD5Utils.md5; both files sit in cacheDir/appCache.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(dir, "4b3a6218bb3e3a7303e8a171a60fcf92").toPath()));
        ArrayList<String> list = new ArrayList<>(List.of("a", "b"));
        cache.saveObject("list", list);
        // saveObject writes Java serialization, so an ObjectInputStream reads the list back equal
        // to the original.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, MD5Utils.md5("list"))))) {
            assertEquals(list, in.readObject());
        }
    }

    @Test
    public void dataCleanSizesFormatsAndClears() throws Exception {
        File dir = context.getCacheDir();
        File sub = new File(dir, "sub");
        sub.mkdirs();
        Files.write(new File(dir, "a").toPath(), new byte[100]);
        Files.write(new File(sub, "b").toPath(), new byte[50]);
        // The size counts nested files too: 100 + 50 = 150.
        assertEquals(150L, DataCleanUtil.getFolderSize(dir));
        // Below 1024 the size keeps one decimal with "Byte". From KB upward it has two decimals,
        // for example 1536 / 1024 = 1.50KB.
        assertEquals("512.0Byte", DataCleanUtil.formatSize(512));
        assertEquals("1.50KB", DataCleanUtil.formatSize(1536));
        assertEquals("2.00MB", DataCleanUtil.formatSize(2 * 1024 * 1024));
        assertEquals("3.00GB", DataCleanUtil.formatSize(3.0 * 1024 * 1024 * 1024));
        assertEquals("1.00TB", DataCleanUtil.formatSize(1024.0 * 1024 * 1024 * 1024));
        DataCleanUtil.clearCache(context);
        // The test waits for the directory to empty instead of asserting at once, because clearing
        // may finish later.
        TestUtil.waitFor(() -> dir.listFiles().length == 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityConvertsAndLevels() {
        // xhdpi has density 2, so 10 dp is 20 px. The asserted levels fit steps of 25 with any
        // partial step rounded up: 25 gives 1, 26 gives 2 and 321 gives 13.
        assertEquals(20, DensityUtil.dip2px(context, 10f));
        assertEquals(1, DensityUtil.getDensityLevel(context, 25f));
        assertEquals(2, DensityUtil.getDensityLevel(context, 26f));
        assertEquals(13, DensityUtil.getDensityLevel(context, 321f));
    }

    @Test
    public void checkSumIsBase64OfTheMd5Hex() {
        // md5("abc") = 900150983cd24fb0d6963f7d28e17f72
        assertEquals("OTAwMTUwOTgzY2QyNGZiMGQ2OTYzZjdkMjhlMTdmNzI=", CheckSumUtils.getCheckSumValue("abc"));
        // join puts "&" between the values and writes numbers as text.
        assertEquals("a&1&b", CheckSumUtils.join("a", 1, "b"));
    }

    @Test
    public void emojiCodesBecomeImagesThatLoad() {
        // toHtml escapes "<", turns a newline into <br>, maps [/05] and [/100] to the images m005
        // and m100, and leaves [/104] as plain text.
        assertEquals("a&lt;b<br><img src=\"m005\"/><img src=\"m100\"/>[/104]", EmojiUtils.toHtml("a<b\n[/05][/100][/104]"));
        Map<String, Integer> map = EmojiUtils.getEmojiMap();
        assertEquals(104, map.size());
        // Every id in the map must resolve to a drawable.
        for (Integer id : map.values()) {
            Drawable drawable = context.getDrawable(id);
            assertNotNull(drawable);
        }
    }

    @Test
    public void mentionLosesItsPrefix() {
        EmojiPositionItem item = new EmojiPositionItem();
        item.setContent("@小明");
        assertEquals("小明", item.getContentWithOutPrefix());
        // Both the leading "@" and a trailing space are dropped.
        item.setContent("@小明 ");
        assertEquals("小明", item.getContentWithOutPrefix());
    }

    @Test
    public void urlsComeFromConfig() {
        // Both URLs point at the local backend's port, so their base comes from the test
        // configuration.
        assertEquals("http://127.0.0.1:18080/api/sheng/show/get/banner/list/jform", HttpURL.bannerListUrl);
        assertEquals("http://127.0.0.1:18080/alipay", HttpURL.alipayBaseUrl);
    }
}
