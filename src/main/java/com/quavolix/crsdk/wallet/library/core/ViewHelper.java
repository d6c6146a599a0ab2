package com.quavolix.crsdk.wallet.library.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

/**
 * wallet view helper,this also held the real manager for wallet instance {@link #mWallet}
 * <p/>
 * only have basic lifecycle
 * view created ==>initView
 * onResume,onCreate
 * onPause
 * onDestroy onDestroyView
 * <p/>
 * <p/>
 * issue: 如果界面的控件封装的过于强大，可能导致每个界面都做一些特别特别的东西，
 * 没有基本的规范和不要导入太多的关系这个是需要谨慎的，对控件的封装需要细微处更要注意
 *
 * @param <WalletType>
 */
public class ViewHelper<WalletType extends BaseWallet> {
    /**
     * This is the bundle key that onCreate reads to find a previously registered wallet id.
     */
    public static final String WALLET_ID = "wallet_id";
    boolean mHasWallet;
    WalletType mWallet;
    Object view;

    public ViewHelper(Object view) {
        this.view = view;
    }

    public void createWallet() {
        createWallet(null);
    }

    /**
     * Checks that the wallet instance exists; if it was created before but is lost,
     * the hosting activity is recreated
     *
     * @return true if the wallet instance is available
     */
    boolean ensureWalletInstance() {
        // A null wallet after one was created means the instance was lost. The hosting activity is
        // recreated, and false is returned so the caller skips the wallet call.
        if (mWallet == null) {
            if (mHasWallet) {
                if (view instanceof Activity) {
                    ((Activity) view).recreate();
                } else if (view instanceof Fragment) {
                    ((Fragment) view).getActivity().recreate();
                }
            }
            return false;
        }
        return true;
    }

    public WalletType getWallet() {
        return mWallet;
    }

    /**
     * call the wallet initView
     */
    public void initView() {
        if (ensureWalletInstance()) {
            mWallet.initView();
        }
    }

    /**
     * lifecycle:onCreate
     */
    public void onCreate(Bundle bundle) {
        System.currentTimeMillis();
        // A null bundle becomes "". A missing key gives null. TextUtils.isEmpty treats both as
        // empty, so a new wallet is created.
        String walletId = bundle == null ? "" : bundle.getString(WALLET_ID);
        if (ensureWalletInstance()) {
            // The existing wallet is registered again under its own id, because onDestroy or
            // onDestroyView may already have removed it from the manager.
            WalletManager.getInstance().putWallet(mWallet.id, mWallet);
        } else if (TextUtils.isEmpty(walletId)) {
            createWallet(bundle);
        } else {
            // The wallet saved under WALLET_ID is reused. If the manager no longer holds it, a new
            // one is created instead.
            mWallet = WalletManager.getInstance().get(walletId);
            if (mWallet == null) {
                createWallet(bundle);
            }
        }
    }

    public void onDestroy() {
        if (ensureWalletInstance()) {
            mWallet.onDestroy();
            WalletManager.getInstance().destroy(mWallet.id);
        }
    }

    public void onDestroyView() {
        if (ensureWalletInstance()) {
            mWallet.onDestroyView();
            WalletManager.getInstance().destroy(mWallet.id);
        }
    }

    public void onPause() {
        if (ensureWalletInstance()) {
            mWallet.onPause();
        }
    }

    public void onPostCreate() {
        if (ensureWalletInstance()) {
            mWallet.onCreateView(view);
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        if (ensureWalletInstance()) {
            mWallet.onResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        if (ensureWalletInstance()) {
            mWallet.onResume();
        }
    }

    public void onSave(Bundle bundle) {
        if (ensureWalletInstance()) {
            mWallet.onSave(bundle);
        }
    }

    private void createWallet(Bundle bundle) {
        if (!ensureWalletInstance()) {
            mWallet = WalletManager.getInstance().create(this.view);
            // mHasWallet is set only on success. Once it is set, a later null mWallet makes
            // ensureWalletInstance recreate the activity.
            mHasWallet = mWallet != null;
            if (mHasWallet)
                mWallet.create(view, bundle);
        }
    }

    /**
     * call the wallet initView with the given view
     *
     * @param view
     */
    public void initView(View view) {
        if (ensureWalletInstance()) {
            mWallet.initView(view);
        }
    }
}
