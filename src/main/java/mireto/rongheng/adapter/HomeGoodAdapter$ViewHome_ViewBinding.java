/*
 * Binds ViewHome's eight view fields to views found by id under the row's root view, and clears
 * them again in unbind. The constructor must run before unbind, and unbind may succeed only once
 * per binding.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;

public class HomeGoodAdapter$ViewHome_ViewBinding<T extends HomeGoodAdapter.ViewHome> implements Unbinder {
  protected T target;

  public HomeGoodAdapter$ViewHome_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, when the id is missing or the view
    // has a different type. A layout change therefore fails at bind time rather than later.
    target.ivBargaining = Utils.findRequiredViewAsType(source, R.id.iv_bargaining, "field 'ivBargaining'", ImageView.class);
    target.recommendImage = Utils.findRequiredViewAsType(source, R.id.recommendImage, "field 'recommendImage'", ImageView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
    target.recommendMoney = Utils.findRequiredViewAsType(source, R.id.recommendMoney, "field 'recommendMoney'", TextView.class);
    target.recommendCurrentPrice = Utils.findRequiredViewAsType(source, R.id.recommend_currentPrice, "field 'recommendCurrentPrice'", LinearLayout.class);
    target.recommendFreePrice = Utils.findRequiredViewAsType(source, R.id.recommend_freePrice, "field 'recommendFreePrice'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.recommendNum = Utils.findRequiredViewAsType(source, R.id.recommendNum, "field 'recommendNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBargaining = null;
    target.recommendImage = null;
    target.recommendTitle = null;
    target.recommendMoney = null;
    target.recommendCurrentPrice = null;
    target.recommendFreePrice = null;
    target.tvType = null;
    target.recommendNum = null;

    // With target dropped, this binding holds no reference to the holder after unbinding.
    this.target = null;
  }
}
