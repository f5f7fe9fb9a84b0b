/*
 * Shows the app's home screen as one list: a header inflated from a separate layout holds the
 * banner pager, money row, scene grid, two image rows and the nearby caption, and a footer holds a
 * see-more link. Each load goes through HomePresenter, which calls back onHomePageLoaded or
 * onError on this fragment; a load starts on pull-to-refresh, on first view creation, on a
 * location event and on resume after an address change. Otto bus events update the money text, the
 * unread message strip and the city. A Handler and a self-reposting Runnable advance the banner
 * every 5000 ms; they start after a load or on resume and stop on pause.
 */
package com.syledex.shuabei.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.SPUtils;
import com.cn.melvono.utils.StringUtils;
import com.cn.melvono.utils.ToastUtils;
import com.cn.melvono.widget.FullGridView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.AmendAddressActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.MainActivity;
import com.syledex.shuabei.activity.MessageActivity;
import com.syledex.shuabei.activity.MoneyActivity;
import com.syledex.shuabei.activity.SearchActivity;
import com.syledex.shuabei.activity.ShopListActivity;
import com.syledex.shuabei.activity.SuperShopListActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.adapter.DistGridAdapter;
import com.syledex.shuabei.adapter.HomeAdapter;
import com.syledex.shuabei.adapter.PageImageAdapter;
import com.syledex.shuabei.adapter.ScenesGridViewAdapter;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.DistController;
import com.syledex.shuabei.controller.HomePageController;
import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.model.AdsBean;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.model.DistBean;
import com.syledex.shuabei.model.HomePageModel;
import com.syledex.shuabei.model.HomeSceneListBean;
import com.syledex.shuabei.model.ImageBanBean;
import com.syledex.shuabei.model.MyListItmeBean;
import com.syledex.shuabei.model.NearByBean;
import com.syledex.shuabei.model.SceneListItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.otto.LocationEvent;
import com.syledex.shuabei.otto.MessagePositionEvent;
import com.syledex.shuabei.otto.MoneyChangEvent;
import com.syledex.shuabei.presenter.HomePresenter;
import com.syledex.shuabei.utils.ImageLoaderUtils;
import com.syledex.shuabei.utils.JumpProtocol;
import com.syledex.shuabei.utils.UmengClickAgentUtil;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's HomePageController and as the listener for its own pager, refresh
 * layout, clicks and scene grid taps, so almost every callback lands in this one class.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, HomePageController {

    SwipeRefreshLayout refreshLayout;

    TextView cityText;

    LinearLayout searchLayout;

    ImageView messageIcon;

    /**
     * Nearby caption sits in the list header, while the list itself and the empty-state views come
     * from the fragment's own layout.
     */
    TextView nearbyTitle;
    ListView nearbyList;
    LinearLayout emptyLayout;
    TextView emptyText;

    /**
     * Full-screen overlay shown once after the first successful load on a fresh install.
     */
    RelativeLayout guidanceLayout;
    ImageView guidanceImage;

    /**
     * Strip that shows the unread main banner message; its dot also marks unread message box
     * items.
     */
    LinearLayout messageLayout;
    TextView messageTitle;
    ImageView messagePoint;

    /**
     * Banner pager and its row of indicator dots, both in the list header.
     */
    RelativeLayout bannerLayout;
    ViewPager bannerPager;
    LinearLayout pageIndicator;

    RelativeLayout moneyLayout;
    TextView moneyText;

    TextView sceneTitle;
    GridView sceneGrid;

    /**
     * First image row, bound to middleOneBean and middleTwoBean.
     */
    LinearLayout middleLayout;
    ImageView middleOneImage;
    ImageView middleTwoImage;

    /**
     * Second image row; its clicks open fixed activities, although actOneBean and actTwoBean
     * supply the images.
     */
    LinearLayout actLayout;
    ImageView middleThreeImage;
    ImageView middleFourImage;

    private HomePresenter presenter;
    private PageImageAdapter bannerAdapter;
    private ScenesGridViewAdapter sceneAdapter;
    private HomeAdapter nearbyAdapter;
    private PopupWindow cityPopup;
    /**
     * Shared with the city popup's grid and refilled by distController.
     */
    DistGridAdapter distAdapter;
    /**
     * Reused list: cleared and rebuilt each time districts arrive, then handed to distAdapter.
     */
    List<DistBean> distList = new ArrayList<>();
    private String myListText;
    /**
     * Kept from the latest load so onClick can read the URL behind each image.
     */
    private ImageBanBean middleOneBean;
    private ImageBanBean middleTwoBean;

    private ImageBanBean actOneBean;
    private ImageBanBean actTwoBean;

    /**
     * Holds the same dot views that are children of pageIndicator, in page order; selectIndicator
     * indexes into it.
     */
    private List<ImageView> indicatorDots = new ArrayList<>();
    /**
     * Set in initView from the stored preference and cleared on the first successful load, so the
     * guidance shows at most once per fragment.
     */
    private boolean firstLaunch=false;

    /**
     * Set by onMessagePosition and read when the strip is tapped.
     */
    private AdsBean messageAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_home);
        BusProvider.getBus().register(this);
        presenter=new HomePresenter();
        distAdapter=new DistGridAdapter(context);
    }

    /**
     * Finds views in the header, footer and fragment layout, sizes the four images, attaches
     * listeners, wires the presenter and starts the first load.
     */
    @Override
    protected void initView(View view) {

        // The default "0" means the flag has never been written; showGuidance writes "1", so later
        // launches skip the overlay.
        if("0".equals((String) SPUtils.get(context, "home_first", "0"))){
            firstLaunch=true;
        }

        View head= LayoutInflater.from(context).inflate(R.layout.head_home,null);
        View footer=LayoutInflater.from(context).inflate(R.layout.foot_home,null);
        // Each image takes half the screen width minus 15dp. Example: screen 1080 px and 15dp = 45
        // px at density 3 gives (1080-45)/2 = 517.
        int imageWidth=(HtApplication.getInstance().screenWidth-DisplayUtils.dipToPx(context,15))/2;

        bannerLayout= (RelativeLayout) head.findViewById(R.id.rl_viewpage);
        bannerPager = (ViewPager)head.findViewById(R.id.viewPager);
        pageIndicator = (LinearLayout) head.findViewById(R.id.ll_group);
        moneyLayout = (RelativeLayout)head.findViewById(R.id.rl_baizhuan);
        moneyText= (TextView) head.findViewById(R.id.tv_money);
        sceneTitle = (TextView) head.findViewById(R.id.tv_scene_title);
        sceneGrid = (FullGridView) head.findViewById(R.id.fgv_scene);

        middleLayout= (LinearLayout) head.findViewById(R.id.ll_middle);
        middleOneImage= (ImageView) head.findViewById(R.id.iv_middle_one);
        middleTwoImage= (ImageView) head.findViewById(R.id.iv_middle_two);
        actLayout= (LinearLayout) head.findViewById(R.id.ll_middle_two);
        middleThreeImage= (ImageView) head.findViewById(R.id.iv_middle_three);
        middleFourImage= (ImageView) head.findViewById(R.id.iv_middle_four);

        nearbyTitle= (TextView) head.findViewById(R.id.tv_nearby);


        middleOneImage.getLayoutParams().width=imageWidth;
        // Integer division runs first: 517/18 = 28, times 11 = 308 px, about an 18:11 ratio
        // rounded down.
        middleOneImage.getLayoutParams().height=imageWidth/18*11;

        middleTwoImage.getLayoutParams().width=imageWidth;
        middleTwoImage.getLayoutParams().height=imageWidth/18*11;

        middleThreeImage.getLayoutParams().width=imageWidth;
        // The second row is a third as tall as it is wide: 517/3 = 172 px.
        middleThreeImage.getLayoutParams().height=imageWidth/3;

        middleFourImage.getLayoutParams().width=imageWidth;
        middleFourImage.getLayoutParams().height=imageWidth/3;

        //下拉刷新
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        messageIcon = (ImageView) view.findViewById(R.id.iv_message);
        messagePoint= (ImageView) view.findViewById(R.id.iv_mes_point);
        nearbyList = (ListView) view.findViewById(R.id.lv_nearer);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_toast);
        guidanceLayout = (RelativeLayout) view.findViewById(R.id.rl_guidance);
        guidanceImage = (ImageView) view.findViewById(R.id.iv_layout);
        messageLayout= (LinearLayout) view.findViewById(R.id.ll_mes);
        messageTitle= (TextView) view.findViewById(R.id.tv_mes_title);

        // Header and footer are added before any adapter is set in onHomePageLoaded. On older
        // platform versions ListView rejects addHeaderView after setAdapter.
        nearbyList.addHeaderView(head);
        nearbyList.addFooterView(footer);
        footer.findViewById(R.id.tv_see_more).setOnClickListener(this);

        cityText.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        bannerPager.addOnPageChangeListener(this);
        moneyLayout.setOnClickListener(this);
        sceneGrid.setOnItemClickListener(this);
        middleOneImage.setOnClickListener(this);
        middleTwoImage.setOnClickListener(this);
        middleThreeImage.setOnClickListener(this);
        middleFourImage.setOnClickListener(this);

        // Both controllers must be set before onRefresh below, or the first load's result would
        // have nowhere to go.
        presenter.setHomePageController(this);
        presenter.setDistController(distController);

        refreshLayout.setOnRefreshListener(this);
        // Starts the first load with the spinner shown, since onRefresh is not called by the
        // layout for a programmatic start.
        onRefresh();

        HtApplication.getInstance().locationClient.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // bannerAdapter exists only after a load with banner items. The task is removed first so
        // it is never queued twice, which would double the scroll speed.
        if(bannerAdapter!=null) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.postDelayed(autoScrollTask, 5000);
        }

        // The addressChanged flag is cleared before reloading so each change causes exactly one
        // refresh.
        if(VerCst.address!=null&&!TextUtils.isEmpty(VerCst.address.getCity())){
            cityText.setText(VerCst.address.getCity());
            if(TemporaryValue.addressChanged){
                TemporaryValue.addressChanged=false;
                onRefresh();
            }
        }

        if(HtApplication.getInstance().messagePresenter.hasUnreadMsgbox()){
            messagePoint.setVisibility(View.VISIBLE);
        }else {
            messagePoint.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Builds the popup once and reuses it. The empty BitmapDrawable background together with
     * outside-touchable lets a tap outside dismiss it on older platform versions.
     */
    private void showCityPopup() {

        if(cityPopup==null){
            View view= LayoutInflater.from(context).inflate(R.layout.popup_city,null);
            GridView gridView= (GridView) view.findViewById(R.id.fgv_city);
            TextView changText= (TextView) view.findViewById(R.id.tv_change);

            cityPopup = new PopupWindow(context);
            cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            cityPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityPopup.setFocusable(true);
            cityPopup.setOutsideTouchable(true);
            cityPopup.setContentView(view);

            gridView.setAdapter(distAdapter);
            changText.setOnClickListener(this);
        }

        // Anchored under the city text with no offset.
        cityPopup.showAsDropDown(cityText,0,0);

    }

    /**
     * The overlay's tap handler hides it and stores "1" under home_first, which keeps initView
     * from setting firstLaunch again.
     */
    public void showGuidance(){
        guidanceLayout.setVisibility(View.VISIBLE);
        guidanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidanceLayout.setVisibility(View.GONE);
                SPUtils.put(context,"home_first","1");
            }
        });

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width=HtApplication.getInstance().screenWidth;
        // Height is 10/9 of the screen width, divided first: 1080/9 = 120, times 10 = 1200 px,
        // placed 50dp below the top.
        params.height=HtApplication.getInstance().screenWidth/9*10;
        params.setMargins(0, DisplayUtils.dipToPx(context,50),0,0);
        guidanceImage.setLayoutParams(params);


    }

    /**
     * Ignores the event when the address is null or the application has turned off
     * canUpdateAddress. Otherwise it shows the new city and reloads.
     */
    @Subscribe
    public void onLocation(LocationEvent event){
        AdressBean address=event.getAddress();
        if(address!=null&&HtApplication.getInstance().canUpdateAddress){
            cityText.setText(address.getCity());
            onRefresh();
        }
    }

    @Subscribe
    public void onMoneyChanged(MoneyChangEvent event){
        // A null item leaves the current money text as it is.
        MyListItmeBean itmeBean=event.getItem();
        if(itmeBean!=null){
            moneyText.setText(itmeBean.getText());
        }
    }

    /**
     * Checks the views for null first, because bus events can arrive when initView has not run.
     * The unread main banner is stored in messageAd so a later tap can mark it read and open its
     * link.
     */
    @Subscribe
    public void onMessagePosition(MessagePositionEvent event){
        if(messageLayout!=null&&messageTitle!=null&&messagePoint!=null){
            if(HtApplication.getInstance().messagePresenter.getUnreadMainBanner()!=null){
                messageLayout.setVisibility(View.VISIBLE);
                messageAd=HtApplication.getInstance().messagePresenter.getUnreadMainBanner();
                messageTitle.setText(messageAd.getTitle());
            }else {
                messageLayout.setVisibility(View.GONE);
            }

            if(HtApplication.getInstance().messagePresenter.hasUnreadMsgbox()){
                messagePoint.setVisibility(View.VISIBLE);
            }else {
                messagePoint.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Fills each header section from the response and hides a section whose data is missing or too
     * short. The spinner is stopped through post so the call runs on the layout's message queue,
     * as it is started in onRefresh.
     */
    @Override
    public void onHomePageLoaded(HomePageModel data) {

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

        emptyLayout.setVisibility(View.INVISIBLE);

        if(firstLaunch){
            firstLaunch=false;
            showGuidance();
        }

        // A new adapter and new dots are built on every load. The pager starts at ten times the
        // item count, so the first item is shown and there is room to swipe backwards. Example: 3
        // items start at page 30, and 30 % 3 = 0.
        if(data.getTop()!=null&&data.getTop().getItems()!=null&&data.getTop().getItems().size()>0){
            bannerLayout.setVisibility(View.VISIBLE);
            bannerAdapter=new PageImageAdapter(context,data.getTop().getItems());
            bannerPager.setAdapter(bannerAdapter);
            addIndicators(data.getTop().getItems().size(), indicatorDots, pageIndicator);
            bannerPager.setCurrentItem(data.getTop().getItems().size()*10);
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.postDelayed(autoScrollTask,5000);

        }else {
            bannerLayout.setVisibility(View.GONE);
        }


        HomeSceneListBean sceneListBean=data.getScenelist();
        // Without a scene list the previous sceneAdapter is kept, so a reload that leaves out a
        // section keeps the old content.
        if(sceneListBean!=null){
            sceneTitle.setText(sceneListBean.getCaption());
            sceneAdapter=new ScenesGridViewAdapter(context,sceneListBean.getItems());
        }

        NearByBean nearBy=data.getNearby();
        if(nearBy!=null){
            nearbyTitle.setText(nearBy.getCaption());
            nearbyAdapter=new HomeAdapter(context,nearBy.getItems());
        }

        if(data.getMylist()!=null&&data.getMylist().getItems()!=null&&data.getMylist().getItems().size()>0){
            // Only the first mylist item's text is shown; it can later be replaced by a
            // MoneyChangEvent.
            myListText=data.getMylist().getItems().get(0).getText();
            moneyText.setText(myListText);

        }


        // Needs at least two items because both images are bound; any items after the second are
        // ignored.
        if(data.getMiddle()!=null&&data.getMiddle().getItems()!=null&&data.getMiddle().getItems().size()>1){
            middleLayout.setVisibility(View.VISIBLE);
            middleOneBean=data.getMiddle().getItems().get(0);
            middleTwoBean=data.getMiddle().getItems().get(1);
            ImageLoader.displayImageWithConfig(context, middleOneBean.getImage(), middleOneImage, createImageOptions());
            ImageLoader.displayImageWithConfig(context, middleTwoBean.getImage(), middleTwoImage, createImageOptions());
        }else {
            middleLayout.setVisibility(View.GONE);
        }

        // Same two-item rule as the middle row, applied to the activity list.
        if(data.getActlist()!=null&&data.getActlist().getItems()!=null&&data.getActlist().getItems().size()>1){
            actLayout.setVisibility(View.VISIBLE);
            actOneBean=data.getActlist().getItems().get(0);
            actTwoBean=data.getActlist().getItems().get(1);
            ImageLoader.displayImageWithConfig(context, actOneBean.getImage(), middleThreeImage, createImageOptions());
            ImageLoader.displayImageWithConfig(context, actTwoBean.getImage(), middleFourImage, createImageOptions());
        }else {
            actLayout.setVisibility(View.GONE);
        }

        // Adapters are set last, after every header view has been updated.
        if(sceneAdapter!=null){
            sceneGrid.setAdapter(sceneAdapter);
        }

        if(nearbyAdapter!=null){
            nearbyList.setAdapter(nearbyAdapter);
        }

    }

    /**
     * Returns a new config for the small rectangular default image on each call.
     */
    private ImageLoaderConfig createImageOptions() {
        return ImageLoaderUtils.configFor(ImageLoaderUtils.ImgDefault.IMAGE_RECTANGULAR_SMALL);
    }


    /**
     * Clears the old dots and views first so a reload does not append a second row. The first dot
     * starts selected to match the pager's start page, whose position modulo the count is 0. Sizes
     * and margins are raw pixels, not dp.
     */
    private void addIndicators(int count, List<ImageView> dots, LinearLayout indicatorPanel){

        if((dots.size()> 0) || indicatorPanel.getChildCount() > 0) {
            dots.clear();
            indicatorPanel.removeAllViews();
        }

        for (int index = 0; index < count; index++) {
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(new ViewGroup.LayoutParams(22, 22));
            if (index == 0) {
                dot.setBackgroundResource(R.mipmap.icon_circle_selected);
            } else {
                dot.setBackgroundResource(R.mipmap.icon_circle_unselected);
            }

            dots.add(dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 6;
            params.rightMargin = 6;

            indicatorPanel.addView(dot, params);
        }
    }

    /**
     * Marks exactly one dot as selected. An index outside the list leaves every dot unselected.
     */
    private void selectIndicator(List<ImageView> indicators, int selIndex) {
        int size=indicators.size();
        for (int i = 0; i < size; i++) {
            if (i == selIndex) {
                indicators.get(i).setBackgroundResource(R.mipmap.icon_circle_selected);
            } else {
                indicators.get(i).setBackgroundResource(R.mipmap.icon_circle_unselected);
            }
        }
    }

    /**
     * Stops a running spinner and the auto-scroll task; onResume restarts the task if a banner
     * exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }

        autoScrollHandler.removeCallbacks(autoScrollTask);

    }

    /**
     * Pairs with the register call in onCreate, so no bus event reaches this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * When neither adapter has ever been created, the screen has no content, so the empty layout
     * shows the message with a fixed suffix. Otherwise a toast appears and the old content stays.
     */
    @Override
    public void onError(ErrorMsg error) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });

        if(sceneAdapter==null&&nearbyAdapter==null){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(error.getMessage()+",下拉重新加载");
        }else {
            ToastUtils.show(context, error.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_mes:
                // Marks the ad read on the object and on the server and hides the strip. A web
                // action opens the text after "url=" in a web view; any other action does nothing
                // more.
                if(messageAd!=null){
                    messageAd.setReaded("1");
                    messageLayout.setVisibility(View.GONE);
                    HomeApi.getInstance().markMessagesRead(messageAd.getMsgid());
                    String action=messageAd.getAction();
                    if (action.startsWith(JumpProtocol.WEB)) {
                        // Example: an action ending in "url=abc" yields "abc", since 4 skips the
                        // marker itself.
                        String webUrl=action.substring(action.indexOf("url=")+4,action.length());
                        UsuallyWebViewActivity.start(context, webUrl, messageAd.getTitle(), true);
                    }
                }
                break;
            case R.id.tv_city:
                AmendAddressActivity.start(context);
                break;
            // Needs the hosting activity to be MainActivity, as the context is cast to it.
            case R.id.tv_see_more:
                ((MainActivity)context).onTabsReady();
                break;
            case R.id.ll_search:
                SearchActivity.start(context);
                break;
            case R.id.iv_message:
                MessageActivity.start(context);
                break;
            case R.id.rl_baizhuan:
                // Without a user token the login screen opens and the method returns, so
                // MoneyActivity is not started.
                if (TextUtils.isEmpty(VerCst.userToken)) {
                    LoginActivity.start(context);
                    return;
                }
            MoneyActivity.start(context);

                break;
            case R.id.iv_middle_one:
                if(middleOneBean!=null){
                    String url="";
                    try {
                        // The decoded text is split after its first "?" on "&", and the sharetitle
                        // value becomes the page title. Without a "?", indexOf gives -1 and +1
                        // gives 0, so the whole string is parsed.
                        url = URLDecoder.decode(middleOneBean.getSubparams(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Map<String,String> map= StringUtils.splitToMap(url.substring(url.indexOf("?")+1),"&");
                    UsuallyWebViewActivity.start(context,url,map.get("sharetitle"),true);

                }

                break;
            case R.id.iv_middle_two:
                if(middleTwoBean!=null){
                    String url="";
                    try {
                       url = URLDecoder.decode(middleTwoBean.getSubparams(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Map<String,String> map= StringUtils.splitToMap(url.substring(url.indexOf("?")+1),"&");
                    UsuallyWebViewActivity.start(context,url,map.get("sharetitle"),true);
                }

                break;
            case R.id.iv_middle_three:
                // Each of these two images records its own analytics event before opening a fixed
                // activity, with no use of the act beans.
                UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.todayActiveEvent);
                BuyingActivity.start(context);
                break;
            case R.id.iv_middle_four:
                UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.hotActiveEvent);
                ActiveListActivity.start(context);
                break;
        }
    }

    /**
     * Only the scene grid is handled: a non-empty catalog opens SuperShopListActivity with that
     * catalog, otherwise ShopListActivity gets the scene. The tap is recorded with the scene's
     * caption as SceneName. Taps on the list do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof GridView) {
            SceneListItemBean entity = sceneAdapter.getItem(position);
            HashMap<String,String> hashMap = new HashMap<String,String>();
            hashMap.put("SceneName",entity.getCaption());
            UmengClickAgentUtil.recordEventWithParams(context, UmengClickAgentUtil.sceneEvent,hashMap);
            if(!TextUtils.isEmpty(entity.getCatalog())) {
                SuperShopListActivity.start(context, entity.getCaption(), entity.getCatalog());
            } else {
                ShopListActivity.start(context, entity.getCaption(), entity.getScene());
            }

        } else if (parent instanceof ListView) {

        }
    }

    /**
     * Called by the layout on a pull and directly from initView, onResume and onLocation. The
     * spinner is turned on through post instead of directly, and presenter.loadHomePage then
     * reports to onHomePageLoaded or onError.
     */
    @Override
    public void onRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        presenter.loadHomePage();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Highlights the indicator dot of the shown banner page
    @Override
    public void onPageSelected(int position) {
        // Maps the virtual page back to a dot. Example: 3 items and page 31 give dot 1.
        int selPosition=position%bannerAdapter.getDataSize();
        selectIndicator(indicatorDots,selPosition);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Puts one entry with a fixed name first, followed by the loaded districts. On a null list it
     * keeps the previous entries but still passes them to the adapter. City selection and errors
     * are ignored.
     */
    DistController distController = new DistController() {
        @Override
        public void onDistrictsLoaded(List<DistBean> districts) {
            if (districts!=null) {
                distList.clear();
                DistBean all=new DistBean();
                all.setName("全城");
                distList.add(all);
                distList.addAll(districts);
            }
            distAdapter.replaceItems(distList);
        }

        @Override
        public void onCitySelected(CityBean city) {

        }

        @Override
        public void onError(ErrorMsg error) {

        }
    };

    /**
     * Each message moves the banner one page forward. At page 999 or later it jumps back to page
     * 0.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (bannerPager.getCurrentItem() < 999) {
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
            } else {
                bannerPager.setCurrentItem(0);
            }
        }
    };
    /**
     * Sends one advance message and then reposts itself, so pages change every 5000 ms until
     * removeCallbacks is called in onPause, onResume or onHomePageLoaded.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            autoScrollHandler.sendEmptyMessage(0);
            autoScrollHandler.postDelayed(this, 5000);
        }
    };

}
