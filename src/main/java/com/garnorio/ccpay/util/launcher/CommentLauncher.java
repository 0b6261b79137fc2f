package com.garnorio.ccpay.util.launcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnorio.ccpay.community.SearchPageFragment;
import com.garnorio.ccpay.community.SectionFragment;
import com.garnorio.ccpay.community.SubjectFragment;
import com.garnorio.ccpay.community.subject.FloorPageFragment;
import com.garnorio.ccpay.util.ChannelUtil;
import com.garnorio.pay.sdk.community.R;

/**
 * Opens the community's pages: a section, a post, a comment's floor and the search.
 */
public class CommentLauncher {
    /**
     * Keys of the pages' argument bundle; the pages read their arguments under these names.
     */
    public static final String ARG_ID = "id";
    public static final String ARG_REPLY = "reply";
    public static final String ARG_KEYWORD = "keyword";

    private static Bundle args(String id) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        return args;
    }

    /**
     * A comment's floor; with reply set, to answer the comment.
     */
    public static void start(Context context, String commentId, String subjectId, String parentId, String replyCount, boolean reply) {
        Bundle args = args(commentId);
        args.putBoolean(ARG_REPLY, reply);
        // The floor's title shows the reply count through the string's format argument.
        PageLauncher.startPage(context, context.getString(R.string.lion_text_community_floor, replyCount), FloorPageFragment.class, args);
    }

    public static void startSubject(Context context, String subjectId, String title) {
        PageLauncher.startPage(context, title, SubjectFragment.class, args(subjectId));
    }

    /**
     * A section; without an id, the game's own.
     */
    public static void startSection(Context context, String sectionId, String name) {
        // The id goes as given, even empty. Unlike the search, no app_id is filled in here.
        PageLauncher.startPage(context, name, SectionFragment.class, args(sectionId));
    }

    /**
     * The search of a section's posts (the game's own without an id), started with the keyword.
     */
    public static void startSearch(Context context, String sectionId, String keyword) {
        // A null or empty section means the game's own section, whose id is the manifest's app_id.
        Bundle args = args(TextUtils.isEmpty(sectionId) ? ChannelUtil.getPackageId(context) : sectionId);
        // The search page starts with this keyword already entered.
        args.putString(ARG_KEYWORD, keyword);
        PageLauncher.startPage(context, context.getString(R.string.lion_text_community_search), SearchPageFragment.class, args);
    }
}
