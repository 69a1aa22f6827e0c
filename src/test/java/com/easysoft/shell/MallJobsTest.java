package com.easysoft.shell;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.selmedex.activity.find.BrowseImageActivity;
import com.selmedex.activity.mall.ContactUsActivity;
import com.selmedex.activity.mall.MallHomePageActivity;
import com.selmedex.widget.RefreshRecyclerView;
import com.selmedex.widget.HeadTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /** The first shown view below v with this id, or null. */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View shown(AppDriver app, int id) {
        return shown(app.current().getWindow().getDecorView(), id);
    }

    /** A device decodes a file put in the gallery with ImageDecoder, which Robolectric's legacy graphics lacks: BitmapFactory decodes it here. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) throws FileNotFoundException {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) throw new FileNotFoundException(path);
            return MediaStore.Images.Media.insertImage(cr, bitmap, name, description);
        }
    }

    /**
     * Job 26: an image of the discover feed opens in the pager; the download button saves it under novaImage and tells
     * the gallery.
     */
    @Test
    @Config(shadows = GalleryShadow.class)
    public void feedImageOpensAndSaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        app.click(R.id.layout_find_ll).settle(1500);
        shown(app, R.id.item_imageview).performClick();
        app.settle(1000);
        assertEquals(BrowseImageActivity.class, app.current().getClass());
        assertEquals(2, ((ViewPager) app.view(R.id.viewpager)).getAdapter().getCount());
        assertTrue(app.texts().toString(), app.texts().contains("1/2"));

        app.click(R.id.btn_download);
        File saved = new File(Environment.getExternalStorageDirectory(), "novaImage/find_7101_1.jpg");
        app.until(5000, () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("find_7101_1.jpg", shadowOf(cr).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("file://" + saved.getAbsolutePath(), sent.get(sent.size() - 1).getDataString());
    }

    /** From the launcher, the discover tab's broker directory and the broker's home page, to its points mall. */
    private static AppDriver mall() throws Exception {
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        app.click(R.id.layout_find_ll).settle(1500);
        shown(app, R.id.btn_head_right).performClick();
        app.settle(1000).tap(null, "示例经纪商").settle(500);
        app.click(R.id.iv_mall).until(3000, () -> app.texts().contains("测试学员"));
        assertEquals(MallHomePageActivity.class, app.current().getClass());
        return app;
    }

    private static int goodsShown(AppDriver app) {
        return ((RefreshRecyclerView) app.view(R.id.recylcerview)).getRecyclerView().getAdapter().getItemCount() - 1;
    }

    /** Job 27, the mall's home: points, broker account and goods, ten a page (refresh, load more); contact us; the rules popup. */
    @Test
    public void mallHomeShowsPointsGoodsContactAndRules() throws Exception {
        AppDriver app = mall();
        List<String> home = app.texts();
        assertTrue(home.toString(), home.contains("（示例经纪商 MT4ID：800001）") && home.contains("1000") && home.contains("交易手册（纸质）"));
        RefreshRecyclerView list = app.view(R.id.recylcerview);
        assertEquals(10, goodsShown(app));
        list.setLoadingMore(true);
        app.until(3000, () -> goodsShown(app) == 11);
        assertEquals(11, goodsShown(app));
        assertFalse(list.isLoadMoreEnabled());
        list.setRefreshing(true);
        app.until(3000, () -> goodsShown(app) == 10);
        assertEquals(10, goodsShown(app));

        shown(app, R.id.btn_head_right).performClick();
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        WebView page = rules.getContentView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/static/rule.html"));
        rules.getContentView().findViewById(R.id.tv_agree).performClick();
        assertFalse(rules.isShowing());

        app.tap(null, "联系我们").settle(500);
        assertEquals(ContactUsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("400-000-0000") && app.texts().contains("service@broker1.example"));
    }
}
