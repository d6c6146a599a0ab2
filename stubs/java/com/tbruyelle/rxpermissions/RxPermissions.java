/*
 * Stand-in for the RxPermissions library (Rx1 era, com.tbruyelle.rxpermissions), which no
 * registry serves in that version. It asks the Android runtime directly: isGranted reads the
 * permission state; request asks the user through the platform (a headless fragment of the
 * activity calls requestPermissions, and its result comes back to that fragment) and emits
 * true when every permission was granted, false when one was refused. Permissions that are
 * already granted are not asked again.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= isGranted(permission);
        }
        if (granted) {
            return Observable.just(true);
        }
        RequestFragment fragment = new RequestFragment();
        FragmentManager manager = mActivity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return fragment.answer;
    }

    /** Receives the user's answer to the platform's permission prompt, then removes itself. */
    public static class RequestFragment extends Fragment {
        final AsyncSubject<Boolean> answer = AsyncSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
