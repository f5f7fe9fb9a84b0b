/*
 * Lets the user pick an address in one of three ways: tap the located current address, tap a past
 * address, or type a keyword and tap a search result. A letter-indexed city list changes the city
 * that searches run in. A presenter does the loading and reports back through two controller
 * objects, which fill the adapters and labels, while location arrives separately as an Otto bus
 * event. Three panels share one area and are swapped by visibility: the default panel with current
 * and past addresses, the city picker, and the search results. Typing is debounced through a
 * Timer, and a Handler shows a failure text if no location arrives within 15 seconds.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.selectlist.AlphabetListView;
import com.cn.melvono.widget.selectlist.PinnedHeaderListView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.AddressAdapter;
import com.syledex.shuabei.adapter.SelectionCityAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.AddressController;
import com.syledex.shuabei.controller.CityController;
import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.LocationEvent;
import com.syledex.shuabei.presenter.AddressPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for choosing an address: the located current position, a past address, or a keyword
 * search within the chosen city. Every choice stores the address in VerCst.address and sets
 * TemporaryValue.addressChanged before going back.
 */
public class AmendAddressActivity extends ToolBarActivity implements View.OnClickListener, View.OnFocusChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * These views are assigned by AmendAddressActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, so none may be used before that call. They are package-private because the binder
     * writes them directly.
     */
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.list_select_city)
    PinnedHeaderListView listSelectCity;
    @Bind(R.id.list_select_letter)
    AlphabetListView listSelectLetter;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.ll_default)
    LinearLayout llDefault;
    @Bind(R.id.tv_history_empty)
    TextView tvHistoryEmpty;

    @Bind(R.id.ll_current_address)
    LinearLayout llCurrentAddress;
    /**
     * Spinning animation on the refresh icon. It is started on a manual relocate and stopped by
     * clearAnimation when an address, a location event or an address error arrives.
     */
    private Animation refreshAnimation;

    /**
     * Runs all loads and the address save, and reports back through cityController and
     * addressController, which onCreate attaches before the first load.
     */
    AddressPresenter addressPresenter;
    /**
     * Created only when the city index arrives in cityController. The alphabet listener and city
     * item clicks read it, so they depend on that load having finished.
     */
    SelectionCityAdapter citySelectionAdapter;
    /**
     * historyAdapter is rebuilt on every history load, while searchAdapter is created once in
     * onCreate and refilled in place.
     */
    AddressAdapter historyAdapter;
    AddressAdapter searchAdapter;
    /**
     * Last known position, from an address load or a location event. It is null until one arrives,
     * and while it is null, tapping the current-address row does nothing.
     */
    AdressBean currentAddress;

    /**
     * The pending debounced search, replaced on each text change after the earlier task is
     * cancelled. The single Timer runs its tasks on its own background thread and is cancelled in
     * onDestroy.
     */
    TimerTask searchTask;
    Timer searchTimer = new Timer();


    /**
     * Used only to post and remove the location timeout.
     */
    private Handler handler = new Handler();

    /**
     * Builds the city adapter from all cities and their letter indexes. It hands the adapter, the
     * city list and the letter-to-position listener to the alphabet bar, so tapping a letter
     * scrolls the city list.
     */
    private CityController cityController = new CityController() {
        @Override
        public void onCityIndexLoaded(ArrayList<String> indexs, ArrayList<Integer> localizationIndexs, ArrayList<CityBean> allCities, Map<String, List<CityBean>> groupCityMaps) {
            citySelectionAdapter = new SelectionCityAdapter(AmendAddressActivity.this, allCities, indexs, localizationIndexs);
            listSelectLetter.setup(listSelectCity, citySelectionAdapter, alphabetPositionListener, indexs);
        }

        @Override
        public void onError(ErrorMsg msg) {
            ToastUtils.show(AmendAddressActivity.this, msg.getMessage());
        }
    };

    /**
     * Receives presenter results for the current address, the saved history and keyword searches.
     */
    private AddressController addressController = new AddressController() {
        @Override
        public void onAddressLoaded(AdressBean address) {
            currentAddress = address;
            tvTitle.setText(address.getName());
            tvAddress.setText(address.getAddress());
            ivRefresh.clearAnimation();
        }

        @Override
        public void onAddressesLoaded(List<AdressBean> adresses) {
            historyAdapter = new AddressAdapter(AmendAddressActivity.this, adresses);
            lvHistory.setAdapter(historyAdapter);
        }

        // An empty result leaves the panels and the previous search items as they are. Only a
        // non-empty result hides the other panels and replaces the list contents.
        @Override
        public void onPlacesFound(List<AdressBean> data) {
            if (data.size() > 0) {
                listSelectLetter.setVisibility(View.GONE);
                llDefault.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                searchAdapter.replaceItems(data);
            }
        }

        // Also stops the refresh spinner, so a failed load does not leave it turning.
        @Override
        public void onError(ErrorMsg msg) {
            ToastUtils.show(AmendAddressActivity.this, msg.getMessage());
            ivRefresh.clearAnimation();
        }
    };

    /**
     * Posted 15 seconds after location starts in onCreate. onLocationEvent and onDestroy remove
     * it, so the failure text appears only if no location event comes in time.
     */
    private Runnable locationTimeoutTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText("定位失败，请检查定位权限是否打开");
                }
            });
        }
    };

    /**
     * Order matters here. ButterKnife.bind must come before any view is touched, and both
     * controllers are attached before loadCities and loadAddressHistory so their results have
     * somewhere to go. The bus registration keeps onLocationEvent live until onDestroy unregisters
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_address);
        ButterKnife.bind(this);
        setTitle("修改地址");
        BusProvider.getBus().register(this);
        // The header is inflated against the city list without being attached, so it gets layout
        // params suited to that list. The list then draws it as the pinned section header.
        View header = LayoutInflater.from(this).inflate(R.layout.head_pinnedview, listSelectCity, false);
        lvHistory.setEmptyView(tvHistoryEmpty);
        listSelectCity.setPinnedHeaderView(header);
        addressPresenter = new AddressPresenter(this);
        searchAdapter = new AddressAdapter(this);
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.update_run);
        addressPresenter.setCityController(cityController);
        addressPresenter.setAddressController(addressController);
        tvCity.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        llCurrentAddress.setOnClickListener(this);
        listSelectCity.setOnItemClickListener(this);
        listSelectCity.setOnScrollListener(this);
        lvHistory.setOnItemClickListener(this);
        lvSearch.setOnItemClickListener(this);
        etSearchContent.addTextChangedListener(searchWatcher);
        etSearchContent.setOnFocusChangeListener(this);
        // A previously chosen address fills the city and both labels. With none, the city label
        // starts with a fixed default city name, and that label text is the city that keyword
        // searches use.
        if (VerCst.address != null) {
            tvCity.setText(VerCst.address.getCity());
            tvTitle.setText(VerCst.address.getName());
            tvAddress.setText(VerCst.address.getAddress());
        } else {
            tvCity.setText("上海");
        }
        lvSearch.setAdapter(searchAdapter);
        addressPresenter.loadCities(true);
        addressPresenter.loadAddressHistory();
        HtApplication.getInstance().canUpdateAddress = false;
        HtApplication.getInstance().locationClient.start();
        // 15000 ms is the 15-second location timeout.
        handler.postDelayed(locationTimeoutTask, 15000L);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Ends the Timer thread with any pending search, and a timeout still to come.
        searchTimer.cancel();
        handler.removeCallbacks(locationTimeoutTask);
    }

    /**
     * Called through the Otto bus for each location result. A null address shows a failure text
     * and clears the address line. In either case the pending timeout is dropped and the spinner
     * stopped.
     */
    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        currentAddress = event.getAddress();
        handler.removeCallbacks(locationTimeoutTask);
        if (currentAddress != null) {
            tvTitle.setText(currentAddress.getName());
            tvAddress.setText(currentAddress.getAddress());
        } else {
            tvTitle.setText("获取地理位置失败...");
            tvAddress.setText("");
        }
        ivRefresh.clearAnimation();
    }

    /**
     * Launcher that takes no extras. The screen reads its starting state from VerCst.address.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AmendAddressActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // The city label toggles the city picker. When the picker is hidden, it is shown
                // and search focus is cleared, which hides the keyboard through onFocusChange.
                // Otherwise the default panel comes back.
                if (listSelectLetter.getVisibility() == View.GONE) {
                    etSearchContent.clearFocus();
                    listSelectLetter.setVisibility(View.VISIBLE);
                    llDefault.setVisibility(View.GONE);
                    lvSearch.setVisibility(View.GONE);
                } else {
                    llDefault.setVisibility(View.VISIBLE);
                    listSelectLetter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_clear:
                etSearchContent.setText("");
                etSearchContent.clearFocus();
                break;
            // Restarts location by hand. The result returns through onLocationEvent, which stops
            // the animation.
            case R.id.iv_refresh:
                tvTitle.setText("开始定位...");
                tvAddress.setText("");
                ivRefresh.startAnimation(refreshAnimation);
                HtApplication.getInstance().locationClient.start();
                break;
            case R.id.ll_current_address:
                /**
                 * 修改地址
                 */
                if (currentAddress != null) {
                    // Reached only with a known current address; otherwise the tap is ignored.
                    VerCst.address = currentAddress;
                    TemporaryValue.addressChanged = true;
                    tvCity.setText(currentAddress.getCity());
                    onBackPressed();
                }
                break;
        }

    }

    /**
     * Maps a letter tapped on the alphabet bar to a list position: the adapter's position for that
     * section title minus one. For example, a title at position 5 yields 4.
     */
    AlphabetListView.AlphabetPositionListener alphabetPositionListener = new AlphabetListView.AlphabetPositionListener() {
        @Override
        public int getPositionForSection(String letter) {
            int position = citySelectionAdapter.getPositionForSectionTitle(letter);
            return position - 1;
        }
    };

    /**
     * Acts by which list was tapped. A search result is also passed to saveAddress before being
     * stored, while a history item is stored as it is. Choosing a city changes only the city label
     * and returns to the default panel.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvSearch) {
            addressPresenter.saveAddress(searchAdapter.getItem(position));
            VerCst.address = searchAdapter.getItem(position);
            TemporaryValue.addressChanged = true;
            onBackPressed();
        } else if (parent == lvHistory) {
            VerCst.address = historyAdapter.getItem(position);
            TemporaryValue.addressChanged = true;
            onBackPressed();
        } else if (parent == listSelectCity) {
            /**
             * 修改城市
             */
            CityBean city = (CityBean) citySelectionAdapter.getItem(position);
            // The picked city name becomes the city that the next keyword search passes to the
            // presenter.
            tvCity.setText(city.getCityname());
            listSelectLetter.setVisibility(View.GONE);
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gaining focus hides the city picker and shows earlier search results if any exist, or else
     * the default panel. Losing focus hides the soft keyboard.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            listSelectLetter.setVisibility(View.GONE);
            if (searchAdapter.getCount() > 0) {
                llDefault.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
            } else {
                llDefault.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.GONE);
            }
        } else {
            hideKeyboard();
        }
    }

    /**
     * Debounces the search box: each edit cancels the pending search and schedules a new one 500
     * ms later. Typing "a" then "ab" quickly therefore ends in a single search for "ab".
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Captured per edit, so the delayed task searches the exact text of its own edit.
            final String key = s.toString();
            if (searchTask != null)
                searchTask.cancel();
            // purge removes cancelled tasks from the timer's queue, so they do not pile up during
            // long typing.
            searchTimer.purge();
            // The clear button follows the raw text, while the panels follow the trimmed text. A
            // key of two spaces therefore shows the clear button but keeps the default panel.
            if (TextUtils.isEmpty(key))
                tvClear.setVisibility(View.GONE);
             else
                tvClear.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(key.trim())) {
                listSelectLetter.setVisibility(View.GONE);
                lvSearch.setVisibility(View.GONE);
                llDefault.setVisibility(View.VISIBLE);
            } else {
                listSelectLetter.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                llDefault.setVisibility(View.GONE);
            }
            searchTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread, and blank keys stop here. The presenter call is
                    // moved to the UI thread because it reads the city label.
                    if (TextUtils.isEmpty(key.trim()))
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressPresenter.loadNearbyAddresses(key, tvCity.getText().toString());
                        }
                    });
                }
            };
            searchTimer.schedule(searchTask, 500L);
        }
    };

    /**
     * Hides the soft keyboard for the window that holds the search box.
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only the city list has this listener. Each scroll passes it the first visible row so it can
     * reposition its pinned section header.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configurePinnedHeader(firstVisibleItem);
        }
    }
}
