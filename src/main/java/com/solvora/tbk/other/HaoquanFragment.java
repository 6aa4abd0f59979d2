/*
 * Builds a coupon home page: a gradient arc header with a search bar, then a two-column grid of
 * ranked goods whose header view holds a banner carousel, an ad slot and shortcut icons. lazyLoad
 * runs initData, initViews and initAdapter in that order. initViews inflates headView and starts
 * the banner request, so it must come before initAdapter, which attaches headView and fires the
 * rank and ad requests. Network results come back through callbacks that write the shared
 * bannerList, bannerImages and rankList fields and update the refresh layout. Taps on banners,
 * shortcuts and grid items open detail, list, search or material screens.
 */
package com.solvora.tbk.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvora.tbk.cmp.BannerListActivity;
import com.solvora.tbk.cmp.DetailActivity;
import com.solvora.tbk.cmp.SearchActivity;
import com.solvora.tbk.core.ad.AdCallback;
import com.solvora.tbk.core.ad.AdManager;
import com.solvora.tbk.core.api.ApiService;
import com.solvora.tbk.core.base.BaseLazyLoadFragment;
import com.solvora.tbk.core.bean.BannerBean;
import com.solvora.tbk.core.bean.RankBean;
import com.solvora.tbk.core.bean.WareBean;
import com.solvora.tbk.core.glide.GlideUtils;
import com.solvora.tbk.core.net.callback.HttpCallback;
import com.solvora.tbk.core.util.AppUtils;
import com.solvora.tbk.core.view.ArcLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the banner, item-click, d and view-click listener, so every registration
 * below passes this and each handler must be able to tell its source apart by id or position.
 */
public class HaoquanFragment extends BaseLazyLoadFragment implements OnBannerListener, OnItemClickListener, com.scwang.smartrefresh.layout.d.d, View.OnClickListener {

    /**
     * These eight view fields are assigned by HaoquanFragment_ViewBinding from the fragment layout
     * and set back to null when that binding is unbound.
     */
    ArcLayout mArcLayout;
    View mHolder;
    LinearLayout mSearchLayout;
    TextView mSearchHint;
    TextView mSearchBtn;
    SmartRefreshLayout mSmartRefresh;
    RecyclerView mRecycler;
    FrameLayout moveTop;
    private Banner banner;
    private HaoquanAdapter adapter;
    /**
     * Starts null and is only ever replaced by a non-empty parsed list, so the handlers treat null
     * and empty alike as "nothing loaded yet".
     */
    private List<RankBean> rankList;
    /**
     * Passed unchanged to getRanks on every load; nothing in this class changes it.
     */
    private int rankCategory = 7;
    /**
     * bannerImages is rebuilt from bannerList in the same order, one getBicon value per entry, so
     * a carousel position is also an index into bannerList.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Inflated in initViews and handed to the adapter as its header in initAdapter, so initViews
     * must run first.
     */
    private View headView; //header部分
    /**
     * Found inside headView, so it stays null until initViews runs; the ad callbacks check for
     * that.
     */
    private RelativeLayout adContainer;

