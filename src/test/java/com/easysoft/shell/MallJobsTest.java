/*
 * Robolectric tests that drive the app from a fresh install through login into the discover tab's
 * image browser and a broker's points mall, checking screens against the service stub's data. Each
 * test chains AppDriver calls, and settle or until lets queued work and server replies finish
 * before any assertion reads the screen. The helpers form one path: mall() reaches the mall home,
 * exchange() opens a goods item and its confirm screen, confirm() taps confirm and returns the
 * toast, saveAddress() fills the editor, and pointsShown() backs out and reopens the mall to read
 * the points. The point totals asserted (1000, 700, 200) hold only if each test starts from the
 * stub's seeded balance.
 */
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
import android.widget.TextView;

import com.selmedex.activity.find.BrowseImageActivity;
import com.selmedex.activity.find.FindBrokerHomePageActivity;
import com.selmedex.activity.mall.AddressEditorActivity;
import com.selmedex.activity.mall.AddressManagerActivity;
import com.selmedex.activity.mall.ConfirmExchargeGoodsActivity;
import com.selmedex.activity.mall.ConfirmExchargeVirtualGoodsActivity;
import com.selmedex.activity.mall.ContactUsActivity;
import com.selmedex.activity.mall.GoodsInfoActivity;
import com.selmedex.activity.mall.OrderManagerActivity;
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
    /**
     * Runs before every test, so no test sees points spent or addresses saved by another one.
     */
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }
    /**
     * The lookup starts at the decor view of the current activity's window; callers call
     * performClick on the result at once, so the id must be shown on that screen.
     */
    private static View shown(AppDriver app, int id) {
        return AppDriver.withId(app.current().getWindow().getDecorView(), id);
    }

    /** A device decodes a file put in the gallery with ImageDecoder, which Robolectric's legacy graphics lacks: BitmapFactory decodes it here. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) throws FileNotFoundException {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // An unreadable file gives a null Bitmap, which is reported as the
            // FileNotFoundException that the method already declares.
            if (bitmap == null) throw new FileNotFoundException(path);
            // The name passed here is what feedImageOpensAndSaves later reads back as DISPLAY_NAME
            // from the shadow resolver.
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
        // Set before the app is driven, so any check of the storage state during the save sees a
        // mounted card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        app.click(R.id.layout_find_ll).settle(1500);
        shown(app, R.id.item_imageview).performClick();
        app.settle(1000);
        assertEquals(BrowseImageActivity.class, app.current().getClass());
        // The feed item opened here carries two images, so the pager has two pages and starts on
        // the first, shown as "1/2".
        assertEquals(2, ((ViewPager) app.view(R.id.viewpager)).getAdapter().getCount());
        assertTrue(app.texts().toString(), app.texts().contains("1/2"));

        // The save finishes later than the click, so the test polls for the success toast for up
        // to 5000 ms instead of asserting at once.
        app.click(R.id.btn_download);
        // The name find_7101_1.jpg must match in three places: the file on disk, the gallery
        // display name and the broadcast URI.
        File saved = new File(Environment.getExternalStorageDirectory(), "novaImage/find_7101_1.jpg");
        app.until(5000, () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // Decoding the saved file and reading a width of 320 shows real image bytes were written,
        // not an empty or broken file.
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // get(0) relies on the save being the first insert into the shadow content resolver in
        // this test.
        assertEquals("find_7101_1.jpg", shadowOf(cr).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("file://" + saved.getAbsolutePath(), sent.get(sent.size() - 1).getDataString());
    }

    /** From the launcher, the discover tab's broker directory and the broker's home page, to its points mall. */
    private static AppDriver mall() throws Exception {
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        app.click(R.id.layout_find_ll).settle(1500);
        shown(app, R.id.btn_head_right).performClick();
        // tap with a null first argument taps the text in the current screen; here it is the
        // broker's row in the directory.
        app.settle(1000).tap(null, "示例经纪商").settle(500);
        // The student's name appears on the mall home only after its data has loaded, so waiting
        // for it is used instead of a fixed pause.
        app.click(R.id.iv_mall).until(3000, () -> app.texts().contains("测试学员"));
        assertEquals(MallHomePageActivity.class, app.current().getClass());
        return app;
    }

    /**
     * One adapter item is not counted as a goods row: 11 adapter items mean 10 goods.
     */
    private static int goodsShown(AppDriver app) {
        return ((RefreshRecyclerView) app.view(R.id.recylcerview)).getRecyclerView().getAdapter().getItemCount() - 1;
    }

    /** Job 27, the mall's home: points, broker account and goods, ten a page (refresh, load more); contact us; the rules popup. */
    @Test
    public void mallHomeShowsPointsGoodsContactAndRules() throws Exception {
        AppDriver app = mall();
        List<String> home = app.texts();
        // The head shows the broker and MT4 account 800001 and the balance of 1000 points.
        assertTrue(home.toString(), home.contains("（示例经纪商 MT4ID：800001）") && home.contains("1000") && home.contains("交易手册（纸质）"));
        RefreshRecyclerView list = app.view(R.id.recylcerview);
        assertEquals(10, goodsShown(app));
        // Triggers a second page; the stub has 11 goods, so ten plus one gives 11, and a page
        // shorter than ten leaves load-more disabled.
        list.setLoadingMore(true);
        app.until(3000, () -> goodsShown(app) == 11);
        assertEquals(11, goodsShown(app));
        assertFalse(list.isLoadMoreEnabled());
        // Refreshing reloads only the first page, which brings the count back from 11 to 10.
        list.setRefreshing(true);
        app.until(3000, () -> goodsShown(app) == 10);
        assertEquals(10, goodsShown(app));

        shown(app, R.id.btn_head_right).performClick();
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        WebView page = rules.getContentView().findViewById(R.id.webview);
        // The rules page comes from a URL ending in /static/rule.html; tapping tv_agree is
        // expected to close the popup.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/static/rule.html"));
        rules.getContentView().findViewById(R.id.tv_agree).performClick();
        assertFalse(rules.isShowing());

        app.tap(null, "联系我们").settle(500);
        assertEquals(ContactUsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("400-000-0000") && app.texts().contains("service@broker1.example"));
    }

    /** From the mall's home: a goods item, its details, and the exchange button to the confirm screen. */
    private static AppDriver exchange(AppDriver app, String goods, Class<?> confirm) throws Exception {
        // Waiting for both the details screen and the goods name means the details have loaded
        // before the exchange button is clicked.
        app.tap(null, goods).until(3000, () -> app.current() instanceof GoodsInfoActivity && app.texts().contains(goods));
        app.click(R.id.tv_excharge).until(3000, () -> confirm.isInstance(app.current()));
        assertEquals(confirm, app.current().getClass());
        return app;
    }

    /** Confirms on the confirm screen and waits for the code's toast. */
    private static String confirm(AppDriver app) throws Exception {
        // Clearing the toasts first stops a toast from an earlier step from ending the wait; until
        // returns on the first new toast.
        ShadowToast.reset();
        app.click(R.id.tv_confirmexcharge).until(3000, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills in and saves the address editor, back to the screen that opened it. */
    private static AppDriver saveAddress(AppDriver app) throws Exception {
        assertEquals(AddressEditorActivity.class, app.current().getClass());
        app.type(R.id.et_name, "张三").type(R.id.et_phone, "13800000000").type(R.id.et_address, "上海市浦东新区世纪大道1号");
        // The editor closes itself after a save; the screen now on top is resumed and settled, so
        // its texts show the new address before callers read them.
        app.click(R.id.tv_save).until(3000, () -> !(app.current() instanceof AddressEditorActivity));
        return app.resumeCurrent().settle(1000);
    }

    /** The points the mall shows when opened again from the broker's home page. */
    private static String pointsShown(AppDriver app) throws Exception {
        // At most five screens are closed while backing out to the broker's home page, so the loop
        // cannot run forever if that page is never reached.
        for (int i = 0; i < 5 && !(app.current() instanceof FindBrokerHomePageActivity); i++) {
            app.current().finish();
            app.settle(300);
        }
        // Opening the mall again makes it load the balance fresh from the server instead of
        // showing a value kept from before.
        app.settle(500).resumeCurrent().click(R.id.iv_mall).until(3000, () -> app.texts().contains("测试学员"));
        return ((TextView) shown(app, R.id.integration)).getText().toString();
    }

    /** Job 27: a physical good without an address: the confirm screen's add button, the editor, the new address chosen, exchanged. */
    @Test
    public void physicalGoodWithNewAddress() throws Exception {
        AppDriver app = exchange(mall(), "交易手册（纸质）", ConfirmExchargeGoodsActivity.class);
        // With no address saved, the add-address row is shown and confirm stays disabled until an
        // address is chosen.
        assertTrue(app.view(R.id.rl_addaddress).isShown());
        assertFalse(app.view(R.id.tv_confirmexcharge).isEnabled());
        app.click(R.id.tv_add);
        saveAddress(app);
        assertEquals(ConfirmExchargeGoodsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("张三") && app.texts().contains("上海市浦东新区世纪大道1号"));

        assertEquals("兑换确认已提交", confirm(app));
        app.settle(500);
        // The manual costs 300 points, so 1000 minus 300 leaves 700.
        assertEquals("700", pointsShown(app));
    }

    /** Job 27: an address added on the address screen (order list head); a physical and a virtual good exchanged; both orders listed and opened. */
    @Test
    public void exchangesListedInOrders() throws Exception {
        AppDriver app = mall();
        app.tap(null, "订单管理").settle(500);
        assertEquals(OrderManagerActivity.class, app.current().getClass());
        shown(app, R.id.btn_head_right).performClick();
        app.settle(1000);
        assertEquals(AddressManagerActivity.class, app.current().getClass());
        // This address is added from the address manager, reached through the head button of the
        // order list, not from a confirm screen.
        app.click(R.id.rl_addaddress);
        saveAddress(app);
        assertTrue(app.texts().toString(), app.texts().contains("张三"));
        // Two finish calls close the address manager and then the order list, returning to the
        // mall home.
        app.current().finish();
        app.settle(300).current().finish();
        app.settle(300);

        exchange(app, "交易手册（纸质）", ConfirmExchargeGoodsActivity.class);
        // The confirm screen fills in the saved address on its own; the wait for 张三 makes sure it
        // has loaded before confirming.
        app.until(2000, () -> app.texts().contains("张三"));
        assertEquals("兑换确认已提交", confirm(app));
        exchange(app.settle(500), "VIP 行情月卡", ConfirmExchargeVirtualGoodsActivity.class);
        assertEquals("兑换确认已提交", confirm(app));
        // The manual costs 300 and the monthly card 500, so 1000 minus 300 minus 500 leaves 200.
        assertEquals("200", pointsShown(app.settle(500)));

        app.tap(null, "订单管理").until(3000, () -> app.texts().contains("交易手册（纸质）"));
        List<String> orders = app.texts();
        // The card was exchanged after the manual and must be listed above it.
        assertTrue(orders.toString(), orders.contains("VIP 行情月卡") && orders.indexOf("VIP 行情月卡") < orders.indexOf("交易手册（纸质）"));
        app.tap(null, "交易手册（纸质）").until(3000, () -> app.texts().contains("实物商品"));
        assertTrue(app.texts().toString(), app.texts().contains("上海市浦东新区世纪大道1号") && app.texts().contains("-300"));
        app.current().finish();
        app.settle(300).tap(null, "VIP 行情月卡").until(3000, () -> app.texts().contains("虚拟商品"));
        // The virtual order shows its cost of 500 and the broker account's email instead of a
        // postal address.
        assertTrue(app.texts().toString(), app.texts().contains("-500") && app.texts().contains("direct@broker.net"));
    }

    /** Job 27: with too few points the exchange is refused with the server's message, and the points stay. */
    @Test
    public void tooFewPointsRefused() throws Exception {
        AppDriver app = mall();
        ((RefreshRecyclerView) app.view(R.id.recylcerview)).getRecyclerView().scrollToPosition(4);
        exchange(app.settle(300), "VIP 行情年卡", ConfirmExchargeVirtualGoodsActivity.class);
        // The server's refusal keeps the confirm screen open, and the balance stays at 1000.
        assertEquals("积分不足", confirm(app));
        assertEquals(ConfirmExchargeVirtualGoodsActivity.class, app.current().getClass());
        assertEquals("1000", pointsShown(app));
    }
}
