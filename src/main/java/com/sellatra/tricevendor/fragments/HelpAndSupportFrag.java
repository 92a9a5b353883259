/*
 * Loads vendor help entries of kind "Support" and shows them as questions whose answers expand and
 * collapse on tap. It follows the same flow as the FAQ screen but uses its own layout, endpoint
 * argument and messages. onCreateView wires the views and animations and calls getHelpAndSupport,
 * whose reply installs a SectionRecyclerAdapter or shows the empty-state layout. Binding hides
 * each answer, a tap toggles it, and a collapse waits 500 ms on a CountDownTimer before hiding so
 * the slide-up can play.
 */
package com.sellatra.tricevendor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.Support;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpAndSupportFrag extends Fragment {

    private TextView emptyTxt;
    private RecyclerView support_recyclerview;
    private LinearLayout dontHO;
    private List<Support> supportList;
    private SectionRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager5;
    private Animation animationUp, animationDown;
    /**
     * Milliseconds the collapse timer waits before setting the answer to GONE.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;

    public HelpAndSupportFrag() {
        // Required empty public constructor
    }

    /**
     * Requests entries of kind "Support" for "Vendor" while a BusyDialog is shown; when Utils
     * reports no network, only a toast appears and no request is made.
     */
    private void getHelpAndSupport(){

        if (Utils.isNetworkAvailable(getActivity())){
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            ApiClient.getClient().create(ApiInterface.class).getAppSupport("Support", "Vendor").enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    // Dismissed before the activity check, so the dialog closes even when the
                    // reply arrives after detach.
                    busyDialog.dismis();
                    if (getActivity() == null) {
                        return;
                    }
                    // A null body changes nothing on screen; a null or empty list hides the list
                    // and shows the empty-state layout.
                    if (result != null) {
                        supportList = result.getSupportBeanList();
                        if (supportList != null && supportList.size() > 0) {
                            support_recyclerview.setVisibility(View.VISIBLE);
                            dontHO.setVisibility(View.GONE);
                            adapter = new SectionRecyclerAdapter(getActivity(), supportList);
                            support_recyclerview.setAdapter(adapter);
                            support_recyclerview.setHasFixedSize(true);
                            linearLayoutManager5 = new LinearLayoutManager(getActivity());
                            support_recyclerview.setLayoutManager(linearLayoutManager5);
                            // Starts the freshly loaded list at its first entry.
                            support_recyclerview.smoothScrollToPosition(0);

                        } else {
                            support_recyclerview.setVisibility(View.GONE);
                            dontHO.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    t.toString();
                    busyDialog.dismis();
                    // The toast needs a live activity, so nothing is shown if the fragment has
                    // already been detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load help", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_help_and_support, container, false);
        support_recyclerview = view.findViewById(R.id.support_recyclerview);
        dontHO = view.findViewById(R.id.dont_have_orders);
        emptyTxt = view.findViewById(R.id.selected_state_text);
        emptyTxt.setText("No Help List Added");
        Animation slide_up_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_animation);
        Animation slide_down_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_animation);
        // animationUp is played on collapse and animationDown on expand, both inside the row click
        // handler.
        animationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        getHelpAndSupport();
        return view;
    }

    /**
     * References to one row's clickable area, question, answer and chevron, looked up once when
     * the holder is created.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        LinearLayout subItemLayout;
        TextView questionText, answerText;
        ImageView expandImage;

        public ViewAllHolder(View itemView) {
            super(itemView);
            subItemLayout = itemView.findViewById(R.id.sub_item_linear);
            questionText = itemView.findViewById(R.id.cat_Question_item);
            expandImage = itemView.findViewById(R.id.expand_view_img);
            answerText = itemView.findViewById(R.id.answer_txt);

        }
    }
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {

        List<Support> supports;
        LayoutInflater inflater;

        public SectionRecyclerAdapter(Context context, List<Support> orderList) {
            this.supports = orderList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // supports cannot be null here, since the adapter is built only after the list passed
            // a non-null, non-empty check.
            return supports.size();
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, final int position) {

            final Support support = supports.get(position);

            holder.questionText.setText(support.getQuestion());
            // Each bind hides the answer, since holders are reused across rows and could otherwise
            // carry an expanded answer into another row.
            holder.answerText.setVisibility(View.GONE);
            holder.answerText.setText(support.getAnswer());
            holder.subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Support support = supports.get(position);
                    // isShown checks the answer and every ancestor for visibility, and its result
                    // picks between collapsing and expanding.
                    if (holder.answerText.isShown()) {
                        holder.answerText.startAnimation(animationUp);
                        holder.expandImage.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
                        // Hide the answer once the collapse animation has run
                        CountDownTimer countDownTimer = new CountDownTimer(
                                COUNTDOWN_RUNNING_TIME, 16) {
                            // Ticks every 16 ms are ignored; only onFinish after
                            // COUNTDOWN_RUNNING_TIME does work.
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                holder.answerText.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // Visibility is set first, because the slide-down would not be drawn on a
                        // view that is still GONE.
                        holder.answerText.setVisibility(View.VISIBLE);
                        holder.answerText.startAnimation(animationDown);
                        holder.expandImage.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
                    }
                }
            });

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cat_item_support layout has to provide every id that ViewAllHolder looks up.
            View view = inflater.inflate(R.layout.cat_item_support, parent, false);
            ViewAllHolder holder = new ViewAllHolder(view);
            return holder;
        }

    }

}
