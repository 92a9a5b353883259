/*
 * Inflates the empty_fragment layout and reads the stored user id and name from the same
 * preferences file the other fragments use, keeping an editor for it. It extends the framework
 * android.app.Fragment rather than the androidx one, so it has to be added through the framework
 * fragment manager.
 */
package com.sellatra.tricevendor.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.VendorOrders;

import java.util.List;

public class EmptyFrag extends Fragment {

    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout emptyStateLayout;
    private TextView invoiceTxt;
    private String userId, userName;
    private List<VendorOrders> chefFoodHistories;
    private TextView toolbarTitle;
    private SharedPreferences.Editor editor;
    private RecyclerView walletRecycler;
    private SwipeRefreshLayout swipe_refresh_layout;

    public EmptyFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.empty_fragment, container, false);

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
                "trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();
        // userId and userName stay null when the preferences lack those keys.
        userId = sharedPrefs.getString("userId", null);
        userName = sharedPrefs.getString("userName", null);
        return view;

    }

}
