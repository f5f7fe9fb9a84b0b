/*
 * Round-trips a card catalogue: a JSON reply is parsed with fastjson into a BankCardsModel, saved
 * through the application, then read back from Realm to check that cards, their tags and the
 * filter items survive.
 */
package com.syledex.shuabei.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.syledex.shuabei.model.BankCardsModel;
import com.syledex.shuabei.model.Card3Bean;
import com.syledex.shuabei.model.Filter2Bean;

import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtApplicationTest {

    @Test
    public void savedCardCatalogueIsFoundAgainByBank() {
        BankCardsModel model = JSON.parseObject("{\"filters\":[{\"caption\":\"等级\",\"multi\":\"0\",\"items\":[\"全部等级\",\"金卡\"]}],"
                + "\"banks\":[{\"bankcode\":\"102\",\"cards\":[{\"cardcode\":\"c1\",\"cardname\":\"卡一\",\"bankcode\":\"102\",\"tags\":[\"金卡\"]}]},"
                + "{\"bankcode\":\"103\",\"cards\":[{\"cardcode\":\"c2\",\"cardname\":\"卡二\",\"bankcode\":\"103\",\"tags\":[]}]}]}",
                BankCardsModel.class);
        HtApplication.getInstance().saveBankCards(model);

        Realm realm = Realm.getInstance(HtApplication.getInstance());
        // Bank 102 holds only card c1, so exactly one match shows that bank 103's card c2 was left
        // out.
        List<Card3Bean> cards = realm.where(Card3Bean.class).equalTo("bankcode", "102").findAll();
        assertEquals(1, cards.size());
        assertEquals("c1", cards.get(0).getCardcode());
        assertEquals("金卡", cards.get(0).getItems().get(0).getValue());
        List<Filter2Bean> filters = realm.where(Filter2Bean.class).findAll();
        // The test expects items in JSON order, so index 1 is the second item, the same tag card
        // c1 carries.
        assertEquals("金卡", filters.get(0).getItmeBeans().get(1).getValue());
        realm.close();
    }
}
