/*
 * Drives MainActivity under Robolectric through its Category tab and checks what the goods list
 * shows after category taps, sorting, a pull-down and a category picked on Home. It also checks
 * what an early sort tap does, and how each row's plus and minus buttons change the saved cart and
 * the badge in MainActivity.goodNumView. The static helpers find the tab's fragment by the tag
 * "type_tag" and read rows straight from the list adapters, so no scrolling is needed. Each test
 * runs its steps in order over state that carries forward: the SharedPrefs cart, the badge and the
 * chosen category. Every assertion therefore relies on the ones before it.
 */
package com.solmera.jkkc.ui.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The Category tab of MainActivity: categories, goods, sorting, pull-down, and the rows' cart buttons. */
public class TypeTest extends TestShop {

    /** Starts MainActivity, waits for the first category's goods, and opens the Category tab. */
    static MainActivity openCategoryTab() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The check goes through the type fragment before its tab is tapped, so the test needs
        // that fragment to exist from launch.
        await(() -> names(goodsView(main)).size() > 0);
        main.findViewById(R.id.tab_type).performClick();
        // Runs the main-looper tasks the tab click posted before the caller reads the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static View typeView(MainActivity main) {
        // findFragmentByTag gives null when no fragment has that tag, and then getView throws
        // NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("type_tag").getView();
    }

    static ListView goodsView(MainActivity main) {
        // list_content is the pull-to-refresh wrapper; the helpers read the ListView inside it,
        // whose adapter also holds the header and footer rows.
        return ((PullToRefreshListView) typeView(main).findViewById(R.id.list_content)).getRefreshableView();
    }

    /** The goods a list shows (its adapter's rows between the header and the footer). */
    static List<GoodsInfoBean> goods(ListView list) {
        // Keeps items by their type rather than cutting fixed positions, so header and footer
        // items drop out whatever they are, and a category with no goods gives an empty list.
        return IntStream.range(0, list.getAdapter().getCount()).mapToObj(list.getAdapter()::getItem)
                .filter(GoodsInfoBean.class::isInstance).map(GoodsInfoBean.class::cast).collect(Collectors.toList());
    }

    static List<String> names(ListView list) {
        return goods(list).stream().map(GoodsInfoBean::getName).collect(Collectors.toList());
    }

    /** The row view the list's adapter makes for a goods (position counts the header). */
    static View row(ListView list, String name) {
        // Adds one for the header, so the first goods, index 0, is adapter position 1. A name that
        // is not shown gives indexOf -1 and so position 0, the header. The adapter is asked for
        // the row with no view to reuse, and the tests tap that row's buttons directly.
        return list.getAdapter().getView(names(list).indexOf(name) + 1, null, list);
    }

    static void click(AdapterView<?> view, int position) {
        // The position serves as the id too; idling afterwards runs what the click posted.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a pull-to-refresh list down well past its threshold and lets go. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp, and the drag runs from y 10 to y 500, which is
        // 490 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesLoadSortReloadAndFollowHome() throws Exception {
        MainActivity main = openCategoryTab();
        View type = typeView(main);
        ListView categories = (ListView) type.findViewById(R.id.type_listview);
        ListView list = goodsView(main);
        // Seven rows in the category column; the goods listed next are the first category's.
        assertEquals(7, categories.getAdapter().getCount());
        assertEquals(List.of("红富士苹果", "海南香蕉", "阳光玫瑰葡萄", "赣南脐橙"), names(list));

        // Position 1 is the second category; its goods are awaited rather than read at once.
        click(categories, 1);
        await(() -> names(list).equals(List.of("有机西兰花", "山东大葱", "樱桃番茄")));
        // The sales tab toggles: the first tap reverses this category's order, and the second tap
        // restores it.
        type.findViewById(R.id.tv_type_seals).performClick();
        await(() -> names(list).equals(List.of("樱桃番茄", "山东大葱", "有机西兰花")));
        type.findViewById(R.id.tv_type_seals).performClick();
        await(() -> names(list).equals(List.of("有机西兰花", "山东大葱", "樱桃番茄")));
        // The price tab gives a third order, the one the pull-down must keep.
        type.findViewById(R.id.tv_type_money).performClick();
        await(() -> names(list).equals(List.of("樱桃番茄", "有机西兰花", "山东大葱")));

        // Pull-down reloads the same category in the same order.
        GoodsInfoBean before = goods(list).get(0);
        pullDown(type.findViewById(R.id.list_content));
        await(() -> goods(list).get(0) != before);
        assertEquals(List.of("樱桃番茄", "有机西兰花", "山东大葱"), names(list));

        // A category with no goods shows the empty state.
        click(categories, 6);
        await(() -> type.findViewById(R.id.lly_no_data).getVisibility() == View.VISIBLE);
        // list_content is hidden while the empty view shows; it must come back visible once Home
        // picks a category.
        assertEquals(View.GONE, type.findViewById(R.id.list_content).getVisibility());

        // 乳品烘焙 chosen from Home's navigation grid is the category the price sort then reloads.
        main.findViewById(R.id.tab_home).performClick();
        // The pager's child 0 is its first page, an AdapterView of menu cells.
        ViewPager menu = (ViewPager) main.findViewById(R.id.vp_menu);
        AdapterView<?> grid = (AdapterView<?>) menu.getChildAt(0);
        click(grid, 3);
        // list and type still point at the Category tab's views from before, so the Home pick must
        // fill that same list.
        await(() -> names(list).contains("鲜牛奶"));
        assertEquals(View.VISIBLE, type.findViewById(R.id.list_content).getVisibility());
        type.findViewById(R.id.tv_type_money).performClick();
        await(() -> names(list).equals(List.of("全麦吐司", "鲜牛奶")));
    }

    @Test
    public void sortTabBeforeTheCategoriesCome() throws Exception {
        // Built step by step so that the sort tap lands after resume but before the window is
        // visible, when no categories are there yet.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = screen.create().start().resume().get();
        typeView(main).findViewById(R.id.tv_type_money).performClick();
        screen.visible();
        await(() -> names(goodsView(main)).size() > 0);
        // The early tap is expected to leave the first category in its default order, as in the
        // first test.
        assertEquals(List.of("红富士苹果", "海南香蕉", "阳光玫瑰葡萄", "赣南脐橙"), names(goodsView(main)));
    }

    /** Puts a goods in the phone's cart as a shopper who took every one in stock. */
    static void cartHoldsAllStock(String id, String name, String price, int stock) {
        GoodsInfoBean g = new GoodsInfoBean();
        g.setId(id);
        g.setName(name);
        g.setNum(stock);
        // num equals stock, so the row's plus meets the stock rule at once.
        g.setStock(stock);
        g.setLimit("-1");
        g.setSell_price(price);
        SharedPrefs.saveShopGoods(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(g)));
    }

    static int cartNum(String id) {
        // Sums num over every cart entry with that id, so duplicates add up and an absent id gives
        // 0.
        return SharedPrefs.getShopGoods(RuntimeEnvironment.getApplication()).stream()
                .filter(g -> g.getId().equals(id)).mapToInt(GoodsInfoBean::getNum).sum();
    }

    /** The text of the limit dialog the last tap opened, which is then closed with its button. */
    static String limitDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reset so that the next call gives null unless a new tap opened a dialog, rather than
        // this one again.
        ShadowDialog.reset();
        // Any other dialog, one without tv_limit_num, also gives null.
        if (dialog == null || dialog.findViewById(R.id.tv_limit_num) == null) {
            return null;
        }
        // Closed first; the dismissed dialog's views still hold the text that is read next.
        dialog.findViewById(R.id.btn_ok).performClick();
        return text(dialog.getWindow().getDecorView(), R.id.tv_limit_num);
    }

    @Test
    public void rowButtonsFollowStockAndLimitRulesAndOpenDetail() throws Exception {
        cartHoldsAllStock("12", "每日坚果", "89.00", 18);
        MainActivity main = openCategoryTab();
        ListView categories = (ListView) typeView(main).findViewById(R.id.type_listview);
        ListView list = goodsView(main);
        // The badge shows the seeded 18, taken from the saved cart.
        assertEquals("18", MainActivity.goodNumView.getText().toString());

        // Plus flies a dot to the cart tab; the cart is saved and the badge follows when it lands.
        View apple = row(list, "红富士苹果");
        // Counted before the tap, so the flying dot that the tap adds to the decor view is found
        // at this index.
        int decorChildren = ((ViewGroup) main.getWindow().getDecorView()).getChildCount();
        apple.findViewById(R.id.btn_plus).performClick();
        assertEquals("1", text(apple, R.id.tv_num));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.btn_minus).getVisibility());
        View dot = ((ViewGroup) main.getWindow().getDecorView()).getChildAt(decorChildren);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Nothing is saved while the dot flies; idling one second lets it land, after which id 1
        // holds 1 and the badge goes 18 + 1 = 19.
        assertEquals(0, cartNum("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(1, cartNum("1"));
        assertEquals("19", MainActivity.goodNumView.getText().toString());

        // Sold out: the tap does nothing.
        View orange = row(list, "赣南脐橙");
        assertEquals(View.VISIBLE, orange.findViewById(R.id.image_shouqing).getVisibility());
        orange.findViewById(R.id.btn_plus).performClick();
        // A null here means no limit dialog opened, and the row's count stays empty.
        assertNull(limitDialog());
        assertEquals("", text(orange, R.id.tv_num));

        // All the stock is in the cart already.
        click(categories, 4);
        await(() -> names(list).contains("每日坚果"));
        View nuts = row(list, "每日坚果");
        assertEquals("18", text(nuts, R.id.tv_num));
        nuts.findViewById(R.id.btn_plus).performClick();
        // With 18 of 18 in the cart, plus opens the stock message and the count stays at 18.
        assertEquals("商品库存不足", limitDialog());
        assertEquals("18", text(nuts, R.id.tv_num));

        // Two per person.
        click(categories, 1);
        await(() -> names(list).contains("有机西兰花"));
        View broccoli = row(list, "有机西兰花");
        // Three taps against a limit of two: two are taken, and the third opens the limit dialog.
        broccoli.findViewById(R.id.btn_plus).performClick();
        broccoli.findViewById(R.id.btn_plus).performClick();
        broccoli.findViewById(R.id.btn_plus).performClick();
        assertEquals("每人限购2件", limitDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the dots land, the cart holds 2 of id 5 and the badge is 19 + 2 = 21.
        assertEquals(2, cartNum("5"));
        assertEquals("21", MainActivity.goodNumView.getText().toString());

        // Minus saves at once; at zero the goods leaves the cart.
        broccoli.findViewById(R.id.btn_minus).performClick();
        // The first minus is saved without idling; the second is checked only after idling.
        assertEquals(1, cartNum("5"));
        broccoli.findViewById(R.id.btn_minus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cartNum("5"));
        assertEquals("", text(broccoli, R.id.tv_num));
        assertEquals(View.GONE, broccoli.findViewById(R.id.btn_minus).getVisibility());
        // Badge 21 - 2 = 19: the seeded 18 plus the apple.
        assertEquals("19", MainActivity.goodNumView.getText().toString());

        // A row opens the goods' detail with its store, id, image and count in the cart.
        click(list, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("COO_ID"));
        assertEquals("5", detail.getStringExtra("GID"));
        assertEquals(goods(list).get(0).getImg(), detail.getStringExtra("IMG"));
        assertEquals(0, detail.getIntExtra("GOOD_NUMBER", -1));
    }
}
