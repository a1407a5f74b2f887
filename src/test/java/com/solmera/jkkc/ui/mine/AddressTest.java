/*
 * Exercises the address screen's two tabs: delivery addresses, which can be listed, added, edited,
 * deleted and chosen as default, and pickup stores grouped by area. It also covers the map picker
 * that returns a place with its coordinates. Before each test the static instance fields of the
 * two address fragments are reset through reflection, and after each the amap.fix system property
 * is cleared. map() sets that property to a comma-separated fix before launching the map screen,
 * and the returned latitude and longitude echo its first two values. Rows are read by binding them
 * through the list adapter and joining their texts, and results travel back through recorded
 * intents handed to receiveResult.
 */
package com.solmera.jkkc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.model.ReceiptInfo;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Issue 9: delivery addresses, pickup stores, picking a place on the map. */
public class AddressTest extends TestShop {

    /** Each test is a fresh process: no address fragment kept in a static field by an earlier screen. */
    @Before
    public void freshProcess() throws Exception {
        // setAccessible lets the test write the static field whatever its access; without the
        // reset, a fragment kept by an earlier test would be reused with its old state.
        for (Class<?> c : new Class<?>[]{TakeoutAddressFragment.class, SelfAddressFragment.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void noFix() {
        // Cleared so a later test that opens the map never sees a fix left over from this one.
        System.clearProperty("amap.fix");
    }

    static String texts(View v) {
        // Each TextView adds its text plus a space, and its children are not visited; a Button
        // counts as a TextView, so a row reads e.g. "name phone address 编辑 ".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // The walk is depth-first in child order; a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Row i of a list, as its adapter binds it. */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so no earlier binding is carried
        // over.
        return list.getAdapter().getView(i, null, list);
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    static void login() throws Exception {
        logIn(launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)));
    }

    static ActivityController<AddressActivity> address(Intent intent) {
        // setup() runs create, start and resume; idling then runs the posted work. The controller
        // is returned so a test can later end the activity's lifecycle.
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static Intent from(String page) {
        return new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("FROM_PAGE", page);
    }

    static void confirm() {
        // In both the delete and the switch dialogs, the confirming button has the id btn_delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
    }

    static void save(Activity edit, String toast) {
        click(edit.findViewById(R.id.btn_save));
        // The toast is read with no wait, so save() only fits checks made on the device.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryAddressesAreAddedEditedAndDeletedFromMine() throws Exception {
        login();
        Activity a = address(from("mine_page")).get();
        // Opened from the Mine page, the pickup-store tab is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lly_self).getVisibility());
        ListView list = list(a, R.id.address_listview);
        // The test account starts with two delivery addresses.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("张三 13800138000 天津市和平区南京路189号3号楼2单元501 编辑 ", texts(row(list, 0)));

        click(a.findViewById(R.id.lly_add_address));
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        Activity edit = launch(toEdit);
        // The fields are checked in order (name, phone, address, door number), and each save shows
        // the first one missing.
        save(edit, "名字不能为空");
        type(edit, R.id.et_name, "王五");
        save(edit, "手机号不能为空或者格式不正确");
        type(edit, R.id.et_phone, "13700137000");
        save(edit, "地址不能为空");
        click(edit.findViewById(R.id.tv_address));
        Intent toMap = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddressMapActivity.class.getName(), toMap.getComponent().getClassName());
        // The map result carries the address and, as strings, its longitude and latitude.
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("address", "天津站")
                .putExtra("longitude", "117.2108").putExtra("latitude", "39.1365"));
        save(edit, "门牌号不能为空");
        type(edit, R.id.et_detail_address, "1号楼");
        click(edit.findViewById(R.id.btn_save));
        await(edit::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        // Only the result code is passed back; the screen then reloads the list, which grows from
        // 2 to 3 rows.
        shadowOf(a).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("王五 13700137000 天津站1号楼 编辑 ", texts(row(list, 2)));

        click(row(list, 2).findViewById(R.id.lly_update));
        toEdit = shadowOf(a).getNextStartedActivity();
        // The edit screen gets the stored coordinates under upper-case extra names.
        assertEquals("117.2108", toEdit.getStringExtra("LONGITUDE"));
        assertEquals("39.1365", toEdit.getStringExtra("LATITUDE"));
        edit = launch(toEdit);
        type(edit, R.id.et_detail_address, "2号楼");
        click(edit.findViewById(R.id.btn_save));
        await(edit::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        await(() -> texts(row(list, 2)).contains("天津站2号楼"));

        click(row(list, 2).findViewById(R.id.lly_update));
        toEdit = shadowOf(a).getNextStartedActivity();
        Activity del = launch(toEdit);
        click(del.findViewById(R.id.btn_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要刪除此地址么？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancelling the confirmation leaves the edit screen open and the address in place.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(del.isFinishing());
        click(del.findViewById(R.id.btn_delete));
        confirm();
        await(del::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(toEdit, shadowOf(del).getResultCode(), null);
        await(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void choosingDeliveryAddressMakesItDefaultAndReturnsItToHomeAndCart() throws Exception {
        login();
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The location bar on main opens the address screen.
        click(main.findViewById(R.id.ll_location));
        Intent toAddress = shadowOf(main).getNextStartedActivity();
        ActivityController<AddressActivity> c = address(toAddress);
        Activity a = c.get();
        click(a.findViewById(R.id.lly_out));
        // lly_out selects the delivery tab, which is page 0 of the pager.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        ListView list = list(a, R.id.address_listview);
        await(() -> list.getAdapter().getCount() == 2);
        // Tapping a row's info asks for confirmation, and confirming finishes the screen.
        click(row(list, 1).findViewById(R.id.lly_address_info));
        assertEquals("您确认切换收货地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        confirm();
        await(a::isFinishing);
        // The store nearest to 117.1580,39.1160 is 鞍山西道店.
        assertEquals("3", SharedPrefs.getCooIdOnly(a));
        // Once main has the result, its location line shows the chosen address after the "配送至:"
        // prefix.
        shadowOf(main).receiveResult(toAddress, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("配送至:天津市南开区鞍山西道300号12号楼101", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        // The first address screen is ended before a second one is opened.
        c.pause().stop().destroy();

        // From the cart, choosing 张三 gives the default back to 张三.
        a = address(from("home_shop")).get();
        click(a.findViewById(R.id.lly_out));
        ListView cartList = list(a, R.id.address_listview);
        await(() -> cartList.getAdapter().getCount() == 2);
        // Row 1, chosen above, is now the default.
        assertEquals(1, ((ReceiptInfo) cartList.getAdapter().getItem(1)).getIs_default());
        click(row(cartList, 0).findViewById(R.id.lly_address_info));
        confirm();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        // A delivery choice returns self as "false" with the address, name, phone and address_id.
        assertEquals("false 天津市和平区南京路189号3号楼2单元501 张三 13800138000 1", back.getStringExtra("self") + " "
                + back.getStringExtra("address") + " " + back.getStringExtra("name") + " "
                + back.getStringExtra("phone") + " " + back.getStringExtra("address_id"));
        // The stored store id follows the chosen address: 3 after the first choice, 2 now.
        assertEquals("2", SharedPrefs.getCooIdOnly(a));
    }

    @Test
    public void recycledAddressRowShowsItsOwnDefaultMark() throws Exception {
        login();
        Activity a = address(from("home_shop")).get();
        click(a.findViewById(R.id.lly_out));
        ListView list = list(a, R.id.address_listview);
        await(() -> list.getAdapter().getCount() == 2);
        // def is the index of the default row: 0 when row 0 has is_default 1, otherwise 1.
        int def = ((ReceiptInfo) list.getAdapter().getItem(0)).getIs_default() == 1 ? 0 : 1;
        View row = row(list, def);
        // Only the default row's check icon carries a colour filter.
        assertNotNull(((ImageView) row.findViewById(R.id.iamge_choose)).getColorFilter());
        // The default row is passed as convertView for the other item, so the adapter must clear
        // the filter rather than keep it.
        row = list.getAdapter().getView(1 - def, row, list);
        assertNull(((ImageView) row.findViewById(R.id.iamge_choose)).getColorFilter());
    }

    @Test
    public void pickupStoreIsChosenByAreaAndReturned() throws Exception {
        login();
        Activity a = address(from("home_shop")).get();
        // Opened from the cart, the screen starts on the pickup tab, page 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        ListView areas = list(a, R.id.city_listview), stores = list(a, R.id.list_content);
        // The first area lists two stores, and there are three areas.
        await(() -> stores.getAdapter().getCount() == 2);
        assertEquals(3, areas.getAdapter().getCount());
        assertEquals("天津市和平区 ", texts(row(areas, 0)));
        // After lly_full is clicked, the row's text also includes the phone number and opening
        // hours.
        click(row(stores, 1).findViewById(R.id.lly_full));
        assertEquals("南京路店 天津市和平区南京路219号 天津市和平区南京路219号 022-27110002 08:30-21:30 ",
                texts(row(stores, 1)));
        // Choosing area 1 reloads the store list, which then holds one store.
        areas.performItemClick(row(areas, 1), 1, 1);
        await(() -> stores.getAdapter().getCount() == 1);
        stores.performItemClick(row(stores, 0), 0, 0);
        assertEquals("您确认切换自提地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        confirm();
        // No wait is needed: confirming a store finishes the screen in the same step.
        assertTrue(a.isFinishing());
        Intent back = shadowOf(a).getResultIntent();
        // A pickup choice returns self as "true" with the store's id, name, phone and address.
        assertEquals("3 true 鞍山西道店 022-27110003 天津市南开区鞍山西道320号", back.getStringExtra("coo_id") + " "
                + back.getStringExtra("self") + " " + back.getStringExtra("name") + " " + back.getStringExtra("phone")
                + " " + back.getStringExtra("address"));
        assertEquals("3", SharedPrefs.getCooIdOnly(a));
    }

    @Test
    public void loginFromDeliveryTabStaysOnDeliveryTab() throws Exception {
        // Signed out, choosing the delivery tab starts login.
        Activity a = address(from("home_shop")).get();
        click(a.findViewById(R.id.lly_out));
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        Activity login = launch(toLogin);
        logIn(login);
        shadowOf(a).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        // After the login result the pager stays on delivery, with line1 shown and line2 hidden.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.line1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.line2).getVisibility());
        await(() -> list(a, R.id.address_listview).getAdapter().getCount() == 2);
    }

    static Activity map(String fix) throws Exception {
        System.setProperty("amap.fix", fix);
        // The coarse-location permission is granted up front so the map screen can locate without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return launch(new Intent(RuntimeEnvironment.getApplication(), AddressMapActivity.class));
    }

    @Test
    public void mapPicksPlaceAroundFixOrFromTips() throws Exception {
        Activity m = map("39.9087,116.4591,北京市,北京市,朝阳区,国贸商城");
        ListView pois = list(m, R.id.result_listviw);
        await(() -> pois.getAdapter().getCount() > 0);
        assertEquals("国贸商城 建国门外大街1号0 ", texts(row(pois, 0)));
        // Picking a row finishes at once and returns the place name, with longitude and latitude
        // taken from the fix.
        pois.performItemClick(row(pois, 0), 0, 0);
        assertTrue(m.isFinishing());
        Intent back = shadowOf(m).getResultIntent();
        assertEquals("国贸商城 116.4591 39.9087", back.getStringExtra("address") + " "
                + back.getStringExtra("longitude") + " " + back.getStringExtra("latitude"));

        // The map moved where nothing is near: the rows of the last search stay and still pick.
        Activity moved = map("39.9087,116.4591,北京市,北京市,朝阳区,国贸商城");
        ListView shown = list(moved, R.id.result_listviw);
        await(() -> shown.getAdapter().getCount() > 0);
        ((MapView) moved.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(41.5, 118.5), 18, 30, 30)));
        await(() -> moved.getString(R.string.no_result).equals(ShadowToast.getTextOfLatestToast()));
        shown.performItemClick(row(shown, 0), 0, 0);
        assertEquals("国贸商城", shadowOf(moved).getResultIntent().getStringExtra("address"));

        Activity t = map("39.9087,116.4591,北京市,北京市,朝阳区,国贸商城");
        ListView tips = list(t, R.id.tips_listview);
        // Typing a keyword fills the tips list and hides the map.
        type(t, R.id.input_edittext, "王府井");
        // The keyword tip 王府井美食 has no point, so it is left out.
        await(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
        assertEquals(View.GONE, t.findViewById(R.id.map).getVisibility());
        tips.performItemClick(row(tips, 0), 0, 0);
        back = shadowOf(t).getResultIntent();
        assertEquals("王府井步行街 116.4105 39.911", back.getStringExtra("address") + " "
                + back.getStringExtra("longitude") + " " + back.getStringExtra("latitude"));
    }

    @Test
    public void mapRefusesPlacesOutsideBeijingTianjinAndReportsNoFix() throws Exception {
        Activity m = map("39.945,116.805,河北省,廊坊市,三河市,燕郊开发区");
        ListView pois = list(m, R.id.result_listviw);
        await(() -> pois.getAdapter().getCount() > 0);
        // A place outside the delivery area is refused: the screen stays open and a dialog says it
        // cannot be served.
        pois.performItemClick(row(pois, 0), 0, 0);
        assertFalse(m.isFinishing());
        assertEquals("该区域无法配送", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_limit_num)).getText().toString());

        // An empty fix ends in the failure toast "定位失败,4: no location fix" and an empty result
        // list.
        Activity none = map("");
        assertEquals("定位失败,4: no location fix", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(none, R.id.result_listviw).getAdapter().getCount());
    }
}
