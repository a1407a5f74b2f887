/*
 * Exercises SearchActivity with the phone's store set to "3": hot keywords, typed and keyboard
 * searches, sort tabs, and the search history kept in both the list and the "records" table of
 * history_search.db. Result rows share the cart rules of the detail screen, each tap saving the
 * cart and updating the badge. Each step depends on the state left by the ones before, so the
 * order matters.
 */
package com.solmera.jkkc.ui.type;

import static com.solmera.jkkc.ui.type.TypeTest.cartHoldsAllStock;
import static com.solmera.jkkc.ui.type.TypeTest.cartNum;
import static com.solmera.jkkc.ui.type.TypeTest.limitDialog;
import static com.solmera.jkkc.ui.type.TypeTest.names;
import static com.solmera.jkkc.ui.type.TypeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.TestShop;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** SearchActivity, opened from the Category tab's search icon, for the store the phone has chosen. */
public class SearchTest extends TestShop {

    @Test
    public void searchListsStoreGoodsSortsAndKeepsHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.saveCooIdOnly(app, "3"); // 鞍山西道店 sells no 精选猪里脊
        // All 120 apples in stock are already in the cart, so the badge starts at 120 and an apple
        // plus must be refused.
        cartHoldsAllStock("1", "红富士苹果", "12.80", 120);
        MainActivity main = TypeTest.openCategoryTab();
        TypeTest.typeView(main).findViewById(R.id.image_type_search).performClick();
        SearchActivity search = (SearchActivity) launch(shadowOf(main).getNextStartedActivity());
        AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.hot_key_gridview);
        await(() -> hot.getAdapter().getCount() == 6);
        EditText input = (EditText) search.findViewById(R.id.et_search_content);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list_view)).getRefreshableView();
        View noData = search.findViewById(R.id.lly_no_data), results = search.findViewById(R.id.lly_list);

        // Tapping a hot keyword both fills the input and runs the search.
        TypeTest.click(hot, 5);
        assertEquals("番茄", input.getText().toString());
        await(() -> names(list).equals(List.of("樱桃番茄")));

        input.setText("500g");
        search.findViewById(R.id.imb_seatch).performClick();
        await(() -> names(list).equals(List.of("海南香蕉", "阳光玫瑰葡萄", "樱桃番茄")));
        // A second click on the same sort tab reverses its order. Switching tabs sorts anew, so
        // the result is independent of the previous tab's order.
        search.findViewById(R.id.tv_type_money).performClick();
        await(() -> names(list).equals(List.of("阳光玫瑰葡萄", "樱桃番茄", "海南香蕉")));
        search.findViewById(R.id.tv_type_money).performClick();
        await(() -> names(list).equals(List.of("海南香蕉", "樱桃番茄", "阳光玫瑰葡萄")));
        search.findViewById(R.id.tv_type_stand).performClick();
        await(() -> names(list).equals(List.of("海南香蕉", "阳光玫瑰葡萄", "樱桃番茄")));
        search.findViewById(R.id.tv_type_seals).performClick();
        await(() -> names(list).equals(List.of("海南香蕉", "樱桃番茄", "阳光玫瑰葡萄")));
        search.findViewById(R.id.tv_type_seals).performClick();
        await(() -> names(list).equals(List.of("阳光玫瑰葡萄", "樱桃番茄", "海南香蕉")));

        // The search key of the keyboard; this store has no pork, so nothing is found.
        input.setText("里脊");
        // The keyboard's search action runs the same search as the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noData.getVisibility());

        // The history lists each keyword once, newest first; a row searches again.
        input.setText("番茄");
        search.findViewById(R.id.imb_seatch).performClick();
        await(() -> names(list).equals(List.of("樱桃番茄")));
        // A sort tab searches the edited keyword too, and finding nothing shows so.
        input.setText("里脊");
        search.findViewById(R.id.tv_type_stand).performClick();
        await(() -> results.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        ListView history = (ListView) search.findViewById(R.id.list_history);
        // Five searches ran, but "番茄" and "里脊" each ran twice, so the history list and the
        // database table each hold three distinct keywords.
        assertEquals(3, history.getAdapter().getCount());
        // The input is emptied first so the check shows the history row itself wrote its keyword
        // back before searching again.
        input.setText("");
        TypeTest.click(history, 1);
        assertEquals("500g", input.getText().toString());
        await(() -> names(list).size() == 3);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("history_search.db").getPath(), null, 0);
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "records"));

        // Rows keep the stock and limit rules and save the cart at once; the badge follows.
        input.setText("约");
        search.findViewById(R.id.imb_seatch).performClick();
        await(() -> names(list).contains("有机西兰花"));
        TextView badge = (TextView) search.findViewById(R.id.tv_good_num);
        assertEquals("120", badge.getText().toString());
        row(list, "红富士苹果").findViewById(R.id.btn_plus).performClick();
        assertEquals("商品库存不足", limitDialog());
        View orange = row(list, "赣南脐橙");
        orange.findViewById(R.id.btn_plus).performClick();
        assertNull(limitDialog());
        // The orange plus neither adds nor warns, and its count text stays empty rather than
        // showing 0.
        assertEquals("", TypeTest.text(orange, R.id.tv_num));
        View broccoli = row(list, "有机西兰花");
        // The badge goes 120 → 121 → 122 as broccoli reaches its limit of 2. The third plus is
        // refused and keeps 122, and the minus brings both the cart and the badge down to 1 and
        // 121.
        broccoli.findViewById(R.id.btn_plus).performClick();
        broccoli.findViewById(R.id.btn_plus).performClick();
        broccoli.findViewById(R.id.btn_plus).performClick();
        assertEquals("每人限购2件", limitDialog());
        assertEquals(2, cartNum("5"));
        assertEquals("122", badge.getText().toString());
        broccoli.findViewById(R.id.btn_minus).performClick();
        assertEquals(1, cartNum("5"));
        assertEquals("121", badge.getText().toString());
        // Rows sit one position after their index in the names list, so the extra row at position
        // 0 is skipped; the opened detail carries the goods id "5".
        TypeTest.click(list, names(list).indexOf("有机西兰花") + 1);
        assertEquals("5", shadowOf(search).getNextStartedActivity().getStringExtra("GID"));

        // Clearing empties the list, hides the whole history section and deletes every row of the
        // table.
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.lly_history).getVisibility());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "records"));
        shadowOf(Looper.getMainLooper()).idle();

        // The basket button opens the bag and finishes the search screen.
        search.findViewById(R.id.fab).performClick();
        assertEquals(ShoppingBagActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertTrue(search.isFinishing());
    }
}
