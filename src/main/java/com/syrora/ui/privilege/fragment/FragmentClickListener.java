/*
 * Forwards each click on a bound view of the sort fragment to its onClickView method.
 * ButterKnife's DebouncingOnClickListener base drops rapid repeat clicks before doClick is
 * reached.
 */
package com.syrora.ui.privilege.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentClickListener extends DebouncingOnClickListener {
  final PrivilegeMallSortFragment_ViewBinding binding;
  final PrivilegeMallSortFragment fragment;

  FragmentClickListener(PrivilegeMallSortFragment_ViewBinding privilegeMallSortFragment_ViewBinding, PrivilegeMallSortFragment privilegeMallSortFragment) {
    this.binding = privilegeMallSortFragment_ViewBinding;
    this.fragment = privilegeMallSortFragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so the fragment tells the clicked views apart by
    // the view itself.
    this.fragment.onClickView(view);
  }
}
