/*
 * Builds the home screen. It fills the user's name and mobile from SessionData, shows balances
 * through loadUserInfo, and runs a six-slide banner. It wires two tiles to open activities and
 * lays out one or four service grids depending on ModuleData.moduleType. The four balance text
 * views are fields because loadUserInfo writes to them, so onCreateView must assign them before it
 * calls loadUserInfo. When the service lists in ModuleData are null, ServiceMenuBuilder fills them
 * first.
 */
package com.alriria.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.ModuleData;
import com.norvalia.ServiceMenuBuilder;
import com.norvalia.bannerslider.Slider;
import com.norvalia.bannerslider.adapters.SlideAdapter;
import com.norvalia.bannerslider.holders.SlideViewHolder;
import com.norvalia.beans.SessionData;
import com.alriria.NPPHomePage;
import com.alriria.R;
import com.alriria.SliderImageLoader;
import com.alriria.TopupRequest;
import com.alriria.adapter.ServiceGridAdapter;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every HomeFragment instance and holds the last balances string
     * read by loadUserInfo.
     */
    static String userInfo;
    private Slider bannerSlider;
    /**
     * Assigned in onCreateView and written by loadUserInfo; they stay null until the view has been
     * created.
     */
    TextView balanceText,dmrBalanceText,dmrOutstandingText,outstandingText;
    /**
     * onActivityResult reacts only to results that carry this request code.
     */
    private int resultRequestCode = 10923;

    /**
     * The BasePage instance is created and not kept.
     */
    public HomeFragment() {
        new BasePage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the combined balance string from SessionData and, only when it contains a pipe, fills
     * all four balance views; without a pipe nothing is updated. Any exception is printed and
     * swallowed, including a null balance string or views that do not exist yet.
     */
    public void loadUserInfo(Context mContext)
    {
        try {
            userInfo = SessionData.getBalances();

            // Balances come as "main|dmr"
            if (userInfo.contains("|")) {
                // The pipe is escaped because split takes a regular expression, where a bare pipe
                // means alternation; " 120.50 | 40.00 " splits into " 120.50 " and " 40.00 ",
                // which are trimmed below.
                String[] parts = userInfo.split("\\|");
                String part1 = parts[0];
                // split drops trailing empty strings, so "100|" yields one element and this line
                // throws before any view is set; the catch below absorbs it.
                String part2 = parts[1];

                balanceText.setText(part1.trim());
                dmrBalanceText.setText(part2.trim());
                // The outstanding values are shown as SessionData returns them, without trimming.
                dmrOutstandingText.setText(SessionData.getDmrOutstanding());
                outstandingText.setText(SessionData.getOutstanding());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Handles only request code 10923: on RESULT_OK it reads the "result" extra, and on
     * RESULT_CANCELED it shows a toast when the extra is absent or empty. A cancelled result with
     * no Intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result;

        if (requestCode == resultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                result = data.getStringExtra("result");

            } else if (resultCode == Activity.RESULT_CANCELED) {

                if (data != null) {

                    result = data.getStringExtra("result");

                    if (result == null || result.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "response is blank", Toast.LENGTH_LONG).
                                show();
                    }
                }
            }
        }
    }

    /**
     * No view routes clicks here; each tile gets its own anonymous listener in onCreateView.
     */
    @Override
    public void onClick(View v){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Only the first grid is filled in single-module mode; the bill, travel and money grids
        // are filled only in the multi-module branch.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.home_recycler_view);
        RecyclerView recyclerViewbil = (RecyclerView) rootView.findViewById(R.id.home_recycler_view_bill);
        RecyclerView recyclerViewtra = (RecyclerView) rootView.findViewById(R.id.home_recycler_view_travel);
        RecyclerView recyclerViewmny = (RecyclerView) rootView.findViewById(R.id.home_recycler_view_money);


        LinearLayout montransfer = (LinearLayout) rootView.findViewById(R.id.lvmontransfer);
        LinearLayout topuprequest = (LinearLayout) rootView.findViewById(R.id.lvtopuprequest);
        LinearLayout aeps = (LinearLayout) rootView.findViewById(R.id.lvaeps);
        LinearLayout topuprequestpa = (LinearLayout) rootView.findViewById(R.id.lvtopuprequestpa);
        LinearLayout topuptransfer = (LinearLayout) rootView.findViewById(R.id.lvtopuptransfer);

        TextView name = (TextView) rootView.findViewById(R.id.name);
        TextView mobile = (TextView) rootView.findViewById(R.id.mobile);
        TextView nameOne = (TextView) rootView.findViewById(R.id.nameone);
        TextView mobileOne = (TextView) rootView.findViewById(R.id.mobileone);
        balanceText = (TextView) rootView.findViewById(R.id.txt_bal);
        dmrBalanceText = (TextView) rootView.findViewById(R.id.txt_dmrbal);

        nameOne.setText(SessionData.getUserName());
        mobileOne.setText(SessionData.getUserMobile());

        TextView text = (TextView) rootView.findViewById(R.id.text);
        TextView text2 = (TextView) rootView.findViewById(R.id.text2);
        TextView text3 = (TextView) rootView.findViewById(R.id.text3);
        dmrOutstandingText = (TextView) rootView.findViewById(R.id.txt_dmros);
        outstandingText = (TextView)rootView.findViewById(R.id.txt_os);
        RelativeLayout relativeLayout = (RelativeLayout)rootView.findViewById(R.id.relaytivelayout);
        RelativeLayout relativeLayout1 = (RelativeLayout)rootView.findViewById(R.id.relaytivelayout1);

        name.setText(SessionData.getUserName());
        mobile.setText(SessionData.getUserMobile());

        // Runs after all four balance views have been found above, so loadUserInfo can write to
        // them.
        loadUserInfo(getContext());

        // The image loader is registered with Slider before the slider view is configured and
        // given its adapter.
        Slider.init(new SliderImageLoader(getContext()));
        bannerSlider = (Slider)rootView.findViewById(R.id.banner_slider1);
        bannerSlider.setIndicatorStyle(2);
        bannerSlider.setAdapter(new BannerAdapter());
        // Starts on the first banner, position 0 in BannerAdapter.
        bannerSlider.setSelectedSlide(0);

        // overridePendingTransition is called right after startActivity so the slide animation
        // applies to this transition.
        montransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),NPPHomePage.class);
                requireActivity().startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });

        topuprequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TopupRequest.class);
                requireActivity().startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });

        // Single-module mode shows relativeLayout1 and hides relativeLayout and all three
        // headings. Multi-module mode makes only text visible and leaves text2 and text3 as the
        // layout sets them.
        if(ModuleData.moduleType < ModuleData.multiModuleType){
            relativeLayout1.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }else{
            relativeLayout1.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
        }

        // Below the module threshold only the home services grid is shown
        if(ModuleData.moduleType < ModuleData.multiModuleType){
            // buildServiceList runs before buildServiceGroups, the same order used in the other
            // branch.
            if (ModuleData.homeServices == null) {
                ServiceMenuBuilder.buildServiceList();
                ServiceMenuBuilder.buildServiceGroups();
            }
            ServiceGridAdapter adapter = new ServiceGridAdapter(getContext(), ModuleData.homeServices);
            // Three columns, so seven services lay out as rows of 3, 3 and 1.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else {
            // The lists are rebuilt when any of the home, bill or travel lists is still null.
            if (ModuleData.homeServices == null || ModuleData.billServices == null || ModuleData.travelServices == null) {
                ServiceMenuBuilder.buildServiceList();
                ServiceMenuBuilder.buildServiceGroups();
            }

            //For_Home
            ServiceGridAdapter home = new ServiceGridAdapter(getContext(), ModuleData.homeServices);
            RecyclerView.LayoutManager mLayoutManagerHome = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(mLayoutManagerHome);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(home);

            //For_Travell
            ServiceGridAdapter travel = new ServiceGridAdapter(getContext(), ModuleData.travelServices);
            RecyclerView.LayoutManager mLayoutManagerTravel = new GridLayoutManager(getContext(), 3);
            recyclerViewtra.setLayoutManager(mLayoutManagerTravel);
            recyclerViewtra.setItemAnimator(new DefaultItemAnimator());
            recyclerViewtra.setAdapter(travel);

            //For_Bill
            ServiceGridAdapter bill = new ServiceGridAdapter(getContext(), ModuleData.billServices);
            RecyclerView.LayoutManager mLayoutManagerBill = new GridLayoutManager(getContext(), 3);
            recyclerViewbil.setLayoutManager(mLayoutManagerBill);
            recyclerViewbil.setItemAnimator(new DefaultItemAnimator());
            recyclerViewbil.setAdapter(bill);

            //For_Money
            ServiceGridAdapter money = new ServiceGridAdapter(getContext(), ModuleData.moneyServices);
            RecyclerView.LayoutManager mLayoutManagerMoney = new GridLayoutManager(getContext(), 3);
            recyclerViewmny.setLayoutManager(mLayoutManagerMoney);
            recyclerViewmny.setItemAnimator(new DefaultItemAnimator());
            recyclerViewmny.setAdapter(money);
        }

        return rootView;
    }

    /**
     * An inner class, so each instance is tied to its HomeFragment. It maps slide positions 0 to 5
     * to fixed image addresses.
     */
    public class BannerAdapter extends SlideAdapter
    {

        @Override
        public int getCount()
        {
            // Must match the number of cases in loadSlideImage; a position outside 0 to 5 returns
            // without loading an image.
            return 6;
        }

        @Override
        public void loadSlideImage(int position, SlideViewHolder slideHolder){
            String str = "";
            switch (position) {
                case 0:
                    str = "https://images.example/Web/Images/Front/slider/011.jpg";
                    break;
                case 1:
                    str =  "https://images.example/Web/Images/Front/slider/012.jpg";
                    break;
                case 2:
                    str = "https://images.example/Web/Images/Front/slider/013.jpg";
                    break;
                case 3:
                    str = "https://images.example/Web/Images/Front/slider/014.jpg";
                    break;
                case 4:
                    str = "https://images.example/Web/Images/Front/slider/015.jpg";
                    break;
                case 5:
                    str = "https://images.example/Web/Images/Front/slider/016.jpg";
                    break;
                default:
                    return;
            }
            // The same imagenotavailable drawable is passed for both image arguments.
            slideHolder.loadImage(str, R.drawable.imagenotavailable, R.drawable.imagenotavailable);
        }
    }
}
