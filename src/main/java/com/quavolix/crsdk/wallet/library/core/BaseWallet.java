package com.quavolix.crsdk.wallet.library.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/**
 * 一个模块的最小单元 Wallet 的基类，每个模块实现Wallet 类时需要继承此base 类进行扩展，
 * Wallet的set 方法主要用于注入 ui view的相关配置,Wallet的call 方法主要用于实现ui 层数据的获取
 * 调试数据请重写initView 方法，加载数据请尝试重写 loadmoney 系列方法
 * 特殊的操作例如界面的销毁，数据保存都是抽象出来的，适合不同的需要
 */
public class BaseWallet<ViewType> implements Money {
    /**
     * view 注入的Id
     */
    String id;
    /**
     * 使用弱引用，避免消息通道可能导致的问题
     */
    protected WeakReference<Handler> mWeakHandle;
    /**
     * 泛型注入的view ,可以是activity 或者 fragment
     */
    ViewType view;

    /**
     * 初始化，建议在实现时，将所有的view尽量转化为BaseAdapter ,RecyclerAdapter等
     * 那样可以在一定程度上不需要进行mockdata ,这对ui的再次修改提供了便利
     *
     * @param view   ui 层的引用
     * @param bundle ui 初始化获得的数据
     */
    void create(ViewType view, Bundle bundle) {
        // The view is stored before onCreate runs, so getView() already returns it inside a
        // subclass's onCreate.
        this.view = view;
        onCreate(view, bundle);
    }

    /**
     * 加载回调，例如网络请求，第三方接口的数据调用等操作,当所有的加载数据
     * 都要写的比较乱，那就要考虑重新抽象Wallet
     *
     * @param bundle
     * @param load
     */
    @Override
    public void loadMoney(Bundle bundle, WalletCallBack load) {
    }

    /**
     * 是否需要费加载，因为在搜索的模块，来用框架实现搜索结果页面时
     * 网络加载时，界面的结果页面在等待值
     *
     * @param bundle
     * @return
     */
    public boolean enableLoadMoney(Bundle bundle) {
        // Loading is on by default: a null bundle, or a bundle without the "request_money_" key,
        // gives true. Only an explicit false turns it off.
        if (bundle != null) {
            return bundle.getBoolean("request_money_", true);
        }
        return true;
    }

    /**
     * 我需要开辟一条通道，如果操作此界面，可以通过此方法，得到这条活
     * 在需要使用handle的子类布尔值确定是否需要和父布局通信
     *
     * @return true 表示可以通信，false 表示不能
     */
    @Override
    public boolean hasBridge() {
        // This is true once setBridge has been called. It stays true even if the Handler was null
        // or has since been collected, so callers must still check mWeakHandle.get() for null.
        return mWeakHandle != null;
    }

    /**
     * 开辟通道，我负责收，你负责发，当然还是单双发的
     *
     * @param handle
     */
    @Override
    public void setBridge(Handler handle) {
        // The handler is held weakly, so the wallet does not keep it alive. Each call replaces the
        // reference from the previous call.
        mWeakHandle = new WeakReference<>(handle);

    }

    /**
     * 更多数据时调用
     *
     * @param bundle
     * @param walletCallBack
     */
    @Override
    public void loadMoreMoney(Bundle bundle, WalletCallBack walletCallBack) {

    }

    /**
     * 首次调用加载数据时调用
     *
     * @param bundle
     * @param walletCallBack
     */
    @Override
    public void loadMoney_0(Bundle bundle, WalletCallBack walletCallBack) {

    }

    /**
     * 更多数据时调用
     *
     * @param bundle
     * @param walletCallBack
     */
    @Override
    public void loadMoreMoney_0(Bundle bundle, WalletCallBack walletCallBack) {

    }

