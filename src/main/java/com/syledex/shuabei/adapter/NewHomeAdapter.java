/*
 * Drives the home screen list, which has one header row at position 0 and one row per ActiveBean
 * after it. setModel keeps the HomePageNewModel that the header reads and replaces the list items
 * with its activity list. The header has a banner ViewPager with dot indicators and seven image
 * tiles in four layouts; each layout is shown only when its model section has visible equal to "1"
 * and enough entries. Tapping a tile opens an activity list or a web page and records an Umeng
 * event. Because the header takes position 0, getItemCount adds one and every item lookup uses
 * position-1.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.DisplayUtils;
import com.cn.melvono.utils.StringUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveDetailActivity;
import com.syledex.shuabei.activity.ActiveListActivity;
import com.syledex.shuabei.activity.BuyingActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.model.ActiveBean;
import com.syledex.shuabei.model.ActivitiesBean;
import com.syledex.shuabei.model.HomeImageBanBean;
import com.syledex.shuabei.model.HomePageNewModel;
import com.syledex.shuabei.model.ImageBanBean;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页适配器
 */
public class NewHomeAdapter extends BaseRecyclerAdapter<ActiveBean>{

    /**
     * Screen width minus 20dp, the width of the single wide tile (tile five).
     */
    private int fullWidth;
    /**
     * Half of fullWidth, the width of each tile in a pair.
     */
    private int itemWidth;

    /**
     * getItemViewType returns this type only for position 0.
     */
    private final int viewTypeHead = 1;
    private final int viewTypeActive = 2;

    /**
     * Set when the header holder is created and kept so scrollToNext can reach the banner
     * ViewPager; it is null before then.
     */
    private HeadViewHolder headHolder;
    /**
     * Stays null until setModel is called; while it is null, header binding and tile clicks do
     * nothing.
     */
    private HomePageNewModel homeModel;

    public NewHomeAdapter(Context context) {
        super(context);
    }

    /**
     * Both the model and its getActinfolist() must be non-null here, and the model is stored
     * before the list items are replaced.
     */
    public void setModel(HomePageNewModel model){
        this.homeModel = model;
        ActivitiesBean mainItem = model.getActinfolist();
        replaceItems(mainItem.getItems());
    }

    /**
     * The holder is itself the click listener for all seven tiles and the "more" text, and onClick
     * tells them apart by view id.
     */
    class HeadViewHolder extends BaseViewHolder implements View.OnClickListener {
        public RelativeLayout topLayout; //轮播图
        public ViewPager viewPager;
        public LinearLayout groupLayout;

        public LinearLayout middleOneLayout;
        public LinearLayout middleTwoLayout;
        public LinearLayout middleThreeLayout;
        public LinearLayout middleFourLayout;
        public ImageView middleOneImage,middleTwoImage,middleThreeImage,middleFourImage;
        public ImageView middleFiveImage,middleSixImage,middleSevenImage;
        public TextView moreView;

