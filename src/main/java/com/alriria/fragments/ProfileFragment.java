/*
 * Builds the profile screen. It shows the name, mobile, outstanding amount and app version, loads
 * the profile image, and lists a two-entry menu of KYC upload and settings. Edit profile goes
 * through the fragment's own onClick. Logout goes through a BaseActivity instance held in a field.
 * Tapping the version opens the portal address.
 */
package com.alriria.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;
import com.alriria.BaseActivity;
import com.alriria.EditProfile;
import com.alriria.R;
import com.alriria.adapter.ProfileMenuAdapter;
import com.alriria.model.MenuItem2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    RecyclerView menuList;
    ArrayList<MenuItem2> menuItems;
    ImageView profileImage;
    TextView editProfileButton,logoutButton, versionText;
    TextView navHeaderName,navHeaderMobile,outstandingText;
    /**
     * Created together with the fragment and used only to call logout from the logout button.
     */
    BaseActivity baseActivity = new BaseActivity();
    static String websiteUrl = "https://www.portal.example/";
    /**
     * The BaseActivity instance is created and not kept.
     */
    public ProfileFragment() {
        new BaseActivity();
    }

    /**
     * Acts only on the edit-profile view and ignores any other id; the listener is attached in
     * onCreateView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_header_edit_profile) {
            Intent intent = new Intent(getActivity(),EditProfile.class);
            getContext().startActivity(intent);
            // requireNonNull throws here if getActivity() returns null, before the transition is applied.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile_fregment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        new BasePage();

        menuList = (RecyclerView)rootView.findViewById(R.id.manu_list);
        profileImage = (ImageView) rootView.findViewById(R.id.profile_pic);
        editProfileButton = (TextView) rootView.findViewById(R.id.nav_header_edit_profile);
        logoutButton = (TextView) rootView.findViewById(R.id.logout);
        navHeaderName = (TextView) rootView.findViewById(R.id.nav_header_name);
        navHeaderMobile = (TextView)rootView.findViewById(R.id.nav_header_mobile);
        outstandingText = (TextView)rootView.findViewById(R.id.outstandingValue);
        versionText = (TextView) rootView.findViewById(R.id.footer_login);
        // A version name of "2.1" gives "Version: 2.1".
        String version = "Version: "+ AppConfig.getVersionName();
        versionText.setText(version);
        navHeaderName.setText(SessionData.getUserName());
        navHeaderMobile.setText(SessionData.getUserMobile());
        String outstanding = "O/S: "+"\u20b9 "+SessionData.getOutstanding();
        outstandingText.setText(outstanding);

        menuItems = new ArrayList<>();

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an https Uri lets the system choose an app, normally a browser,
                // to open the address.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                startActivity(i);
                ((Activity)getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
        // Loads a bundled drawable with Picasso and bypasses both the memory and network caches.
        // fit() scales the image to the ImageView, and Picasso waits for the view to be measured
        // before loading.
        RequestCreator requestCreator = Picasso.get().load(R.drawable.profileimagenotavailable);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.fit();
        requestCreator.placeholder(R.drawable.profileimagenotavailable);
        requestCreator.into(profileImage);

        editProfileButton.setOnClickListener(this);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.logout(getContext());
            }
        });

        String kyc = getResources().getString(R.string.kyc_upload);
        getResources().getString(R.string.selfbamk);
        String setting = getResources().getString(R.string.setting);

        // Items are built with an empty title and id 0, then given a title and an icon by drawable
        // name; the order of add calls is the order shown.
        MenuItem2 kycupload = new MenuItem2(0,"");
        kycupload.setTitle(kyc);
        kycupload.setIconName("ic_kyc_black");
        menuItems.add(kycupload);

        MenuItem2 setting1 = new MenuItem2(0,"");
        setting1.setTitle(setting);
        setting1.setIconName("ic_settings");
        menuItems.add(setting1);

        ProfileMenuAdapter adapter = new ProfileMenuAdapter(getContext(), menuItems);
        // A vertical list, one row per MenuItem2.
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setItemAnimator(new DefaultItemAnimator());
        menuList.setAdapter(adapter);

        return rootView;
    }
}
