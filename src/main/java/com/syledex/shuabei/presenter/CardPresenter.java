/*
 * Loads card data through the CardApi singleton and hands each result to a controller. The
 * bound-card list, the bank list and a card's detail go to three controllers set beforehand.
 * Update, bind and delete take an OperationController for each call instead. Every callback checks
 * its controller for null first, so a result with no receiver is dropped. loadBankCards is the
 * exception: it stores its result in HtApplication rather than notifying anyone. Card detail is
 * split into three controller calls, with its return groups flattened by buildRecords.
 */
package com.syledex.shuabei.presenter;

import com.cn.melvono.utils.LogUtil;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.controller.BankController;
import com.syledex.shuabei.controller.BindCardController;
import com.syledex.shuabei.controller.CardController;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.model.BankCardsModel;
import com.syledex.shuabei.model.BankListModel;
import com.syledex.shuabei.model.CardModel;
import com.syledex.shuabei.model.CardsModel;
import com.syledex.shuabei.model.EarningBean;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.model.UserCardDetailModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.CardApi;

import java.util.ArrayList;
import java.util.List;

public class CardPresenter {
    /**
     * Receivers for loadCards, loadBankList and loadCardDetail. Each may stay null, and then that
     * load's results are silently discarded.
     */
    BindCardController bindCardController;
    BankController bankController;
    CardController cardController;

    public void setBindCardController(BindCardController bindCardController) {
        this.bindCardController = bindCardController;
    }

    public void setBankController(BankController bankController) {
        this.bankController = bankController;
    }

    public void setCardController(CardController cardController) {
        this.cardController = cardController;
    }

    public void loadCards() {
        CardApi.getInstance().getBindList(new HttpObjectListener<CardsModel>(CardsModel.class) {
            @Override
            public void onSuccess(CardsModel model) {
                if (bindCardController != null) {
                    bindCardController.onBoundCardsLoaded(model.getCards());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (bindCardController != null) {
                    bindCardController.onError(msg);
                }
            }
        });
    }

    public void loadBankList() {
        CardApi.getInstance().getBankList(new HttpObjectListener<BankListModel>(BankListModel.class) {
            @Override
            public void onSuccess(BankListModel model) {
                if (bankController != null) {
                    bankController.onBanksLoaded(model.getBanks());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (bankController != null) {
                    bankController.onError(msg);
                }
            }
        });
    }

    public void loadCardDetail(String cardId) {
        CardApi.getInstance().getUserCardDetail(cardId, new HttpObjectListener<UserCardDetailModel>(UserCardDetailModel.class) {
            @Override
            public void onSuccess(UserCardDetailModel model) {
                if (cardController != null) {
                    cardController.onCardLoaded(model.getCard());
                    cardController.onRecordsLoaded(buildRecords(model.getReturns()));
                    cardController.onEquitiesLoaded(model.getEquities());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (cardController != null) {
                    cardController.onError(msg);
                }
            }
        });
    }

    /**
     * No controller is involved here. A non-null list is saved through HtApplication for later
     * reads, and an error is only written to the debug log.
     */
    public void loadBankCards() {
        // getCardList is called with null as its first argument.
        CardApi.getInstance().getCardList(null, new HttpObjectListener<BankCardsModel>(BankCardsModel.class) {
            @Override
            public void onSuccess(BankCardsModel model) {
                if (model != null) {
                    HtApplication.getInstance().saveBankCards(model);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                LogUtil.debug(msg.getMessage());
            }
        });
    }

    /**
     * This goes through CardApi.updateCard. The three empty strings fill the parameters between
     * cardholder and cardNo. Any non-error response counts as finished, even a null model.
     */
    public void updateCard(String bindId, String cardholder, String cardNo, final OperationController controller) {
        CardApi.getInstance().updateCard(bindId, cardholder, "", "", "", cardNo,  new HttpObjectListener<CardModel>(CardModel.class) {
            @Override
            public void onSuccess(CardModel model) {
                if (controller != null) {
                    controller.onFinished();
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (controller != null) {
                    controller.onError(msg);
                }
            }
        });
    }

    /**
     * Completion is reported only for a non-null model. Unlike updateCard, a null model with no
     * error leaves the controller uncalled.
     */
    public void bindCard(String cardCode, String cardName, final OperationController controller) {
        CardApi.getInstance().bindCard(cardCode, cardName, new HttpObjectListener<CardModel>(CardModel.class) {
            @Override
            public void onSuccess(CardModel model) {
                if (controller != null && model != null) {
                    controller.onFinished();
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (controller != null) {
                    controller.onError(msg);
                }
            }
        });
    }

    public void deleteCard(String cardId, final OperationController controller) {
        // The two nulls fill unbindCard's middle parameters. The listener expects no body, so
        // success carries a Void model.
        CardApi.getInstance().unbindCard(cardId, null, null, new HttpObjectListener<Void>(Void.class) {
            @Override
            public void onSuccess(Void model) {
                if (controller != null) {
                    controller.onFinished();
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (controller != null) {
                    controller.onError(msg);
                }
            }
        });
    }

    /**
     * Flattens the earnings groups into one list, in group order and then item order. For groups
     * A=[r1,r2] and B=[r3] the result is r1, r2, r3. r1 carries A's caption and text, and r3
     * carries B's. A null earnings list yields an empty list.
     */
    private List<RecordBean> buildRecords(List<EarningBean> earnings) {
        List<RecordBean> list = new ArrayList<RecordBean>();
        if (earnings != null) {
            for (int i = 0; i < earnings.size(); i++) {
                for (int j = 0; j < earnings.get(i).getList().size(); j++) {
                    RecordBean record = earnings.get(i).getList().get(j);
                    // Only each group's first record is stamped with the group's info, so the
                    // header shows once per group. These are the model's own RecordBean objects,
                    // changed in place.
                    if (j == 0) {
                        record.setCaption(earnings.get(i).getInfo().getCaption());
                        record.setText(earnings.get(i).getInfo().getText());
                    }
                    list.add(record);
                }
            }
        }
        return list;
    }

    public void release() {
    }
}
