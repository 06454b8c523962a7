/*
 * Drives the consultation-to-payment flow through Robolectric screens: each test logs in (or
 * deliberately does not), opens the consulting screen with consult, submits a question with ask,
 * and checks the Intent that screen starts. That Intent is then handed to payScreen, which builds
 * PayActivity and waits for its countdown text, so the pay button is only tapped after the screen
 * has shown its order. Outcomes are read from result codes, finishing state and the latest toast.
 * The main looper is idled after each pay tap so posted callbacks run before the assertions.
 */
package com.melderia.xy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPay;

import com.melderia.xy.R;
import com.melderia.xy.activity.ImgConsultingActivity;
import com.melderia.xy.activity.JiaHaoActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.PayActivity;
import com.melderia.xy.activity.TelZixunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 13, 14 and 18: ask a doctor, get an order, pay it (or book 加号), and pay a pending order from the records. */
public class ConsultPayTest extends PayTestBase {

    /**
     * Builds PayActivity from the Intent the previous screen started and waits until tv_time has
     * any text, because the countdown checks and pay taps below need the countdown to be filled in
     * first.
     */
    private static PayActivity payScreen(Intent intent) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView time = pay.findViewById(R.id.tv_time);
        waitUntil(() -> time.getText().length() > 0);
        return pay;
    }

    @Test
    public void imageQuestionIsOrderedAndPaid() throws Exception {
        login();
        // consult(1, 30) passes type 1 and price 30, and the assertions below expect both to come
        // back unchanged as extras on the PayActivity Intent.
        ImgConsultingActivity activity = consult(1, 30);
        pickImage(activity, R.id.noScrollgridview);
        Intent intent = ask(activity, "月经推迟两周，需要做什么检查？");
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(30, intent.getIntExtra("price", 0));
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());

        PayActivity pay = payScreen(intent);
        // Only the prefix is checked, so any reading from 14:50 to 14:59 passes;
        // expiredOrderCannotBePaid shows the window runs out after 15 minutes.
        assertTrue(((TextView) pay.findViewById(R.id.tv_time)).getText().toString().startsWith("14:5"));
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.rl_ali).performClick();
        // The payment option is chosen and succeedNextPayment is called before tv_pay is tapped;
        // pendingOrderIsPaidFromServiceRecords taps without it and expects the failure toast
        // instead.
        BCPay.succeedNextPayment();
        pay.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A paid order returns result code 10 to its caller and finishes the screen.
        assertEquals(10, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void jiaHaoOrderGoesToItsPayScreen() {
        login();
        // Type 5 routes the order to JiaHaoActivity instead of PayActivity, with the price, a 预约加号
        // title and a non-empty order extra.
        Intent intent = ask(consult(5, 100), "想预约周一的加号");
        assertEquals(JiaHaoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(100, intent.getIntExtra("price", 0));
        assertEquals("预约加号", intent.getStringExtra("title"));
        assertFalse(intent.getStringExtra("order").isEmpty());
    }

    @Test
    public void questionNeedsLoginAndTwoToNinetyCharacters() {
        // Without login() the screen does not wait for input: it starts LoginActivity and finishes
        // right away.
        ImgConsultingActivity guest = consult(1, 30);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        login();
        ImgConsultingActivity activity = consult(3, 50);
        ((TextView) activity.findViewById(R.id.edit_sendcontent)).setText(" a ");
        // " a " has three characters, which would pass a 2–90 check, so the toast shows the length
        // is counted after trimming, leaving one character.
        activity.findViewById(R.id.text_custom).performClick();
        assertEquals("问题详情限制在2-90个字，请修改后重新提交", ShadowToast.getTextOfLatestToast());
        // Idling first lets any posted work run, so the null check means no screen was started at
        // all, not just not yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pendingOrderIsPaidFromServiceRecords() {
        login();
        ask(consult(3, 50), "想电话咨询产后恢复");
        TelZixunActivity records = Robolectric.buildActivity(TelZixunActivity.class, new Intent().putExtra("code", 0)).setup().get();
        ListView list = records.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Assumes the order just made by ask is at position 0 and taps that row's tv_play.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_play).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // The records screen passes type 2 for an order that was made with consult type 3, so this
        // extra is not the consult type passed through.
        assertEquals(2, intent.getIntExtra("type", 0));

        PayActivity pay = payScreen(intent);
        // No payment option is picked and succeedNextPayment is not called, so the expected
        // outcome is the failure toast, with the screen left open and result code 0.
        pay.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败, 原因: 未支付, 支付服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, shadowOf(pay).getResultCode());
    }

    @Test
    public void expiredOrderCannotBePaid() {
        login();
        PayActivity pay = payScreen(ask(consult(2, 80), "视频咨询宝宝湿疹"));
        // Advancing the main looper by 15 minutes runs the countdown out; tv_time then shows the
        // expiry text, and a later pay tap only repeats it as a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("支付已超时", ((TextView) pay.findViewById(R.id.tv_time)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付已超时", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
