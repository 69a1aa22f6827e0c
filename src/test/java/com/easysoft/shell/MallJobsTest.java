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

import com.selmedex.activity.find.BrowseImageActivity;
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
}