    /**
     * Returns before any request unless the ad mode is 1. The requested width is 94% of the
     * screen, e.g. 1080 px gives (int) 1015.2 = 1015 px. A loaded ad replaces whatever the
     * container held, so at most one ad view is shown; removal just empties the container.
     */
    private void loadAd(){
        //仅在模式为1时加载广告
        if(1 != AppUtils.getAdMode(getContext())){
            return;
        }
        AdManager.getInstance(getActivity()).loadAd(0, 1, (int)(screenWidth * 0.94), new AdCallback(){
            @Override
            public void onAdLoaded(View adView) {
                super.onAdLoaded(adView);
                if(adContainer != null){
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onAdRemoved() {
                super.onAdRemoved();
                if(adContainer != null){
                    adContainer.removeAllViews();
                }
            }
        });
    }

    /**
     * Fetches the carousel entries and feeds them to the banner. An empty or unparsable response
     * is routed into onFailure, which hides the banner only when no images from an earlier load
     * remain, so a failed reload keeps the old banners on screen.
     */
    private void loadBanners(){
        ApiService.getBanners(new HttpCallback(){
            @Override
            public void onFailure(int code, Exception e) {
                // Called on every outcome, the same call that ends onSuccess.
                mSmartRefresh.d();
                if(bannerImages == null || bannerImages.size() <= 0){
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    List<BannerBean> list = JSON.parseArray(result, BannerBean.class);
                    if(list == null || list.size() <= 0){
                        onFailure(-1, null);
                        return;
                    }
                    bannerList = list;
                    if(bannerImages == null){
                        bannerImages = new ArrayList<>();
                    }else{
                        // Cleared and refilled so its size matches the new bannerList: three
                        // banners returned yield exactly three image entries.
                        bannerImages.clear();
                    }
                    for(BannerBean bannerBean : bannerList){
                        bannerImages.add(bannerBean.getBicon());
                    }
                    banner.setImages(bannerImages);
                    banner.start();
                    mSmartRefresh.d();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or banner error takes the failure path, which keeps earlier images
                    // if there are any.
                    onFailure(-1, e);
                }
            }
        });
    }

    /**
     * Fetches the whole rank list for rankCategory in one request; there is no page state, so each
     * success replaces rankList. With nothing loaded yet, a failure or empty result shows the
     * empty state; when a list is already shown, the old grid stays and only the refresh layout
     * calls differ.
     */
    private void loadRanks(){
        ApiService.getRanks(rankCategory, new HttpCallback(){
            @Override
            public void onFailure(int code, Exception e) {
                if(rankList == null || rankList.size() <= 0){
                    // Reached only while there is nothing to show, so a failed reload never blanks
                    // a grid that already has items.
                    changeEmptyState(0, 11, "");
                    mSmartRefresh.d();
                }else{
                    mSmartRefresh.c();
                    mSmartRefresh.d();
                    mSmartRefresh.b();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    List<RankBean> list = JSON.parseArray(result, RankBean.class);
                    if(list == null || list.size() <= 0){
                        if(rankList == null || rankList.size() <= 0){
                            changeEmptyState(0, 11, "");
                            mSmartRefresh.d();
                        }else{
                            mSmartRefresh.c();
                        }
                    }else{
                        // rankList and the adapter's data refer to the list passed to setNewData,
                        // so later reads of rankList in onItemClick match what is drawn.
                        rankList = list;
                        adapter.setNewData(rankList);
                        mSmartRefresh.d();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, e);
                }
            }
        });
    }

    /**
     * position indexes bannerList. btype 0 opens links as given, 1 parses shops as a WareBean
     * for the detail page, 2 opens a list whose section id is links, and 3 opens links only if
     * non-empty. Other types do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        // Relies on bannerImages having been built from bannerList in the same order in
        // loadBanners.
        BannerBean bannerBean = bannerList.get(position);
        if(bannerBean == null){
            return;
        }
        switch (bannerBean.getBtype()){
            case 0:
                AppUtils.openLink(getContext(), bannerBean.getLinks());
                break;
            case 1: //商品
                String shop = bannerBean.getShops();
                if(TextUtils.isEmpty(shop)){
                    return;
                }
                WareBean wareBean = JSON.parseObject(shop, WareBean.class);
                if(wareBean != null){
                    Intent detail = new Intent(getContext(), DetailActivity.class);
                    detail.putExtra("data", JSON.toJSONString(wareBean));
                    startActivity(detail);
                }
                break;
            case 2: //列表
                Intent intent = new Intent(getContext(), BannerListActivity.class);
                // links must hold a decimal integer for this banner type; it is sent to the list
                // screen as an int "section" extra.
                intent.putExtra("section", Integer.parseInt(bannerBean.getLinks()));
                intent.putExtra("title", bannerBean.getBname());
                startActivity(intent);
                break;
            case 3:
                String links = bannerBean.getLinks();
                if(!TextUtils.isEmpty(links)){
                    AppUtils.openLink(getContext(), links);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.hq_ic_a){
            openMaterial("3786", getString(R.string.hq_ic_titlea));
        }else if(id == R.id.hq_ic_b){
            openMaterial("9660", getString(R.string.hq_ic_titleb));
        }else if(id == R.id.hq_ic_c){
            openMaterial("13366", getString(R.string.hq_ic_titlec));
        }else if(id == R.id.hq_ic_d){
            startActivity(new Intent(getContext(), MiaoshaActivity.class));
        }else if(id == R.id.hq_dy_a){
            openMaterial("4093", getString(R.string.hq_dy_titlea));
        }else if(id == R.id.hq_dy_b){
            openMaterial("4092", getString(R.string.hq_dy_titleb));
        }else if(id == R.id.hq_dy_c){
            startActivity(new Intent(getContext(), BabyActivity.class));
        }else if(id == R.id.hq_dy_d){
            openMaterial("4094", getString(R.string.hq_dy_titlec));
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        try {
            if(rankList != null){
                RankBean rankBean = rankList.get(position);
                if(rankBean != null){
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    WareBean wareBean = RankBean.parse(rankBean);
                    intent.putExtra("data", JSON.toJSONString(wareBean));
                    intent.putExtra("reqcode", 2019);
                    startActivityForResult(intent, 2019);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cast to String holds because the only list given to banner.setImages is the List<String>
     * bannerImages.
     */
    private class BannerImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.loadImage(context, (String) path,imageView);
        }
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        loadRanks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_haoquan;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setRecyclerView(mRecycler);
        mArcLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight / 4));
        //渐变色背景
        int startColor = getResources().getColor(R.color.orangeb);
        int endColor = getResources().getColor(R.color.redb);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColors(new int[]{startColor, endColor});
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setSize(screenWidth, screenHeight / 4);
        mArcLayout.setArcBitmap(AppUtils.drawableToBitmap(gd));
        //占位部分
        mHolder.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, statusBarHeight));
        //搜索栏
        LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams((int)(screenWidth * 0.9), (int)(titleBarHeight * 0.75));
        searchLp.setMargins(0, titleBarHeight / 4, 0, titleBarHeight / 4);
        searchLp.gravity = Gravity.CENTER;
        mSearchLayout.setLayoutParams(searchLp);
        GradientDrawable searchBack = new GradientDrawable();
        searchBack.setColor(Color.WHITE);
        // A radius of the full title bar height is more than half the bar's height, which gives
        // the bar fully rounded ends.
        searchBack.setCornerRadius(titleBarHeight);
        mSearchLayout.setBackground(searchBack);
        mSearchLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        Drawable searchLeft = getResources().getDrawable(R.mipmap.search_gray);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds must be set
        // first; here the icon is a third of the title bar, e.g. 48 px for 144.
        searchLeft.setBounds(0, 0, titleBarHeight / 3, titleBarHeight / 3);
        // setTint exists from API 21; on older versions the icon keeps its own colors.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            searchLeft.setTint(getResources().getColor(R.color.red));
        }
        mSearchHint.setCompoundDrawables(searchLeft, null, null, null);
        mSearchHint.setCompoundDrawablePadding(10);
        //搜索按钮
        GradientDrawable btnBack = new GradientDrawable();
        btnBack.setColor(getResources().getColor(R.color.orangeb));
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the right-hand corners are rounded.
        btnBack.setCornerRadii(new float[]{0, 0, titleBarHeight, titleBarHeight, titleBarHeight, titleBarHeight, 0, 0});
        mSearchBtn.setBackground(btnBack);
        //**********************header头部分***********************
        headView = getLayoutInflater().inflate(R.layout.page_hq_head, null);
        //轮播
        banner = (Banner) findView(headView, R.id.hq_banner);
        // 95% of the screen wide and two and a half title bars high, e.g. 144 px gives 360 px.
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams((int)(screenWidth * 0.95), titleBarHeight * 5 / 2);
        bannerLp.gravity = Gravity.CENTER_HORIZONTAL;
        bannerLp.setMargins(0, 0, 0, titleBarHeight / 5);
        banner.setLayoutParams(bannerLp);
        banner.setBannerStyle(1);//设置轮播样式
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default); //设置轮播效果
        // Gets the shared bannerImages list before any data exists; loadBanners fills it and calls
        // setImages and start again.
        banner.setImages(bannerImages);
        banner.setOnBannerListener(this); //设置点击事件
        loadBanners(); //加载banner数据
        //广告位
        adContainer = (RelativeLayout) findView(headView, R.id.hq_adv_content);
        // Shortcut icons are 80% of the title bar, e.g. (int)(144 * 0.8) = 115 px square.
        int iconSize = (int)(titleBarHeight * 0.8);
        setIconDrawable((TextView)findView(headView, R.id.hq_ic_a), R.mipmap.ic_sec_a, iconSize);
        setIconDrawable((TextView)findView(headView, R.id.hq_ic_b), R.mipmap.ic_sec_b, iconSize);
        setIconDrawable((TextView)findView(headView, R.id.hq_ic_c), R.mipmap.ic_sec_c, iconSize);
        setIconDrawable((TextView)findView(headView, R.id.hq_ic_d), R.mipmap.ic_sec_d, iconSize);
        // The hq_dy_* views only need the click listener here; the hq_ic_* views were wired in
        // setIconDrawable.
        findView(headView, R.id.hq_dy_a).setOnClickListener(this);
        findView(headView, R.id.hq_dy_b).setOnClickListener(this);
        findView(headView, R.id.hq_dy_c).setOnClickListener(this);
        findView(headView, R.id.hq_dy_d).setOnClickListener(this);
        ImageView titleImg = (ImageView) findView(headView, R.id.hq_title_img);
        // Half the screen wide with the height left to the image content.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER;
        titleLp.setMargins(0, titleBarHeight / 4, 0, titleBarHeight / 4);
        titleImg.setLayoutParams(titleLp);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        initViews();
        initAdapter();
    }

    /**
     * 设置图标并绑定点击事件
     */
    private void setIconDrawable(TextView iconView, int drawableId, int iconSize){
        Drawable icon = getResources().getDrawable(drawableId);
        icon.setBounds(0, 0, iconSize, iconSize);
        iconView.setCompoundDrawablePadding(10);
        iconView.setCompoundDrawables(null, icon, null, null);
        iconView.setOnClickListener(this);
    }

    private void openMaterial(String mid, String title){
        // MaterialActivity reads the "mid" and "title" extras in its initData.
        Intent intent = new Intent(getContext(), MaterialActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new HaoquanAdapter(R.layout.page_hq_item, rankList);
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setHeaderView(headView);
        adapter.setEmptyView(createEmptyView(mSmartRefresh));
        adapter.setOnItemClickListener(this);
        mSmartRefresh.i(true);
        mSmartRefresh.g(false);
        mSmartRefresh.a(this); //设置智能刷新框架的监听器
        mRecycler.setHasFixedSize(true); //RecyclerView的大小是固定的
        mRecycler.setNestedScrollingEnabled(false); //是否可以嵌套滑动
        // Two items per row for the rank grid.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycler.addOnScrollListener(scrollListener); //监听滚动事件
        mRecycler.setAdapter(adapter);
        showEmptyState(11, "");
        loadRanks();
        loadAd();
    }

    @Override
    protected View getMoveTopView() {
        return moveTop;
    }
}
