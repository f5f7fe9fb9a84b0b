/*
 * Robolectric tests of the card pack, the bank and card catalogue, binding, a bound card's
 * details, unbinding and updating a card, mostly driven by finding views by their shown text and
 * tapping them as a user would. setUp makes a fresh phone for each test, and login() signs in and
 * waits for the card catalogue to reach Realm. openBanks and bindFromCatalogue walk from the card
 * pack's add icon to a bank and a card, and rows() reads card names from whichever list a screen
 * has. After a change the test resumes the pack's controller and checks its rows, while the
 * server's boundCards shows the server side. login and tap are static and package-visible, so
 * EarningsJobsTest uses them too.
 */
package com.syledex.shuabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syledex.shuabei.activity.CardDetailsActivity;
import com.syledex.shuabei.activity.CardListActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MyCardsActivity;
import com.syledex.shuabei.activity.UpdataCardActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.fragment.CardPackFragment;
import com.syledex.shuabei.presenter.CardPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 58-64 and 77: the card pack, the card catalogue, binding, a card's details, unbinding and updating a card. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * Counts phones made in this JVM; it is static because JUnit makes a new instance for each
     * test.
     */
    private static int users;
    private String phone;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        VerCst.userToken = "";
        // Example: millis % 100000 = 12345 gives 12345 * 100 + 1 = 1234501, padded to seven
        // digits, so the phone is 13701234501; the counter keeps tests in the same millisecond
        // apart, so cards bound by earlier tests, kept by phone, stay out of this one.
        phone = String.format("1370%07d", (System.currentTimeMillis() % 100000) * 100 + ++users);
    }

    @Test
    public void myCardPackNeedsLoginAndShowsBoundCards() throws Exception {
        // The first tap is made logged out and must open the login screen; meTab() stores the main
        // activity it launched in the meTab field, which AppRun.next reads.
        tap(meTab(), "我的卡包");
        assertTrue("no login: the login screen", AppRun.next(meTab) instanceof LoginActivity);

        login(phone);
        bindFromCatalogue("工商银行", "工银宇宙星座信用卡");
        tap(meTab(), "我的卡包");
        Activity cards = AppRun.next(meTab);
        List<String> texts = AppRun.texts(cards.getWindow().getDecorView());
        // The pack lists the card bound just before, with its bank.
        assertTrue(texts.toString(), texts.contains("我的卡包") && texts.contains("工银宇宙星座信用卡") && texts.contains("工商银行"));
    }

    @Test
    public void pickABankAndBrowseItsCards() throws Exception {
        login(phone);
        Activity banks = openBanks();
        List<String> texts = AppRun.texts(banks.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("信用卡银行") && texts.contains("建设银行") && texts.contains("交通银行"));
        tap(banks.getWindow().getDecorView(), "建设银行");
        Activity cards = AppRun.next(banks);
        // 建设银行 has exactly one card in the catalogue.
        assertEquals(Arrays.asList("建行龙卡金卡"), rows(cards));
        assertTrue(AppRun.texts(cards.getWindow().getDecorView()).contains("建设银行"));
    }

    @Test
    public void filterTheCatalogueByItsTags() throws Exception {
        login(phone);
        Activity banks = openBanks();
        tap(banks.getWindow().getDecorView(), "工商银行");
        CardListActivity cards = (CardListActivity) AppRun.next(banks);
        // Each filter button opens a popup that popup() lays out; choosing 银联 narrows the list,
        // and the choice replaces the button's label.
        tap(cards.findViewById(R.id.ll_filter_group), "全部卡组织");
        tap(popup(), "银联");
        assertEquals("only the bank's cards", Arrays.asList("工银宇宙星座信用卡"), rows(cards));
        assertTrue(AppRun.texts(cards.findViewById(R.id.ll_filter_group)).contains("银联"));

        tap(cards.findViewById(R.id.ll_filter_group), "全部等级");
        // Adding the 金卡 level on top of 银联 leaves no card, so the list is empty and the no-match
        // hint shows.
        tap(popup(), "金卡");
        assertTrue(rows(cards).isEmpty());
        assertTrue(AppRun.texts(cards.getWindow().getDecorView()).contains("没有该条件的信用卡哦"));
    }

    @Test
    public void bindACardToMyCardPack() throws Exception {
        login(phone);
        ActivityController<MyCardsActivity> pack = myCards();
        MyCardsActivity myCards = pack.get();
        // A fresh phone's pack must start empty; if it does not, the message prints the screen's
        // texts.
        assertTrue(AppRun.texts(myCards.getWindow().getDecorView()).toString(), rows(myCards).isEmpty());
        Activity banks = tapNext(myCards, R.id.iv_add_card);
        tap(banks.getWindow().getDecorView(), "招商银行");
        Activity cards = AppRun.next(banks);
        String name = rows(cards).get(0);
        // Tapping a card row opens a dialog that names the card, and its tv_add button binds it.
        tap(cards.getWindow().getDecorView(), name);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).contains(name));
        View box = (View) dialog.findViewById(R.id.tv_add).getParent();
        // 280dp converted with the screen's density, within one pixel; box is the parent of
        // tv_add.
        assertEquals("the dialog keeps its 280dp", 280 * box.getResources().getDisplayMetrics().density, box.getWidth(), 1);
        dialog.findViewById(R.id.tv_add).performClick();
        AppRun.settle();

        assertEquals(name, AppRun.server().boundCards(phone).get(0).getJSONObject("cardinfo").getString("cardname"));
        // Binding closes both the card list and the bank list, going back to the pack.
        assertTrue(banks.isFinishing() && cards.isFinishing());
        // The pack shows the new card only after a pause and resume, as when the user comes back
        // to it.
        resume(pack);
        assertEquals(name, rows(myCards).get(0));

        // A second bind, from another bank, adds a row instead of replacing the first.
        Activity more = tapNext(myCards, R.id.iv_add_card);
        tap(more.getWindow().getDecorView(), "建设银行");
        tap(AppRun.next(more).getWindow().getDecorView(), "建行龙卡金卡");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        AppRun.settle();
        resume(pack);
        assertEquals(2, rows(myCards).size());
        assertTrue(rows(myCards).toString(), rows(myCards).contains(name) && rows(myCards).contains("建行龙卡金卡"));
    }

    @Test
    public void aBoundCardsDetailsEarningsAndBenefits() throws Exception {
        login(phone);
        bindFromCatalogue("工商银行", "工银白金信用卡");
        Activity details = openDetails();
        List<String> texts = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("信用卡详情") && texts.contains("工银白金信用卡") && texts.contains("收益明细"));
        // A newly bound card has no earnings yet.
        assertTrue(texts.toString(), texts.contains("您还没有收益明细哦"));
        ((android.support.v4.view.ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppRun.settle();
        texts = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("机场贵宾厅") && texts.contains("每年6次免费使用"));

        // Opened with an empty intent, the details screen toasts and finishes at once.
        Activity none = AppRun.launch(CardDetailsActivity.class, new Intent());
        assertEquals("未获得该卡信息", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void unbindACard() throws Exception {
        login(phone);
        // A null name binds the first card the bank lists.
        bindFromCatalogue("交通银行", null);
        ActivityController<MyCardsActivity> pack = myCards();
        MyCardsActivity myCards = pack.get();
        assertEquals(1, rows(myCards).size());
        tap(myCards.getWindow().getDecorView(), rows(myCards).get(0));
        Activity details = details(myCards);
        tap(details.getWindow().getDecorView(), "取消关注");
        // confirm() presses the dialog's positive button; after that the server holds no card for
        // this phone and the details screen is finishing.
        confirm();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertTrue(AppRun.server().boundCards(phone).isEmpty());
        resume(pack);
        assertTrue(rows(myCards).isEmpty());
    }

    @Test
    public void updateACardsHolderAndNumber() throws Exception {
        login(phone);
        bindFromCatalogue("建设银行", null);
        ActivityController<MyCardsActivity> pack = myCards();
        MyCardsActivity myCards = pack.get();
        tap(myCards.getWindow().getDecorView(), rows(myCards).get(0));
        Activity details = details(myCards);
        UpdataCardActivity update = (UpdataCardActivity) tapNext(details, R.id.rl_card_info);
        assertTrue(AppRun.texts(update.getWindow().getDecorView()).contains("账户详情"));
        ((EditText) update.findViewById(R.id.et_name)).setText("");
        tap(update.getWindow().getDecorView(), "保存");
        assertEquals("请填写正确的卡主姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.et_name)).setText("张三");
        ((EditText) update.findViewById(R.id.et_card_num)).setText("6227001234565678");
        tap(update.getWindow().getDecorView(), "保存");
        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        JSONObject card = AppRun.server().boundCards(phone).get(0);
        assertEquals("张三", card.getString("cardholder"));
        assertEquals("6227001234565678", card.getString("cardno"));
        resume(pack);
        assertTrue(AppRun.texts(myCards.getWindow().getDecorView()).contains("尾号5678"));
    }

    @Test
    public void theCardPackHostedAsAFragment() throws Exception {
        login(phone);
        // The card is bound through the presenter rather than the catalogue screens, and the
        // fragment shows it inside a main activity.
        new CardPresenter().bindCard("30801", "招行YOUNG卡", null);
        AppRun.settle();
        MainActivity host = AppRun.launch(MainActivity.class, new Intent());
        CardPackFragment fragment = new CardPackFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppRun.settle();
        List<String> texts = AppRun.texts(fragment.getView());
        String name = "招行YOUNG卡";
        assertTrue(texts.toString(), texts.contains(name));

        // An empty token means logged out, and the pause and resume must drop the card from the
        // fragment.
        VerCst.userToken = "";
        fragment.onPause();
        fragment.onResume();
        AppRun.settle();
        assertFalse(AppRun.texts(fragment.getView()).contains(name));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logs in, and downloads the card catalogue as the app's start does (job 3). Answers still on their way from before
     * are let in first (a 498 would log out); the JVM's first answers can come after settle() has found the looper quiet,
     * so a login that found no code yet is tried again.
     */
    static void login(String phone) throws Exception {
        AppRun.wait(300);
        HtApplication.getInstance().fetchBankCards();
        // Up to three login tries, 300 ms apart, stopping once a token is set; then up to 30
        // checks 100 ms apart, about 3 seconds in all, for the catalogue. Neither loop fails when
        // its limit runs out, so failures surface in the test's own asserts.
        for (int i = 0; i < 3 && VerCst.userToken.isEmpty(); i++) {
            AppRun.login(phone);
            AppRun.wait(300);
        }
        for (int i = 0; i < 30 && !catalogueSaved(); i++) {
            AppRun.wait(100);
        }
    }

    /**
     * The main activity last launched by meTab(); tests pass it to AppRun.next after tapping
     * inside the Me tab.
     */
    private Activity meTab;

    /** The Me tab of the main screen. */
    private View meTab() {
        meTab = AppRun.launch(MainActivity.class, new Intent());
        ((TabHost) meTab.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.settle();
        return meTab.getWindow().getDecorView();
    }

    /** The bank list, opened from the card pack's add icon. */
    private Activity openBanks() throws Exception {
        // A fresh pack is launched each time, and its add icon must be shown for tapNext to tap
        // it.
        return tapNext(AppRun.launch(MyCardsActivity.class, new Intent()), R.id.iv_add_card);
    }

    private Activity openDetails() throws Exception {
        // Opens the first row of a fresh pack, so at least one card must be bound or get(0)
        // throws.
        MyCardsActivity myCards = myCards().get();
        tap(myCards.getWindow().getDecorView(), rows(myCards).get(0));
        return details(myCards);
    }

    /** The card details that the card pack started; as on a device, its first frame (which makes the tab pages) comes before the server's answer. */
    private static Activity details(Activity from) throws Exception {
        Activity details;
        // The screen is built and given 20 ms while this thread holds the server object's monitor;
        // settle, after the block releases it, lets the answer in.
        synchronized (AppRun.server()) {
            details = Robolectric.buildActivity(CardDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            AppRun.wait(20);
        }
        AppRun.settle();
        return details;
    }

    /** Binds a card as the user does: add icon, bank, card, add; the first card of the bank when name is null. */
    private void bindFromCatalogue(String bank, String name) throws Exception {
        Activity banks = openBanks();
        tap(banks.getWindow().getDecorView(), bank);
        Activity cards = AppRun.next(banks);
        // A null name falls back to the first row's name; the add button belongs to the dialog
        // that this tap opened.
        tap(cards.getWindow().getDecorView(), name != null ? name : rows(cards).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        AppRun.settle();
    }

    /** The filter's drop-down list, laid out as it shows now. */
    private static View popup() {
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measured and laid out at a fixed 480 by 800 pixels, so its rows have a size and position
        // before find() searches them and they are tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Activity tapNext(Activity from, int id) throws Exception {
        // Fails the test if the view is hidden, so a helper cannot tap what a user could not.
        assertTrue("a user taps only what shows", from.findViewById(id).isShown());
        from.findViewById(id).performClick();
        AppRun.settle();
        return AppRun.next(from);
    }

    private static ActivityController<MyCardsActivity> myCards() {
        ActivityController<MyCardsActivity> pack = Robolectric.buildActivity(MyCardsActivity.class).setup();
        AppRun.settle();
        return pack;
    }

    /** The user comes back to the screen. */
    private static void resume(ActivityController<?> screen) {
        // Only pause and resume, without stop, so onResume runs again on the same activity.
        screen.pause().resume();
        AppRun.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    /** The names on the rows of the screen's card list. */
    private static List<String> rows(Activity activity) {
        // Card screens use rlv_cards or lv_cards; with neither, list is null, findRecycler returns
        // null and the result is empty.
        View list = activity.findViewById(R.id.rlv_cards) != null ? activity.findViewById(R.id.rlv_cards) : activity.findViewById(R.id.lv_cards);
        List<String> names = new java.util.ArrayList<>();
        // An AdapterView is read directly; otherwise the first RecyclerView inside is used, such
        // as the one a pull-to-load wrapper holds.
        ViewGroup group = list instanceof AdapterView ? (ViewGroup) list : findRecycler(list);
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            TextView name = (TextView) group.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name, or not visible, are skipped, so they are not counted as
            // cards.
            if (name != null && group.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Depth-first in child order, returning the first RecyclerView found, or null.
     */
    private static ViewGroup findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = findRecycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean catalogueSaved() {
        // Each check opens and closes its own Realm; the catalogue counts as saved once any
        // Card3Bean exists.
        io.realm.Realm realm = io.realm.Realm.getInstance(HtApplication.getInstance());
        boolean saved = !realm.where(com.syledex.shuabei.model.Card3Bean.class).findAll().isEmpty();
        realm.close();
        return saved;
    }

    /** Taps the view that shows the text: its list row (as a user's tap on the row), or the view itself. */
    static void tap(View root, String text) {
        TextView shown = find(root, text);
        if (shown == null) {
            throw new AssertionError("not shown: " + text + " in " + AppRun.texts(root));
        }
        View v = shown;
        // Walks up from the text view, and the first list ancestor decides how the tap is
        // delivered: under a RecyclerView the child directly in the list is clicked; under an
        // AdapterView performItemClick gets the row's position and id, which is what fires its
        // item-click listener.
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof RecyclerView) {
                v.performClick();
                AppRun.settle();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppRun.settle();
                return;
            }
            v = parent;
        }
        // Outside lists, performClick returns false when the text view has no click listener, and
        // its parent is clicked instead.
        if (!shown.performClick()) {
            ((View) shown.getParent()).performClick();
        }
        AppRun.settle();
    }

    private static TextView find(View view, String text) {
        // A view that is not VISIBLE is skipped with all its children, so only text a user can see
        // matches; the first exact match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