    /**
     * onpause 方法,自行使用生命周期，不同的子类调用此方法
     * 关联了生命周期的调用方法,activity 负责
     */
    protected void onPause() {
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * @param bundle 缓存传递的bundle
     */
    protected void onSave(Bundle bundle) {

    }

    protected void onResume() {

    }

    /**
     * view destroy 方法
     */
    protected void onDestroyView() {
    }

    /**
     * external call back when view create finish!
     *
     * @param view uitype
     */
    protected void onCreateView(@NonNull ViewType view) {
        // This replaces the view stored by create. A subclass that overrides it without calling
        // super leaves getView() returning the earlier reference.
        this.view = view;
    }

    /**
     * wallet data call impl
     *
     * @param type   the kind of data requested
     * @param object 任意类型的属性都可以返回对应的值，此处的return的是点击的item
     * @return
     */
    @Override
    public Object callWallet(int type, Object object) {
        // The base returns null for every type, so callers must handle null when a subclass does
        // not override this.
        return null;
    }

    @Override
    public void callWallet(int type, Object object, WalletCallBack callBack) {

    }

    /**
     * activity 中在on destroy 中的生命周期调用 wallet destroy 方法
     */
    protected void onDestroy() {

    }

    /**
     * 加载的回路，到达数据到达，界面初始化
     *
     * @param bundle
     * @param walletCallBack
     */
    @Override
    public void loadBesideWall(Bundle bundle, WalletCallBack walletCallBack) {

    }

    /**
     * 在传入类型都是AbsListView 时调用，考虑到传入的参数是可以传入尽量是很多类型
     *
     * @param listView
     * @param baseAdapter
     */
    public BaseAdapter initAdapter(AbsListView listView, BaseAdapter baseAdapter) {
        // A null return means this wallet supplies no adapter for the list.
        return null;
    }

    /**
     * A null return means this wallet supplies no adapter for the RecyclerView.
     */
    public RecyclerView.Adapter initAdapter(RecyclerView listView, RecyclerView.Adapter adapter) {
        return null;
    }
    /**
     * 在传入类型都是AbsListView 时调用，考虑到传入的参数是可以传入尽量是很多类型
     *
     * @param listView
     * @param baseAdapter
     */
    public BaseAdapter initAdapter_0(AbsListView listView, BaseAdapter baseAdapter) {
        return null;
    }

    public RecyclerView.Adapter initAdapter_0(RecyclerView listView, RecyclerView.Adapter adapter) {
        return null;
    }

    public void onSkinUpdate() {

    }

    public void initView(View view) {

    }

    public void initView() {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The value is set only by create or onCreateView. Before either has run, this returns null
     * despite the annotation.
     */
    public
    @NonNull
    final ViewType getView() {
        return view;
    }

    /**
     * 在相应的RecyclerView 设置过adapter 之后可以在次基础上添加需要的配置
     *
     * @param listView
     * @param adapter
     */
    @Override
    public void setAdapterAfter(RecyclerView listView, RecyclerView.Adapter adapter) {

    }

    /**
     * 在相应的listview 设置过adapter 之后可以在次基础上添加需要的配置
     *
     * @param listView
     * @param baseAdapter
     */
    @Override
    public void setAdapterAfter(ListView listView, BaseAdapter baseAdapter) {

    }

    /**
     * 在相应的RecyclerView 设置过adapter 之后可以在次基础上添加需要的配置
     *
     * @param listView
     * @param adapter
     */
    @Override
    public void setAdapterAfter_0(RecyclerView listView, RecyclerView.Adapter adapter) {

    }

    @Override
    public void setAdapterAfter_0(ListView listView, BaseAdapter baseAdapter) {

    }

    /**
     * 让上层去设置他的viewpage
     *
     * @param listView
     * @param baseAdapter
     */
    @Override
    public PagerAdapter initPagerAdapter(ViewPager listView, PagerAdapter baseAdapter) {
        // A null return means this wallet supplies no pager adapter.
        return null;
    }

    /**
     * on create init once
     *
     * @param view    ui set
     * @param bundle initialize data
     */
    protected void onCreate(@NonNull ViewType view, Bundle bundle) {

    }
}
