/*
 * Shows legal entries fetched from the server as expandable question-and-answer rows. When the
 * view is created, onCreateView finds the list and empty-state views, loads the shared slide
 * animations and calls getLegalList. getLegalList shows a busy dialog and sends an asynchronous
 * Retrofit request. A non-empty reply gets a new SectionRecyclerAdapter; an empty, null or failed
 * reply shows the dontHO layout instead. Each row starts collapsed, and a tap toggles its answer
 * with animationDown or animationUp.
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

public class LegalFrag extends Fragment {

    private RecyclerView support_recyclerview;
    private SectionRecyclerAdapter adapter;
    private List<Support> supportList;
    private LinearLayoutManager linearLayoutManager5;
    private LinearLayout dontHO;
    private TextView emptyTxt;
    /**
     * One pair of slide animations, loaded in onCreateView and shared by every row's expand and
     * collapse.
     */
    private Animation animationUp, animationDown;
    /**
     * Delay in milliseconds before a collapsing answer is set to GONE, so it stays in layout while
     * animationUp plays.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;

    private void getLegalList() {


        // Without a network only a toast is shown. No request is sent, and the list and dontHO
        // keep the visibility they had.
        if (Utils.isNetworkAvailable(getActivity())) {

            // The dialog is dismissed in both onResponse and onFailure, so it closes whether the
            // call succeeds or fails.
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Requests the support entries of the "Legal" kind; the second argument is the literal
            // string "null", not a Java null.
            Call<Result> userOrderCall = apiInterface.getAppSupport("Legal", "null");

            userOrderCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    Result result = response.body();



                    busyDialog.dismis();
                    // The dialog is dismissed first. The view update is then skipped if the
                    // fragment is no longer attached, since getActivity() would be null for the
                    // adapter and layout manager below.
                    if (getActivity() == null) {
                        return;
                    }
                    if (result != null) {
                        supportList = result.getSupportBeanList();

                        // A null list and an empty list both fall through to the empty-state
                        // branch.
                        if (supportList != null && supportList.size() > 0) {

                            support_recyclerview.setVisibility(View.VISIBLE);
                            dontHO.setVisibility(View.GONE);
                            // A fresh adapter is built from each reply. The layout manager is then
                            // set and the list scrolled back to the first row.
                            adapter = new SectionRecyclerAdapter(getActivity(), supportList);
                            support_recyclerview.setAdapter(adapter);
                            support_recyclerview.setHasFixedSize(true);
                            linearLayoutManager5 = new LinearLayoutManager(getActivity());
                            support_recyclerview.setLayoutManager(linearLayoutManager5);
                            support_recyclerview.smoothScrollToPosition(0);



                        } else {

                            support_recyclerview.setVisibility(View.GONE);
                            dontHO.setVisibility(View.VISIBLE);
                        }


                    } else {
                        support_recyclerview.setVisibility(View.GONE);
                        dontHO.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {


                    String localizedMessage = t.toString();
                    busyDialog.dismis();
                    support_recyclerview.setVisibility(View.GONE);
                    dontHO.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    public LegalFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_legal, container, false);
        support_recyclerview = (RecyclerView) view.findViewById(R.id.legal_recyclerview);
        dontHO = (LinearLayout) view.findViewById(R.id.dont_have_orders);


        emptyTxt = (TextView) view.findViewById(R.id.selected_state_text);
        // Sets the empty-list message before the request runs, so it is already in place when the
        // empty state is shown.
        emptyTxt.setText("No Legal List Added");

        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_animation);
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_animation);

        // These single instances are kept in fields so every row's click listener reuses the same
        // two animations.
        animationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

        // The request starts here, so the list is fetched again each time the view is recreated.
        getLegalList();


        return view;
    }

    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        List<Support> supportItems;
        LayoutInflater inflater;

        /**
         * Keeps a reference to the given list; getItemCount and binding read it directly.
         */
        public SectionRecyclerAdapter(Context context, List<Support> supportItems) {
            this.supportItems = supportItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return supportItems.size();
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {

            final Support support = supportItems.get(position);

            // Every bind resets the row to collapsed (answer GONE, right chevron), so a recycled
            // holder never shows an answer left open by another row.
            holder.questionText.setText(support.getQuestion());
            holder.answerText.setVisibility(View.GONE);
            holder.expandImage.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));

            holder.answerText.setText(support.getAnswer());


            holder.subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Support clickedSupport = supportItems.get(position);

                    // isShown() is true only when the answer and all its ancestors are visible, so
                    // it tells an expanded row from a collapsed one.
                    if (holder.answerText.isShown()) {
                        holder.answerText.startAnimation(animationUp);
                        holder.expandImage.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
                        // The timer ticks every 16 ms and does nothing on each tick. Only onFinish
                        // matters: it hides the answer after COUNTDOWN_RUNNING_TIME, so the
                        // slide-up is seen first.
                        CountDownTimer timer = new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                            @Override
                            public void onTick(long miliis) {
                            }

                            @Override
                            public void onFinish() {
                                holder.answerText.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {

                        // The answer is made visible before animationDown starts, since a view
                        // that is GONE is not drawn and the animation would not be seen.
                        holder.answerText.setVisibility(View.VISIBLE);
                        holder.answerText.startAnimation(animationDown);
                        holder.expandImage.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
                    }
                }
            });

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.cat_item_support, parent, false);

            ViewAllHolder viewAllHolder = new ViewAllHolder(view);
            return viewAllHolder;
        }
    }

    /**
     * Caches the views of one cat_item_support row; subItemLayout is the tap target that toggles
     * answerText.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        TextView questionText, answerText;
        LinearLayout subItemLayout;
        ImageView expandImage;


        public ViewAllHolder(View itemView) {
            super(itemView);

            subItemLayout = (LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            questionText = (TextView) itemView.findViewById(R.id.cat_Question_item);
            expandImage = (ImageView) itemView.findViewById(R.id.expand_view_img);
            answerText = (TextView) itemView.findViewById(R.id.answer_txt);


        }
    }

}
