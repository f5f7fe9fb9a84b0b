/*
 * Acts as the process-wide holder of device state, network helpers, the activity registry and the
 * location chain. onCreate fills VerCst with device details and the stored tokens, sets up the
 * HTTP client and push, starts one location fix and starts message polling. A fix is stored in
 * VerCst.location and passed to AddressPresenter. Its answer comes back through addressController,
 * which updates VerCst.address only while canUpdateAddress is true and always posts a
 * LocationEvent. scheduleAddressRefresh re-arms that flag and locates again after the delay.
 * appendConsume chains into fetchTotal, which posts the first earnings entry as a MoneyChangEvent.
 */
package com.syledex.shuabei.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cn.melvono.http.HttpConfig;
import com.cn.melvono.http.HttpUtils;
import com.cn.melvono.utils.LogUtil;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.controller.AddressController;
import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.model.BankCardsModel;
import com.syledex.shuabei.model.Bank2Bean;
import com.syledex.shuabei.model.Card3Bean;
import com.syledex.shuabei.model.DeviceToken;
import com.syledex.shuabei.model.Filter2Bean;
import com.syledex.shuabei.model.TotalBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.CardApi;
import com.syledex.shuabei.net.api.UserApi;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.LocationEvent;
import com.syledex.shuabei.otto.MoneyChangEvent;
import com.syledex.shuabei.presenter.AddressPresenter;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.presenter.MessagePresenter;
import com.syledex.shuabei.presenter.UserPresenter;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class HtApplication extends Application {

    public static final String KEY_DEVICE_TOKEN = "device_token";
    public static final String KEY_USER_TOKEN = "user_token";
    // 离开主界面30分钟后重新定位
    public static final int ADDRESS_REFRESH_DELAY = 30 * 60 * 1000;

    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static HtApplication instance;

    public int screenWidth;
    public double latitude;
    public double longitude;
    /** true while the located address may replace the current one */
    public boolean canUpdateAddress = true;
    public LocationClient locationClient;
    public MessagePresenter messagePresenter;

    /**
     * Keeps the order of addition; add does not check for duplicates, and remove drops only the
     * first match.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    /**
     * Created in onCreate on the main thread, so addressRefresh runs there.
     */
    private Handler handler;

    public static HtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppDirConfig.userPhotoDir = new File(getExternalFilesDir(null), "photo").getAbsolutePath();
        // The directory is made at start; an existing directory is left as it is, and the result
        // is not checked.
        new File(AppDirConfig.userPhotoDir).mkdirs();
        initDeviceInfo();
        VerCst.deviceToken = (String) SPUtils.get(this, KEY_DEVICE_TOKEN, "");
        // Both tokens fall back to an empty string when nothing is stored, as on a first install.
        VerCst.userToken = (String) SPUtils.get(this, KEY_USER_TOKEN, "");
        // The card pack loads on its first show.
        TemporaryValue.needRefresh = true;

        // Set up before the location chain and message polling start below.
        HttpUtils.getInstance().init(HttpConfig.createDefault(this));
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        locationClient = new LocationClient(this);
        // The listener is in place before start, so the first fix is delivered.
        locationClient.registerLocationListener(locationListener);
        // Located once at the start, so that VerCst.address is there before the first screens load.
        locationClient.start();

        messagePresenter = new MessagePresenter();
        messagePresenter.startPolling();
    }

    private void initDeviceInfo() {
        VerCst.systemVersion = Build.VERSION.RELEASE;
        VerCst.deviceModel = Build.MODEL;
        VerCst.manufacturer = Build.MANUFACTURER;
        VerCst.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // If the lookup fails, versionName keeps its previous value and startup continues.
            VerCst.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives "none", Wi-Fi gives "wifi", and any other type gives "mobile";
        // the value is taken once at start.
        VerCst.networkType = info == null ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Registers the device; the token goes to VerCst and is kept for the next start.
     */
    public void requestDeviceToken() {
        UserApi.getInstance().registerDevice(new HttpObjectListener<DeviceToken>(DeviceToken.class) {
            @Override
            public void onSuccess(DeviceToken data) {
                // A missing token is ignored, so the stored one is not replaced with null; a
                // failure only logs.
                if (data != null && data.getDevice_token() != null) {
                    VerCst.deviceToken = data.getDevice_token();
                    SPUtils.put(HtApplication.this, KEY_DEVICE_TOKEN, VerCst.deviceToken);
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                LogUtil.debug("regdevice: " + error.getMessage());
            }
        });
    }

    /** The user token is no longer valid. */
    public void logout() {
        new UserPresenter(this).clearToken();
    }

    public void fetchBankCards() {
        new CardPresenter().loadBankCards();
    }

    /**
     * Stores the card catalogue (filters, cards and their items) for CardListActivity.
     */
    public void saveBankCards(BankCardsModel model) {
        // A Realm instance is opened per call and closed in finally, even when a copy throws.
        Realm realm = Realm.getInstance(this);
        try {
            realm.beginTransaction();
            // copyToRealmOrUpdate updates rows with the same primary key and inserts new ones, and
            // stored rows absent from the model remain.
            if (model.getFilters() != null) {
                for (Filter2Bean filter : model.getFilters()) {
                    realm.copyToRealmOrUpdate(filter);
                }
            }
            if (model.getBanks() != null) {
                for (Bank2Bean bank : model.getBanks()) {
                    if (bank.getCards() != null) {
                        // Only the cards nested in each bank are stored, not the bank objects.
                        for (Card3Bean card : bank.getCards()) {
                            realm.copyToRealmOrUpdate(card);
                        }
                    }
                }
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /** Tags the device for push, e.g. ("user", "sms"), in place of the key's earlier alias. */
    public void updatePushAlias(String key, String value) {
        // Key "user" with value "sms" gives "user_sms".
        String alias = key + "_" + value;
        for (String old : MiPushClient.getAllAlias(this)) {
            // Older aliases of the same key, such as "user_old", are removed, while aliases of
            // other keys stay.
            if (old.startsWith(key + "_") && !old.equals(alias)) {
                MiPushClient.unsetAlias(this, old, null);
            }
        }
        MiPushClient.setAlias(this, alias, null);
    }

    /** Reloads the earnings total and posts it. */
    public void fetchTotal() {
        UserApi.getInstance().getFreshTotal(new HttpObjectListener<TotalBean>(TotalBean.class) {
            @Override
            public void onSuccess(TotalBean data) {
                // Only the first entry of mylist is posted; a null or empty list posts nothing.
                if (data != null && data.getMylist() != null && !data.getMylist().isEmpty()) {
                    BusProvider.getBus().post(new MoneyChangEvent(data.getMylist().get(0)));
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                LogUtil.debug("freshtotal: " + error.getMessage());
            }
        });
    }

    /** Records the payment chosen for a bound card. */
    public void appendConsume(String subParams, String txid, String amount, String bindid, String payment,
                           String point, String earning) {
        CardApi.getInstance().appendConsume(subParams, txid, amount, bindid, payment, point, earning,
                new HttpObjectListener<Void>(Void.class) {
                    @Override
                    public void onSuccess(Void data) {
                        // A recorded payment refreshes the total, so subscribers see the new
                        // earnings; a failure only logs.
                        fetchTotal();
                    }

                    @Override
                    public void onError(ErrorMsg error) {
                        LogUtil.debug("append consume: " + error.getMessage());
                    }
                });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // Iterates over a copy, so an activity that calls removeActivity while finishing cannot
        // change the list mid-loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Lets the located address apply again and locates once more, some time after leaving. */
    public void scheduleAddressRefresh() {
        // Removing first means repeated calls restart the 30-minute wait instead of stacking runs.
        handler.removeCallbacks(addressRefresh);
        handler.postDelayed(addressRefresh, ADDRESS_REFRESH_DELAY);
    }

    private Runnable addressRefresh = new Runnable() {
        @Override
        public void run() {
            // Re-armed before start, so the address from the next fix may replace VerCst.address.
            canUpdateAddress = true;
            locationClient.start();
        }
    };

    /**
     * A fix becomes VerCst.location, then the server names the address (with its city id); the
     * address is posted as a LocationEvent, null when locating failed.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopped on every callback, so each start yields one fix.
            locationClient.stop();
            // A 0,0 position is treated as a failure, like a null location, and posts a null
            // address.
            if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                BusProvider.getBus().post(new LocationEvent(null));
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Latitude 31.2 and longitude 121.5 become "31.2,121.5".
            VerCst.location = latitude + "," + longitude;
            AddressPresenter addressPresenter = new AddressPresenter(HtApplication.this);
            addressPresenter.setAddressController(addressController);
            addressPresenter.loadCurrentAddress();
        }
    };

    private AddressController addressController = new AddressController() {
        @Override
        public void onAddressLoaded(AdressBean address) {
            // While the flag is false, VerCst.address stays as it is, but the event still carries
            // the new address.
            if (canUpdateAddress) {
                VerCst.address = address;
            }
            BusProvider.getBus().post(new LocationEvent(address));
        }

        @Override
        public void onAddressesLoaded(List<AdressBean> addresses) {
        }

        @Override
        public void onPlacesFound(List<AdressBean> addresses) {
        }

        @Override
        public void onError(ErrorMsg errorMsg) {
            // A failed lookup posts null, the same as a failed fix.
            BusProvider.getBus().post(new LocationEvent(null));
        }
    };
}
