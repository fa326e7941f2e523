/*
 * Shows the Me tab: fetches the user's profile on every resume and fills the name and round avatar
 * from it. It also lists two entries built by HomeFragment.showEntries. The fetched profile is
 * kept in userInfo, which open passes on to the profile screen. Until the first successful fetch,
 * the profile entry does nothing, while the posts entry needs no profile and opens at once.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.callback.LxSilentCallback;
import com.raltabex.breedingground.model.Bean.UserInfoBean;
import com.raltabex.breedingground.ui.Activity.InteractionActivity;
import com.raltabex.breedingground.ui.Activity.UserInformationActivity;
import com.raltabex.breedingground.utils.CircleCropTransform;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Me tab: the logged-in user's name and avatar, reloaded whenever the tab shows again, and the
 * entries to the profile and to the user's own posts.
 */
public class UserFragment extends MyBaseFragment {
    private final List<String> entries = Arrays.asList("个人资料", "我的发布");
    private ImageView avatar;
    private TextView nameText;
    /**
     * Null until a fetch succeeds, then replaced by each later successful fetch.
     */
    private UserInfoBean userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatar = view.findViewById(R.id.UserPic);
        nameText = view.findViewById(R.id.Name);
        HomeFragment.showEntries((RecyclerView) view.findViewById(R.id.RecyclerView), entries, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                open(entries.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once in onViewCreated refreshes the name and avatar each time
        // the tab returns to the foreground.
        loadUserInfo();
    }

    private void open(String entry) {
        Bundle bundle = new Bundle();
        // This entry opens whether or not the profile has loaded.
        if (entry.equals("我的发布")) {
            bundle.putSerializable("state", 2);
            openActivity(InteractionActivity.class, bundle);
        } else if (userInfo != null) {
            bundle.putSerializable("UserInfo", userInfo);
            openActivity(UserInformationActivity.class, bundle);
        }
    }

    private void loadUserInfo() {
        // tag(this) labels the request with this fragment, so it can be found or cancelled by that
        // tag.
        OkGo.<LxResponse<UserInfoBean>>post("http://service.example/api/app_getuserinfo")
                .tag(this)
                .execute(new LxSilentCallback<LxResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<LxResponse<UserInfoBean>> response) {
                        // Any code other than ResponseUtils.SUCCESS leaves userInfo, the name and
                        // the avatar as they were.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            userInfo = response.body().data;
                            nameText.setText(userInfo.getName());
                            RequestOptions options = new RequestOptions().transform(new CircleCropTransform())
                                    .placeholder(R.mipmap.ic_recovery_head_s).error(R.mipmap.ic_recovery_head_s);
                            // A null head makes Glide load nothing and show the error drawable,
                            // which is the same default head as the placeholder. Otherwise the
                            // stored path is appended to the media host. Glide.with on this
                            // fragment ties the load to the fragment's lifecycle.
                            Glide.with(UserFragment.this).load(userInfo.getHead() == null ? null
                                    : "http://media.example/" + userInfo.getHead()).apply(options).into(avatar);
                        }
                    }
                });
    }
}
