/*
 * Shows a paged two-column grid of goods for one material id given by the caller, with an optional
 * ad above the grid. initData reads the "mid" and "title" extras, and initViews builds the ad
 * container and requests the ad. initAdapter attaches that container as the header and fetches the
 * first page, so it needs initViews to have run. loadMaterials keeps materialList and pageNum in
 * step, and the a and b methods of e re-enter it for the next page or from page 1. Tapping an item
 * converts it to a WareBean and opens the detail screen.
 */
package com.solvora.tbk.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvora.tbk.cmp.DetailActivity;
import com.solvora.tbk.core.ad.AdCallback;
import com.solvora.tbk.core.ad.AdManager;
import com.solvora.tbk.core.api.ApiService;
import com.solvora.tbk.core.base.BaseActivity;
import com.solvora.tbk.core.bean.TbMaterielBean;
import com.solvora.tbk.core.bean.WareBean;
import com.solvora.tbk.core.net.callback.HttpCallback;
import com.solvora.tbk.core.util.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.d.e;

import java.util.ArrayList;
import java.util.List;

public class MaterialActivity extends BaseActivity implements OnItemClickListener, e {

    ImageView mBack;
    TextView mTitle;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    FrameLayout moveTop;
    private MaterialAdapter adapter;
    private RelativeLayout adContainer;
    /**
     * The next page to request: starts at 1, goes up by one only after a non-empty page arrives,
     * and b resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Shared with the adapter, which is built on it and later given it through setNewData, so
     * appends here show in the grid after a notify.
     */
    private List<TbMaterielBean> materialList = new ArrayList<>();
    private String materialId, materialTitle;

    /**
     * Shows an ad at 95% of screen width in adContainer, the adapter header. The container
     * stays hidden until an ad loads and is hidden again when it is removed.
     */
    private void loadAd(){
        //仅在模式为1时加载广告
        if(1 != AppUtils.getAdMode(this)){
            return;
        }
        // The ad width is 95% of the screen, e.g. (int)(1080 * 0.95) = 1026 px.
        AdManager.getInstance(this).loadAd(1, 1, (int)(screenWidth * 0.95), new AdCallback(){

            @Override
            public void onAdEvent(int type, String url) {
                super.onAdEvent(type, url);

            }

            @Override
            public void onAdRemoved() {
                super.onAdRemoved();
                if(adContainer != null){
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(View adView) {
                super.onAdLoaded(adView);
                if(adContainer != null){
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Requests page pageNum with 30 items. Page 1 replaces the list and later pages are appended.
     * A non-empty page advances pageNum, so after two full pages materialList holds 60 items and
     * the next request asks for page 3. An empty page changes neither the list nor pageNum.
     */
    private void loadMaterials(){
        ApiService.getMaterials(materialId, pageNum, 30, new HttpCallback(){
            @Override
            public void onFailure(int code, Exception e) {
                if(materialList == null || materialList.size() <= 0){
                    changeEmptyState(0, 11, "");
                    mRefreshLayout.d();
                }else{
                    mRefreshLayout.c();
                    mRefreshLayout.d();
                    mRefreshLayout.b();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    List<TbMaterielBean> list = JSON.parseArray(result, TbMaterielBean.class);
                    if(list == null || list.size() <= 0){
                        if(materialList == null || materialList.size() <= 0){
                            changeEmptyState(0, 11, "");
                            mRefreshLayout.d();
                        }else{
                            mRefreshLayout.c();
                        }
                    }else{
                        // A reload from page 1 drops every earlier page instead of adding to it.
                        if(pageNum == 1){
                            materialList = list;
                            adapter.setNewData(materialList);
                        }else{
                            // materialList is the list the adapter already holds, so adding to it
                            // and notifying is enough to show the new rows.
                            materialList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.d();
                        mRefreshLayout.b();
                        pageNum++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null,e,-1);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new MaterialAdapter(R.layout.page_mate_item, materialList);
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setHeaderView(adContainer);
        adapter.setEmptyView(createEmptyView(mRefreshLayout));
        adapter.setOnItemClickListener(this);
        mRefreshLayout.i(true);
        mRefreshLayout.g(true);
        mRefreshLayout.a(this); //设置智能刷新框架的监听器
        mRecyclerView.setHasFixedSize(true); //RecyclerView的大小是固定的
        mRecyclerView.setNestedScrollingEnabled(false); //是否可以嵌套滑动
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(scrollListener); //监听滚动事件
        mRecyclerView.setAdapter(adapter);
        showEmptyState(11, "");
        loadMaterials();
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        loadMaterials();
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        pageNum = 1;
        loadMaterials();
    }

    @Override
    protected View getMoveTopView() {
        return moveTop;
    }

    public void onClick(View v) {
        // Closes this screen.
        this.finish();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        try {
            if(materialList != null){
                TbMaterielBean materielBean = materialList.get(position);
                if(materielBean != null){
                    openDetail(materielBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openDetail(TbMaterielBean materielBean){
        // Nothing opens when TbMaterielBean.parse returns null; unlike the rank grid, no request
        // code is used.
        WareBean wareBean = TbMaterielBean.parse(materielBean);
        if(wareBean != null){
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("data", JSON.toJSONString(wareBean)); //数据
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            materialId = getIntent().getStringExtra("mid");
            materialTitle = getIntent().getStringExtra("title");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        int margin = titleBarHeight / 8;
        int iconSize = titleBarHeight * 3 / 5;
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        backLp.setMargins(margin, margin, margin, margin);
        mBack.setLayoutParams(backLp);
        mBack.setPadding(margin, margin, margin, margin);
        //标题
        mTitle.setText(materialTitle);
        setRecyclerView(mRecyclerView);
        //广告
        adContainer = new RelativeLayout(this);
        adContainer.setPadding(0, 15, 0, 15);
        adContainer.setGravity(Gravity.CENTER);
        adContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLp.setMargins(20, 20, 20, 0);
        adContainer.setLayoutParams(adLp);
        GradientDrawable adBack = new GradientDrawable();
        adBack.setColor(Color.WHITE);
        adBack.setCornerRadius(20);
        adBack.setStroke(5, getResources().getColor(R.color.lightgray));
        adContainer.setBackground(adBack);
        loadAd();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
