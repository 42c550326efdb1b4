/*
 * Binds five items parsed from JSON into fresh view holders of the training list adapter and
 * checks the price label of each. The cases are the free, registered, hidden and paid prices, plus
 * the struck-through former price. Each position gets its own holder, so no view state carries
 * over between binds.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Adapter_All_TrainTest {

    @Test
    public void priceCases() {
        Adapter_All_Train adapter = new Adapter_All_Train(StandIn.context(), "online", false, 0);
        // Gson's lenient parsing accepts the unquoted keys and single-quoted values here.
        adapter.setData(Arrays.asList(new Gson().fromJson("[{title:'a',price:'0'},{title:'b',price:'-2'},{title:'c',price:'-1'},"
                + "{title:'d',price:'-3'},{title:'e',price:'1250000',ex_price:'1500000'}]", Obj_Data[].class)));
        // Expected label per position: price 0 gives the free text, -2 the registered text, -1 and
        // -3 hide the view (null), and 1250000 is shown with Persian digits, thousands separators
        // and the currency word.
        String[] prices = {"رایگان", "ثبت نام شده", null, null, "۱,۲۵۰,۰۰۰ تومان"};
        for (int i = 0; i < prices.length; i++) {
            Adapter_All_Train.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(StandIn.context()), 0);
            adapter.onBindViewHolder(holder, i);
            if (prices[i] == null) {
                assertEquals(View.INVISIBLE, holder.priceView.getVisibility());
            } else {
                assertEquals(View.VISIBLE, holder.priceView.getVisibility());
                assertEquals(prices[i], holder.priceView.getText().toString());
            }
            // Only the last item has ex_price, shown formatted and struck through; the others
            // leave that view empty.
            if (i == 4) {
                assertEquals("۱,۵۰۰,۰۰۰ تومان", holder.displayPriceView.getText().toString());
                assertNotEquals(0, holder.displayPriceView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                assertEquals("", holder.displayPriceView.getText().toString());
            }
        }
    }
}