        public HeadViewHolder(View view) {
            super(view);
            topLayout = (RelativeLayout) view.findViewById(R.id.rl_viewpage);
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            groupLayout = (LinearLayout) view.findViewById(R.id.ll_group);
            middleOneLayout = (LinearLayout) view.findViewById(R.id.ll_middle_one);
            middleTwoLayout = (LinearLayout) view.findViewById(R.id.ll_middle_two);
            middleThreeLayout = (LinearLayout) view.findViewById(R.id.ll_middle_three);
            middleFourLayout = (LinearLayout) view.findViewById(R.id.ll_middle_four);
            middleOneImage = (ImageView) view.findViewById(R.id.iv_middle_one);
            middleTwoImage = (ImageView) view.findViewById(R.id.iv_middle_two);
            middleThreeImage = (ImageView) view.findViewById(R.id.iv_middle_three);
            middleFourImage = (ImageView) view.findViewById(R.id.iv_middle_four);
            middleFiveImage = (ImageView) view.findViewById(R.id.iv_middle_five);
            middleSixImage = (ImageView) view.findViewById(R.id.iv_middle_six);
            middleSevenImage = (ImageView) view.findViewById(R.id.iv_middle_seven);

            moreView = (TextView) view.findViewById(R.id.tv_more);

            // Creating the holder also replaces the outer pageAdapter, which onBindViewHolder and
            // the page listener share.
            pageAdapter = new PageImageAdapter(context);
            viewPager.setAdapter(pageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (pageAdapter != null){
                        int num = pageAdapter.getDataSize();
                        // Banner page numbers can run past the number of banners, because
                        // scrollToNext counts up to 999. The modulo maps a page back to its dot;
                        // for example, with 4 banners page 9 selects dot 1.
                        position = position % num;
                        updateDots(dots,position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            middleOneImage.setOnClickListener(this);
            middleTwoImage.setOnClickListener(this);
            middleThreeImage.setOnClickListener(this);
            middleFourImage.setOnClickListener(this);
            middleFiveImage.setOnClickListener(this);

            middleSixImage.setOnClickListener(this);
            middleSevenImage.setOnClickListener(this);

            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a model has been set.
            if (homeModel != null){
                // actlist holds the images of tiles one to four, so tile n opens entry n-1.
                HomeImageBanBean actlist = homeModel.getActlist();
                HomeImageBanBean actlist_local = homeModel.getActlist_local();
                HomeImageBanBean middle = homeModel.getMiddle();
                // Each case checks the list size first, so a tile with no matching entry does
                // nothing when tapped.
                switch (v.getId()){
                    case R.id.iv_middle_one: //活动1
                        if (actlist != null && actlist.getItems() != null
                                && actlist.getItems().size() > 0){
                            ActiveListActivity.startWithParams(actlist.getItems().get(0).getSubparams(), context);
                            UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.homeActivity1Event);
                        }
                        break;
                    case R.id.iv_middle_two: //活动2
                        if (actlist != null && actlist.getItems() != null
                                && actlist.getItems().size() > 1){
                            ActiveListActivity.startWithParams(actlist.getItems().get(1).getSubparams(), context);
                            UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.homeActivity2Event);
                        }
                        break;
                    case R.id.iv_middle_three: //活动3
                        if (actlist != null && actlist.getItems() != null
                                && actlist.getItems().size() > 2){
                            ActiveListActivity.startWithParams(actlist.getItems().get(2).getSubparams(), context);
                            UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.homeActivity3Event);
                        }
                        break;
                    case R.id.iv_middle_four: //活动4
                        if (actlist != null && actlist.getItems() != null
                                && actlist.getItems().size() > 3){
                            ActiveListActivity.startWithParams(actlist.getItems().get(3).getSubparams(), context);
                            UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.homeActivity4Event);
                        }
                        break;

                    // Tile five, the wide tile, reads the first entry of actlist_local.
                    case R.id.iv_middle_five: //活动5
                        if (actlist_local != null && actlist_local.getItems() != null
                                && actlist_local.getItems().size() > 0){
                            ActiveListActivity.startWithParams(actlist_local.getItems().get(0).getSubparams(), context);
                            UmengClickAgentUtil.recordEvent(context,UmengClickAgentUtil.homeActivity5Event);
                        }
                        break;

                    case R.id.iv_middle_six: //活动6
                        // Tiles six and seven read middle, whose entries open a web page.
                        if (middle != null && middle.getItems() != null && middle.getItems().size() > 0){
                            openWebPage(middle.getItems().get(0));
                        }
                        break;
                    case R.id.iv_middle_seven: //活动7
                        if (middle != null && middle.getItems() != null && middle.getItems().size() > 1){
                            openWebPage(middle.getItems().get(1));
                        }
                        break;

                    case R.id.tv_more: //更多
                        // The "more" link opens the buying screen once a model is present,
                        // whatever the model holds.
                        BuyingActivity.start(context);
                        UmengClickAgentUtil.recordEvent(context, UmengClickAgentUtil.homeActivityLimitedEvent);
                        break;
                }
            }
        }
    }

    /**
     * Opens the decoded subparams as a web page, titled by its "sharetitle" parameter. If decoding
     * fails, the page opens with an empty address.
     */
    private void openWebPage(ImageBanBean item) {
        // If decoding fails, url stays empty and the code below still runs with that empty string.
        String url = "";
        try {
            url = URLDecoder.decode(item.getSubparams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the text after the first '?' is split on '&'. With no '?', indexOf gives -1, so the
        // whole string is split; for example, "page?sharetitle=Hi&a=1" passes "sharetitle=Hi&a=1".
        Map<String, String> map = StringUtils.splitToMap(url.substring(url.indexOf("?") + 1), "&");
        UsuallyWebViewActivity.start(context, url, map.get("sharetitle"), true);
    }

    /**
     * Holds the image, title, criteria line and tag line of one activity row.
     */
    class ActiveViewHolder extends BaseViewHolder{
        public ImageView image;
        public TextView title;
        public TextView criteria;
        public TextView info;

        public ActiveViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
            criteria = (TextView) view.findViewById(R.id.tv_criteria);
            info = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        View view;
        // The header layout is inflated only for the view type used at position 0; all other
        // positions get activity rows.
        if (viewType == viewTypeHead){ //头部view
            view = inflater.inflate(R.layout.head_home_new,null);
            viewHolder = new HeadViewHolder(view);
            //计算Item宽度和FullItem宽度;
            itemWidth = (HtApplication.getInstance().screenWidth - DisplayUtils.dipToPx(context, 20))/2;
            fullWidth = HtApplication.getInstance().screenWidth - DisplayUtils.dipToPx(context,20);
            //设置控件的宽高;
            headHolder = (HeadViewHolder)viewHolder;
            headHolder.topLayout.getLayoutParams().width = HtApplication.getInstance().screenWidth;
            // Integer division happens before the multiply, so a 1080px screen gives a banner
            // height of 1080/5*2 = 432.
            headHolder.topLayout.getLayoutParams().height = HtApplication.getInstance().screenWidth/5*2;
            headHolder.middleOneImage.getLayoutParams().width = itemWidth;
            // Paired tiles are 2:1, so a 510px tile is 255px high.
            headHolder.middleOneImage.getLayoutParams().height = itemWidth/2;
            headHolder.middleTwoImage.getLayoutParams().width = itemWidth;
            headHolder.middleTwoImage.getLayoutParams().height = itemWidth/2;
            headHolder.middleThreeImage.getLayoutParams().width = itemWidth;
            headHolder.middleThreeImage.getLayoutParams().height = itemWidth/2;
            headHolder.middleFourImage.getLayoutParams().width = itemWidth;
            headHolder.middleFourImage.getLayoutParams().height = itemWidth/2;
            headHolder.middleFiveImage.getLayoutParams().width = fullWidth;
            // The wide tile is about 7:2; with fullWidth 1020 its height is 1020/7*2 = 145*2 =
            // 290.
            headHolder.middleFiveImage.getLayoutParams().height = fullWidth/7*2;
            headHolder.middleSixImage.getLayoutParams().width = itemWidth;
            headHolder.middleSixImage.getLayoutParams().height = itemWidth/2;
            headHolder.middleSevenImage.getLayoutParams().width = itemWidth;
            headHolder.middleSevenImage.getLayoutParams().height = itemWidth/2;

        }else{ //中部view
            view = inflater.inflate(R.layout.list_item_active_new,null);
            viewHolder = new ActiveViewHolder(view);
            // The row's position includes the header, so position-1 is the item index. A null bean
            // or a missing subinfo makes the tap do nothing.
            viewHolder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    ActiveBean bean = getItem(position-1);
                    if (bean == null || bean.getSubinfo() == null){
                        return;
                    }
                    ActiveDetailActivity.start(context,bean.getSubinfo().getSubparams());
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and activity rows are told apart by the type each holder was created with.
        if(holder.getItemViewType() == viewTypeHead){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            //获取首页对象，赋值到控件上
            if (homeModel != null){
                //set top list
                if (homeModel.getTop() != null && "1".equals(homeModel.getTop().getVisible())){
                    headViewHolder.topLayout.setVisibility(View.VISIBLE);
                    // The banner data and its dots are rebuilt each time the header binds; here
                    // getTop().getItems() must be non-null.
                    pageAdapter.setData(homeModel.getTop().getItems());
                    addDots(homeModel.getTop().getItems().size(), dots, headViewHolder.groupLayout);
                }else{
                    headViewHolder.topLayout.setVisibility(View.GONE);
                }

                List<ImageBanBean> middleList;
                //set middle(actlist): activity1,activity2,activity3 and activity4
                if(homeModel.getActlist() != null && "1".equals(homeModel.getActlist().getVisible())){
                    middleList = homeModel.getActlist().getItems();
                    if(middleList != null){
                        // The first pair of tiles needs at least 2 entries and the second pair at
                        // least 4; for example, 3 entries show tiles one and two and hide three
                        // and four. When the items are null, both layouts keep the visibility they
                        // had before.
                        if(middleList.size() >= 2){
                            headViewHolder.middleOneLayout.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(context,middleList.get(0).getImage(),headViewHolder.middleOneImage);
                            ImageLoader.displayImage(context,middleList.get(1).getImage(),headViewHolder.middleTwoImage);
                        }else{
                            headViewHolder.middleOneLayout.setVisibility(View.GONE);
                        }
                        if(middleList.size() >= 4){
                            headViewHolder.middleTwoLayout.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(context,middleList.get(2).getImage(),headViewHolder.middleThreeImage);
                            ImageLoader.displayImage(context,middleList.get(3).getImage(),headViewHolder.middleFourImage);
                        }else{
                            headViewHolder.middleTwoLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    headViewHolder.middleOneLayout.setVisibility(View.GONE);
                    headViewHolder.middleTwoLayout.setVisibility(View.GONE);
                }

                //set middle(actlist_local): activity5
                if (homeModel.getActlist_local() != null && "1".equals(homeModel.getActlist_local().getVisible())){
                    headViewHolder.middleThreeLayout.setVisibility(View.VISIBLE);
                    middleList = homeModel.getActlist_local().getItems();
                    if (middleList != null && middleList.size() > 0){
                        headViewHolder.middleThreeLayout.setVisibility(View.VISIBLE);
                        ImageLoader.displayImage(context,middleList.get(0).getImage(),headViewHolder.middleFiveImage);
                    }else{
                        headViewHolder.middleThreeLayout.setVisibility(View.GONE);
                    }
                }else{
                    headViewHolder.middleThreeLayout.setVisibility(View.GONE);
                }

                //set middle(middle): activity6 and activity7
                if (homeModel.getMiddle() != null && "1".equals(homeModel.getMiddle().getVisible())){
                    middleList = homeModel.getMiddle().getItems();
                    // Tiles six and seven are shown only together: a single entry hides the whole
                    // row.
                    if (middleList != null && middleList.size() > 1){
                        headViewHolder.middleFourLayout.setVisibility(View.VISIBLE);
                        ImageLoader.displayImage(context,middleList.get(0).getImage(),headViewHolder.middleSixImage);
                        ImageLoader.displayImage(context,middleList.get(1).getImage(),headViewHolder.middleSevenImage);
                    }else{
                        headViewHolder.middleFourLayout.setVisibility(View.GONE);
                    }
                }else{
                    headViewHolder.middleFourLayout.setVisibility(View.GONE);
                }
            }

        }else{
            ActiveViewHolder activeViewHolder = (ActiveViewHolder)holder;
            // The header takes position 0, so list row n shows item n-1.
            ActiveBean bean = getItem(position-1);
            if(bean !=null) {
                // getActinfo() must be non-null for any bean bound here.
                ImageLoader.displayImage(context, bean.getActinfo().getImage(), activeViewHolder.image);
                activeViewHolder.title.setText(bean.getActinfo().getCaption());
                // Only the first comment is shown as the criteria line; without one the line is
                // cleared, so a recycled row shows no other activity's comment.
                if(bean.getActinfo().getComments()!=null && bean.getActinfo().getComments().size() > 0) {
                    activeViewHolder.criteria.setText(bean.getActinfo().getComments().get(0).getComment());
                }else{
                    activeViewHolder.criteria.setText("");
                }
                activeViewHolder.info.setText(joinTags(bean.getActinfo().getTags()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0?viewTypeHead:viewTypeActive;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows the header row.
        return items.size()+1;
    }

    /****************首页内容图片适配器****************/
    PageImageAdapter pageAdapter;
    /**
     * The banner indicator dots in banner order, filled by addDots and recoloured by updateDots.
     */
    List<ImageView> dots = new ArrayList<>();

    /**
     * Removes the old dots and views first, so binding again does not pile up indicators, then
     * adds num dots with the first one marked selected.
     */
    private void addDots(int num, List<ImageView> dotList, LinearLayout group){
        if (dotList.size() > 0 || group.getChildCount() > 0){
            dotList.clear();
            group.removeAllViews();
        }
        for (int i = 0; i < num; i++) {
            ImageView image = new ImageView(context);
            // The size and the margins below are raw pixel values, not dp.
            int size = 22;
            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(size, size);
            image.setLayoutParams(params);
            if (i == 0){
                image.setBackgroundResource(R.mipmap.icon_circle_selected);
            }else{
                image.setBackgroundResource(R.mipmap.icon_circle_unselected);
            }
            dotList.add(image);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 6;
            lp.rightMargin = 6;
            group.addView(image,lp);
        }
    }

    /**
     * Marks only the dot at position as selected; a position outside the list leaves every dot
     * unselected.
     */
    private void updateDots(List<ImageView> dotList, int position){
        int num = dotList.size();
        for (int i = 0; i < num; i++) {
            if (i == position){
                dotList.get(i).setBackgroundResource(R.mipmap.icon_circle_selected);
            }else{
                dotList.get(i).setBackgroundResource(R.mipmap.icon_circle_unselected);
            }
        }
    }

    /**
     * Does nothing until the header holder exists. Callers advance the banner by calling this each
     * time.
     */
    public void scrollToNext(){
        if (headHolder != null){
            //头部轮次
            if (headHolder.viewPager.getCurrentItem() < 999){
                headHolder.viewPager.setCurrentItem(headHolder.viewPager.getCurrentItem()+1);
            }else {
                headHolder.viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Joins the tags with " | " and adds none after the last; for example, ["A","B","C"] gives "A
     * | B | C" and an empty list gives "". The list must be non-null.
     */
    private String joinTags(List<String> list){
        StringBuilder sb = new StringBuilder("");
        for (int i=0;i<list.size();i++){
            sb.append(list.get(i));
            if(i != list.size()-1){
                sb.append(" | ");
            }
        }
        return sb.toString();
    }
}
