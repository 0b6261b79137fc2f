package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.util.ImageLoaderUtils;
import com.garnorio.pay.sdk.community.R;

/**
 * The author line of a post: avatar, name (marked when verified), level and rank, and the time.
 */
public class CommunitySubjectUserInfoLayout extends LinearLayout {

    public CommunitySubjectUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Verified names get " ✔" appended. Level and rank fill one formatted string. The time is
     * shown as given.
     */
    public void setCommunitySubjectUserInfo(String userId, int level, String avatar, String displayName, String rank,
                                            boolean verified, String time) {
        ImageLoaderUtils.displayImage(avatar, (ImageView) findViewById(R.id.lion_layout_user_avatar), ImageLoaderUtils.defaultIconOptions());
        ((TextView) findViewById(R.id.lion_layout_user_name)).setText(verified ? displayName + " ✔" : displayName);
        ((TextView) findViewById(R.id.lion_layout_user_level)).setText(getContext().getString(R.string.lion_text_community_level, level, rank));
        ((TextView) findViewById(R.id.lion_layout_user_time)).setText(time);
    }
}
