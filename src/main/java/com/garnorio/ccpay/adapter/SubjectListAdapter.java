/*
 * Binds community topics into one of three row layouts chosen by each item's viewType. createView
 * picks the layout. bindView fills the fields every type shares through bindSubjectInfo, then adds
 * images for type 1 or a video cover for type 2. It then attaches click listeners for the row, the
 * content and, if enabled, the plate name. The hidePlate, plateClickable and showUpdateTime flags
 * change what bindSubjectInfo renders and apply only to rows bound after they are set.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.bean.ImageBean;
import com.garnorio.ccpay.util.ImageLoaderUtils;
import com.garnorio.ccpay.util.TimeUtils;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 主题列表adapter
 */
public class SubjectListAdapter extends BindingListAdapter<DownloadItem> {

    /**
     * 是否隐藏板块名称
     */
    private boolean hidePlate;
    /**
     * 板块是否可点击
     */
    private boolean plateClickable;
    /**
     * 是否显示更新时间
     */
    private boolean showUpdateTime;


    public SubjectListAdapter(Context context, List<DownloadItem> list) {
        super(context, list);
    }

    @Override
    public View createView(Context context, int position, View contentView) {
        // Type 1 uses item_2 and type 2 uses item_3; any other value, 0 included, keeps item_1.
        // This has to agree with bindView's branches, or a row lacks the views the bind step looks
        // up.
        int type = getItemViewType(position);
        int res = R.layout.lion_layout_subject_item_1;
        if (1 == type) {
            res = R.layout.lion_layout_subject_item_2;
        } else if (2 == type) {
            res = R.layout.lion_layout_subject_item_3;
        }
        View view = ViewInflater.inflate(mContext, res);
        return view;
    }

    @Override
    public void bindView(Context context, int position, View itemView) {

        // Read the same way as in createView, so the inflated layout holds the views that this
        // branch needs.
        int type = getItemViewType(position);
        DownloadItem itemInfo = items.get(position);

        // 基础信息
        bindSubjectInfo(context, itemInfo, itemView);

        // 类型判断
        if (1 == type) {
            // 图片模式
            bindImages(mContext, itemInfo, itemView);
        } else if (2 == type) {
            // 视频模式
            bindVideo(context, itemInfo, itemView);
        }
        // A new listener on every bind, so a recycled row opens the item it now shows.
        itemView.setOnClickListener(new SubjectItemClickListener(this, itemInfo));
    }

    /**
     * 绑定主题的通用信息，不管是图片还是视频，都需要
     */
    public void bindSubjectInfo(Context context, DownloadItem itemInfo, View itemView) {
        // 基础信息
        CommunitySubjectUserInfoLayout customerView = itemView.findViewById(R.id.lion_layout_subject_item_customer);// 用户信息
        TextView titleView = itemView.findViewById(R.id.lion_layout_subject_item_title);// 标题
        PostContentView contentView = itemView.findViewById(R.id.lion_layout_subject_item_content);// 内容
        // 其它信息
        TextView plateName = itemView.findViewById(R.id.lion_layout_subject_item_info_plate_name);// 板块名称
        CommunitySubjectPraiseView praiseView = itemView.findViewById(R.id.lion_layout_subject_item_info_like_num);// 点赞数
        TextView commentNum = itemView.findViewById(R.id.lion_layout_subject_item_info_community_num);// 评论数

        // 创建更新时间
        String time;
        // Update-time mode formats lastTime and otherwise createTime, each through formatTimeAgo
        // and into its own localized template.
        if (showUpdateTime) {
            time = mContext.getString(R.string.lion_text_community_update_time, TimeUtils.formatTimeAgo(itemInfo.lastTime));
        } else {
            time = mContext.getString(R.string.lion_text_community_post_time, TimeUtils.formatTimeAgo(itemInfo.createTime));
        }
        // 绑定用户信息
        customerView.setCommunitySubjectUserInfo(itemInfo.userId, itemInfo.user.level, itemInfo.user.avatar, itemInfo.user.displayName, itemInfo.user.rank, itemInfo.user.verified, time);
        // 标题
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Essence topics get an icon before the title. A three-space string has its first
        // character replaced by a baseline-aligned ImageSpan, and the other two spaces separate
        // the icon from the title text.
        if (itemInfo.essence) {
            // 精华帖
            SpannableString spannableString = new SpannableString("   ");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.lion_icon_jing);
            // A Drawable's bounds start empty, so without this the ImageSpan would take no room
            // and draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable,
                    DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(spannableString);
        }
        spannable.append(itemInfo.title);
        titleView.setText(spannable);
        contentView.setContent(itemInfo.content, false, 5);
        // 内容点击
        contentView.setOnClickListener(new SubjectContentClickListener(this, itemInfo));
        // 板块名称
        plateName.setText(itemInfo.plate.name);
        // INVISIBLE rather than GONE keeps the plate name's space in the row layout.
        plateName.setVisibility(this.hidePlate ? View.INVISIBLE : View.VISIBLE);
        if (plateClickable) {
            plateName.setOnClickListener(new PlateClickListener(this, itemInfo));
        }
        // 点赞信息
        praiseView.setPraiseData(itemInfo.subjectId, itemInfo.praiseCount, itemInfo.praised, itemInfo);
        // 评论数
        commentNum.setText(TimeUtils.formatCount(itemInfo.replyCount, 999));
    }

    /**
     * 绑定图片信息
     */
    public void bindImages(Context context, DownloadItem itemInfo, View convertView) {
        // Image-type items must carry a non-null images list, or size() throws.
        List<ImageBean> imageInfoList = itemInfo.images;
        int imageSize = imageInfoList.size();
        // 绑定图片信息
        ViewGroup imagesLayout = convertView.findViewById(R.id.lion_layout_subject_item_imgs);
        // Loops over the image slots in the layout, not over the images, and every child must be
        // an ImageView. For example, with 3 slots and 2 images, slots 0 and 1 load URLs and slot 2
        // is hidden; images past the slot count are never shown.
        for (int i = 0; i < imagesLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) imagesLayout.getChildAt(i);
            if (i >= imageSize) {
                // Hiding unused slots also clears pictures left over from the item that a recycled
                // row showed before.
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(imageInfoList.get(i).url, imageView, ImageLoaderUtils.defaultOptions());
            }
        }
    }

    /**
     * Read in bindSubjectInfo, so it applies to rows bound after the call.
     */
    public void setHidePlate(boolean hidePlate) {
        this.hidePlate = hidePlate;
    }

    /**
     * 绑定视频信息
     */
    public void bindVideo(Context context, DownloadItem itemInfo, View convertView) {
        // Video rows show only the cover image, loaded from itemInfo.videoCover.
        ImageView videoImage = convertView.findViewById(R.id.lion_layout_subject_item_video);
        ImageLoaderUtils.displayImage(itemInfo.videoCover, videoImage, ImageLoaderUtils.defaultOptions());
    }

    /**
     * When true, rows show the last update time instead of the creation time from the next bind
     * on.
     */
    public void setShowUpdateTime(boolean showUpdateTime) {
        this.showUpdateTime = showUpdateTime;
    }

    /**
     * Taken directly from the item. Values must stay within 0 to 2, because getViewTypeCount
     * reports 3 types.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
